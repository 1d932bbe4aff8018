/*
 * Per-frame update for a carbon EditText. Mode 0 refreshes the tints and schedules a redraw on the
 * next animation frame, while any other mode re-applies the field's current hint colors through
 * setHintTextColor and posts no invalidate of its own.
 */
package app.listeners;

import android.animation.ValueAnimator;

import carbon.widget.EditText;

import androidx.core.view.ViewCompat;

public final class EditTextHintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final EditText editText;

    public EditTextHintAnimatorListener(EditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                editText.updateTints();
                ViewCompat.postInvalidateOnAnimation(editText);
                return;
            default:
                editText.setHintTextColor(editText.getHintTextColors());
                return;
        }
    }
}
