// Stand-in for Carbon's InputLayout (carbon.widget, not served here): a vertical LinearLayout that
// shows a label above the input views laid out in it.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class InputLayout extends android.widget.LinearLayout {
    private final android.widget.TextView labelView;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new android.widget.TextView(context);
        addView(labelView);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }
}
