/*
 * Hides a RecyclerView when its animation finishes, then removes itself from the animator and
 * clears the view's animator field; a cancel only removes itself and clears that field.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import carbon.widget.RecyclerView;

public final class HideRecyclerAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView recyclerView;
    public final int visibility;

    /**
     * Visibility is fixed at View.INVISIBLE, so the hidden view keeps its layout space.
     */
    public HideRecyclerAnimatorListener(final RecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
        this.visibility = View.INVISIBLE;
    }

    @Override
	public final void onAnimationCancel(final Animator animator) {
        animator.removeListener(this);
        this.recyclerView.animator = null;
    }

    @Override
	public final void onAnimationEnd(final Animator animator) {
        // The view is hidden only when the animation reached its final fraction of 1.0, so an end
        // at any other fraction leaves visibility unchanged.
        if (((ValueAnimator)animator).getAnimatedFraction() == 1.0f) {
            this.recyclerView.setVisibility(this.visibility);
        }
        animator.removeListener(this);
        this.recyclerView.animator = null;
    }
}
