// Stand-in for Carbon's RecyclerView (carbon.widget, not served here): the androidx RecyclerView, which
// fades out before it hides, plus the listener Carbon's adapters report item taps to.
package carbon.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import app.listeners.HideRecyclerAnimatorListener;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public Animator animator;  // the fade-out running before the list hides

    /** Told which item of an adapter's list was tapped, at which position. */
    public interface OnItemClickedListener<I> {
        void onItemClicked(I item, int position);
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hiding a shown list in a window fades it out first; it is then invisible. Showing it cancels that. */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && animator != null) {
            animator.cancel();
        }
        if (visibility != VISIBLE && getVisibility() == VISIBLE && animator == null && isAttachedToWindow()) {
            animator = ObjectAnimator.ofFloat(this, ALPHA, 0f);
            animator.addListener(new HideRecyclerAnimatorListener(this));
            animator.start();
            return;
        }
        setAlpha(1f);
        super.setVisibility(visibility);
    }
}
