// Stand-in for Carbon's ImageView (carbon.widget, not served here): the AppCompat image view; the code calls nothing beyond it.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ImageView extends androidx.appcompat.widget.AppCompatImageView {

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
