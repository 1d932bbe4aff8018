package app.listeners;

import android.animation.ValueAnimator;

import carbon.widget.EditText;

import viewsupport.ViewSupport;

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
                EditText editText = this.editText;
                editText.updateTextColor();
                ViewSupport.Animations.postInvalidateOnAnimation(editText);
                return;
            default:
                EditText editText2 = this.editText;
                editText2.updateTints();
                ViewSupport.Animations.postInvalidateOnAnimation(editText2);
                return;
        }
    }
}
