// Stand-in for Carbon's animated colour state list (carbon.widget, not served here): a widget's colour list
// that, when the widget's state changes, moves from the colour shown to the new state's colour over a short
// animation; each frame goes to the widget's update listener, which sets the list on the widget again.
package carbon.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.res.ColorStateList;

public class AnimatedColorStateList extends ColorStateList {
    private final ColorStateList colors;
    private final ValueAnimator animator = new ValueAnimator();
    private int color;
    private int target;

    private AnimatedColorStateList(ColorStateList colors, int[] state, AnimatorUpdateListener frame) {
        super(new int[][] {new int[0]}, new int[] {colors.getDefaultColor()});
        this.colors = colors;
        color = target = colors.getColorForState(state, colors.getDefaultColor());
        animator.addUpdateListener(animation -> color = (int) animation.getAnimatedValue());
        animator.addUpdateListener(frame);
    }

    /**
     * Animates the text view's text, hint, background-tint and drawable-tint colours to its drawable state,
     * first wrapping each list that is not animated yet with the listener given for it.
     */
    static void animate(android.widget.TextView view, AnimatorUpdateListener text, AnimatorUpdateListener hint,
                        AnimatorUpdateListener backgroundTint, AnimatorUpdateListener drawableTint) {
        int[] state = view.getDrawableState();
        AnimatedColorStateList list;
        if ((list = wrap(view.getTextColors(), state, text)) != null) view.setTextColor(list);
        if ((list = wrap(view.getHintTextColors(), state, hint)) != null) view.setHintTextColor(list);
        if ((list = wrap(view.getBackgroundTintList(), state, backgroundTint)) != null) view.setBackgroundTintList(list);
        if ((list = wrap(view.getCompoundDrawableTintList(), state, drawableTint)) != null) {
            view.setCompoundDrawableTintList(list);
        }
    }

    /** Sets the view's tint lists again, so that their drawables take the lists' current colours. */
    static void applyTints(android.widget.TextView view) {
        view.setBackgroundTintList(view.getBackgroundTintList());
        view.setCompoundDrawableTintList(view.getCompoundDrawableTintList());
    }

    /** colors animated from this state; null when there are none, or when colors is animated already (it then animates to the state). */
    private static AnimatedColorStateList wrap(ColorStateList colors, int[] state, AnimatorUpdateListener frame) {
        if (colors instanceof AnimatedColorStateList) {
            ((AnimatedColorStateList) colors).setState(state);
            return null;
        }
        return colors == null ? null : new AnimatedColorStateList(colors, state, frame);
    }

    private void setState(int[] state) {
        int next = colors.getColorForState(state, colors.getDefaultColor());
        if (next != target) {
            target = next;
            animator.setIntValues(color, target);
            animator.setEvaluator(new ArgbEvaluator());  // after the values, which would drop an earlier one
            animator.start();
        }
    }

    @Override
    public int getColorForState(int[] stateSet, int defaultColor) {
        return color;
    }

    @Override
    public int getDefaultColor() {
        return color;
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
