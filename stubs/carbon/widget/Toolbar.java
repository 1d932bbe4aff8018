// Stand-in for Carbon's Toolbar (carbon.widget, not served here): the AppCompat toolbar, and the
// interface an activity implements to handle the toolbar's up/back tap itself.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends androidx.appcompat.widget.Toolbar {

    /** An activity that handles the toolbar's back tap instead of the system back behaviour. */
    public interface BackHandler {
        void handleBack();
    }

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
