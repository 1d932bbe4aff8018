/*
 * Redraws a carbon EditText on every frame of a ValueAnimator. Mode 0 refreshes the text color and
 * any other mode refreshes the tints; both then post an invalidate for the next animation frame,
 * so the change shows while the animation runs.
 */
package app.listeners;

import android.animation.ValueAnimator;

import carbon.widget.EditText;

import androidx.core.view.ViewCompat;

public final class EditTextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final EditText editText;

    public EditTextAnimatorListener(EditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                editText.updateTextColor();
                ViewCompat.postInvalidateOnAnimation(editText);
                return;
            default:
                editText.updateTints();
                ViewCompat.postInvalidateOnAnimation(editText);
                return;
        }
    }
}
