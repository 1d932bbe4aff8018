package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_my_list: a titled card holding a list and a close button. The card is
 * looked up by the caller but not kept.
 */
public final class ListBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView imgClose;
    public final RecyclerView rv;
    public final AppCompatTextView tvTitle;

    public ListBinding(RelativeLayout root, CardView card, ImageView imgClose, RecyclerView rv, AppCompatTextView tvTitle) {
        this.root = root;
        this.imgClose = imgClose;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
