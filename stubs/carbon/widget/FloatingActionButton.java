// Stand-in for Carbon's FloatingActionButton (carbon.widget, not served here): Material's floating
// action button, with the popup menu a tap on it opens.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    public PopupMenu menu;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
