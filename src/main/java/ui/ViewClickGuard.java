package ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effect for a clickable view: the view shrinks a little while it is pressed and springs
 * back on release or cancel. The touch is never consumed, so the view's own click listener still
 * runs.
 */
public final class ViewClickGuard implements View.OnTouchListener {
    public static final float PRESSED_SCALE = 0.95f;
    public static final long DURATION = 80L;

    public final View view;

    @SuppressLint("ClickableViewAccessibility")
    public ViewClickGuard(View view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
        }
        return false;
    }
}
