// Stand-in for Carbon's TextView (carbon.widget, not served here): the AppCompat text view, whose colours
// (text, hint, tints) animate to each new state through AnimatedColorStateList.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.listeners.TextViewAnimatorUpdater;
import app.listeners.TextViewHintAnimatorUpdater;

public class TextView extends androidx.appcompat.widget.AppCompatTextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        AnimatedColorStateList.animate(this, new TextViewAnimatorUpdater(this, 0), new TextViewHintAnimatorUpdater(this, 1),
                new TextViewAnimatorUpdater(this, 1), new TextViewHintAnimatorUpdater(this, 0));
    }

    /** A frame of the text colour's animation: sets the animated list again. */
    public static void updateTextColor(TextView view) {
        view.setTextColor(view.getTextColors());
    }

    /** A frame of a tint's animation: sets the animated tint lists again. */
    public static void updateTints(TextView view) {
        AnimatedColorStateList.applyTints(view);
    }
}
