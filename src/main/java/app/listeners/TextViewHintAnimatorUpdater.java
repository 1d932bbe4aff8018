package app.listeners;

import android.animation.ValueAnimator;

import carbon.widget.TextView;

/**
 * Mode 0 calls TextView.updateTints on each frame. Other modes reassign the current hint colors so they are
 * applied again on every frame.
 */
public final class TextViewHintAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextView textView;

    public TextViewHintAnimatorUpdater(final TextView textView, final int mode) {
        super();
        this.mode = mode;
        this.textView = textView;
    }

    @Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                TextView.updateTints(this.textView);
                break;
            }
            default: {
                textView.setHintTextColor(textView.getHintTextColors());
                break;
            }
        }
    }
}
