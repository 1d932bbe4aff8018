// Stand-in for Carbon's InputLayout (carbon.widget, not served here): a vertical LinearLayout that
// shows a label above the input views laid out in it. The label takes the accent colour while the
// field is focused; an edit text's label stays above it while it is focused or filled and otherwise
// shows as its hint; a password field shows its text while it is pressed.
package carbon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.listeners.InputLayoutEditCallback;
import app.listeners.InputLayoutStateCallback;
import app.listeners.PasswordToggleTouchListener;

public class InputLayout extends android.widget.LinearLayout {
    private final TextView labelView;
    private EditText editText;
    public TransformationMethod transformationMethod;  // the password field's transformation, kept while it is pressed

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        labelView.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_activated}, {}},
                new int[] {accent.data, labelView.getCurrentTextColor()}));
        addView(labelView);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof DropDown) {
            ((DropDown) child).stateListeners.add(new InputLayoutStateCallback(this));
        } else if (child instanceof EditText) {
            editText = (EditText) child;
            editText.stateListeners.add(new InputLayoutEditCallback(this, editText));
            if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                editText.setOnTouchListener(new PasswordToggleTouchListener(this, editText));
            }
            updateLabel(editText);
        }
    }

    public void setLabel(String label) {
        labelView.setText(label);
        if (editText != null) {
            updateLabel(editText);
        }
    }

    /** The label takes the accent colour while the field is focused. */
    public void showFocus(boolean focused) {
        labelView.setActivated(focused);
    }

    /** The label stays above the edit text while it is focused or filled, else shows as its hint. */
    public void updateLabel(EditText editText) {
        boolean raised = editText.hasFocus() || editText.length() > 0;
        labelView.setVisibility(raised ? VISIBLE : INVISIBLE);
        editText.setHint(raised ? null : labelView.getText());
    }
}
