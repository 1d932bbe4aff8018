// Stand-in for Carbon's LinearLayout (carbon.widget, not served here): the plain LinearLayout, with
// Carbon's rounded corners and border (the dialog library's button bar sets them); it fades in when shown.
package carbon.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.listeners.HideLayoutAnimatorListener;

public class LinearLayout extends android.widget.LinearLayout {
    public Animator animator;  // the fade-in running after the layout is shown

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float cornerRadius;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Showing a hidden layout in a window fades it in. */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && getVisibility() != VISIBLE && animator == null && isAttachedToWindow()) {
            animator = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f);
            animator.addListener(new HideLayoutAnimatorListener(this));
            animator.start();
        }
        super.setVisibility(visibility);
    }

    /** Rounds the corners: the layout and its children are clipped to a rounded outline. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        clipToRoundedOutline(this, radius);
    }

    /** Colour (a colour value) of the border drawn along the edge. */
    public void setStroke(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /** Width of that border; 0 draws none. */
    public void setStrokeWidth(float width) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawBorder(canvas, this, strokePaint, cornerRadius);
    }

    /** Clips the view (and its children) to a rounded outline of that radius; 0 clips nothing. */
    static void clipToRoundedOutline(View target, float radius) {
        target.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        target.setClipToOutline(radius > 0);
    }

    /** Draws the border of the paint's stroke width along the view's rounded edge; 0 draws none. */
    static void drawBorder(Canvas canvas, View view, Paint paint, float radius) {
        float width = paint.getStrokeWidth();
        if (width > 0) {
            canvas.drawRoundRect(width / 2, width / 2, view.getWidth() - width / 2, view.getHeight() - width / 2,
                    radius, radius, paint);
        }
    }
}
