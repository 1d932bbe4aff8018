// Stand-in for Carbon's CheckBox (carbon.widget, not served here): the AppCompat check box; the code calls nothing beyond it.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends androidx.appcompat.widget.AppCompatCheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
