// Stand-in for Carbon's RadioButton (carbon.widget, not served here): the AppCompat radio button; the code calls nothing beyond it.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RadioButton extends androidx.appcompat.widget.AppCompatRadioButton {

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
