/*
 * Holds the views of one promotion row so callers reach them as fields. The constructor only
 * stores what it is given, and getRoot returns the row layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_promotion: number, title, detail and the code image of a promotion.
 */
public final class PromotionBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView img;
    public final TextView tvDetail;
    public final TextView tvPos;
    public final TextView tvTitle;

    /**
     * Each view is stored as passed, with no null check, so a field is present only if the caller
     * supplied it.
     */
    public PromotionBinding(LinearLayout root, ImageView img, TextView tvDetail, TextView tvPos, TextView tvTitle) {
        this.root = root;
        this.img = img;
        this.tvDetail = tvDetail;
        this.tvPos = tvPos;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
