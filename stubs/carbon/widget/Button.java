// Stand-in for Carbon's Button (carbon.widget, not served here): the AppCompat button, with Carbon's
// rounded corners and border (the dialog library's action buttons set them).
package carbon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class Button extends androidx.appcompat.widget.AppCompatButton {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float cornerRadius;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Rounds the corners: the button is clipped to a rounded outline of this radius. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        LinearLayout.clipToRoundedOutline(this, radius);
    }

    /** Width of the border drawn along the edge, in the text colour; 0 draws none. */
    public void setStrokeWidth(float width) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setColor(getCurrentTextColor());
        LinearLayout.drawBorder(canvas, this, strokePaint, cornerRadius);
    }
}
