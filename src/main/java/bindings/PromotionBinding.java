package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_notification: the notification list, the back button and the edit button
 * with its icon (imgRight).
 */
public final class PromotionBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imgRight;
    public final RecyclerView rv;
    public final LinearLayout topLeft;
    public final LinearLayout topRight;

    public PromotionBinding(LinearLayout root, ImageView imgRight, RecyclerView rv, LinearLayout topLeft,
                            LinearLayout topRight) {
        this.root = root;
        this.imgRight = imgRight;
        this.rv = rv;
        this.topLeft = topLeft;
        this.topRight = topRight;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
