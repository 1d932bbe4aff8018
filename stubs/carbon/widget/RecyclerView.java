// Stand-in for Carbon's RecyclerView (carbon.widget, not served here): the androidx RecyclerView,
// plus the listener Carbon's adapters report item taps to.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /** Told which item of an adapter's list was tapped, in which row view and at which position. */
    public interface OnItemClickedListener<I> {
        void onItemClicked(View view, I item, int position);
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
