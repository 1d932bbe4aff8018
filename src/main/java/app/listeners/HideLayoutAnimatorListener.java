package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import carbon.widget.LinearLayout;

/**
 * On end or cancel, it detaches itself from the animator and clears the layout's animator field.
 */
public final class HideLayoutAnimatorListener extends AnimatorListenerAdapter {
    public final LinearLayout layout;

    public HideLayoutAnimatorListener(final LinearLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
	public final void onAnimationCancel(final Animator animator) {
        animator.removeListener(this);
        this.layout.animator = null;
    }

    @Override
	public final void onAnimationEnd(final Animator animator) {
        animator.removeListener(this);
        this.layout.animator = null;
    }
}
