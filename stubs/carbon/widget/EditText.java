// Stand-in for Carbon's EditText (carbon.widget, not served here): the AppCompat edit text, whose colours
// (text, hint, tints) animate to each new state through AnimatedColorStateList, and which tells its state
// listeners when it gains or loses focus.
package carbon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.listeners.EditTextAnimatorListener;
import app.listeners.EditTextHintAnimatorListener;
import app.listeners.StateListener;

public class EditText extends androidx.appcompat.widget.AppCompatEditText {
    /** Told true when the field gains focus and false when it loses it. */
    public final List<StateListener> stateListeners = new ArrayList<>();

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(focused);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        AnimatedColorStateList.animate(this, new EditTextAnimatorListener(this, 0), new EditTextHintAnimatorListener(this, 1),
                new EditTextAnimatorListener(this, 1), new EditTextHintAnimatorListener(this, 0));
    }

    /** A frame of the text colour's animation; sets the animated list again. */
    public void updateTextColor() {
        setTextColor(getTextColors());
    }

    /** A frame of a tint's animation; sets the animated tint lists again. */
    public void updateTints() {
        AnimatedColorStateList.applyTints(this);
    }
}
