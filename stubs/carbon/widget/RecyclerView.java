// Stand-in for Carbon's RecyclerView (carbon.widget, not served here): the androidx RecyclerView, which
// fades out before it hides, plus the listener Carbon's adapters report item taps to.
package carbon.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import app.listeners.HideRecyclerAnimatorListener;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public Animator q1;  // the fade-out running before the list hides

    /** a(item, position): told which item of an adapter's list was tapped, at which position. */
    public interface a_2<I> {
        void a(I item, int position);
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
        if (visibility == VISIBLE && q1 != null) {
            q1.cancel();
        }
        if (visibility != VISIBLE && getVisibility() == VISIBLE && q1 == null && isAttachedToWindow()) {
            q1 = ObjectAnimator.ofFloat(this, ALPHA, 0f);
            q1.addListener(new HideRecyclerAnimatorListener(this));
            q1.start();
            return;
        }
        setAlpha(1f);
        super.setVisibility(visibility);
    }
}
