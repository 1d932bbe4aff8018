// Stand-in for Carbon's TextMarker (carbon.widget, not served here): an empty view that marks where a row's text sits, for aligning other views to it; the code calls nothing beyond View.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextMarker extends android.view.View {

    public TextMarker(Context context) {
        super(context);
    }

    public TextMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
