// Stand-in for Carbon's SearchEditText (carbon.widget, not served here): an edit text for search input; the code calls nothing beyond an edit text's members.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
