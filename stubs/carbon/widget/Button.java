// Stand-in for Carbon's Button (carbon.widget, not served here): the AppCompat button; the code calls nothing beyond it.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends androidx.appcompat.widget.AppCompatButton {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
