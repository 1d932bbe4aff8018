package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_messages_left, a received message: its text and date. The bubble is
 * looked up by the caller but not kept.
 */
public final class LeftMessageBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView date;
    public final TextView text;

    public LeftMessageBinding(LinearLayout root, TextView date, LinearLayout lay, TextView text) {
        this.root = root;
        this.date = date;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
