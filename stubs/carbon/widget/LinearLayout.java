// Stand-in for Carbon's LinearLayout (carbon.widget, not served here): the plain LinearLayout; the code calls nothing beyond it.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
