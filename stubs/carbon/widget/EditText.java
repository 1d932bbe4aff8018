// Stand-in for Carbon's EditText (carbon.widget, not served here): the AppCompat edit text; the code calls nothing beyond it.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class EditText extends androidx.appcompat.widget.AppCompatEditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
