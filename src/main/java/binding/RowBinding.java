package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a row with a main text, a detail text and two side views. item_head_branch
 * and item_messages_right bind it, each through its own constructor.
 */
public final class RowBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView mainText;
    public final TextView detailText;
    public final View actionView;
    public final View secondaryView;

    /**
     * item_head_branch: the name and address, the directions icon (imgPath) as the action view and
     * the phone icon (imgPhone) as the secondary view.
     */
    public RowBinding(LinearLayout root, ImageView imgPath, ImageView imgPhone, TextView tvAddress, TextView tvName) {
        this.root = root;
        this.mainText = tvName;
        this.detailText = tvAddress;
        this.actionView = imgPath;
        this.secondaryView = imgPhone;
    }

    /**
     * item_messages_right: the message text and its date as the secondary view. The image and the
     * bubble are looked up by the caller but not kept.
     */
    public RowBinding(LinearLayout root, TextView date, ImageView img, LinearLayout lay, TextView text) {
        this.root = root;
        this.mainText = text;
        this.detailText = null;
        this.actionView = null;
        this.secondaryView = date;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
