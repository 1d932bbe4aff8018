/*
 * Keeps a carbon TextView's colors in step with a running ValueAnimator by refreshing them through
 * static TextView helpers on each update; the animator's own value is ignored.
 */
package app.listeners;

import android.animation.ValueAnimator;

import carbon.widget.TextView;

/**
 * Mode 0 calls TextView.updateTextColor on every animation frame; any other mode calls TextView.updateTints.
 */
public final class TextViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextView textView;

    public TextViewAnimatorUpdater(final TextView textView, final int mode) {
        super();
        this.mode = mode;
        this.textView = textView;
    }

    @Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // mode is fixed at construction, so each instance performs the same refresh on every
        // frame.
        switch (this.mode) {
            case 0: {
                TextView.updateTextColor(this.textView);
                break;
            }
            default: {
                TextView.updateTints(this.textView);
                break;
            }
        }
    }
}
