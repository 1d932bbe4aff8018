// Stand-in for Carbon's AutoCompleteEditText (carbon.widget, not served here): an edit text with completion; the code calls nothing beyond an edit text's members.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoCompleteEditText extends EditText {

    public AutoCompleteEditText(Context context) {
        super(context);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
