package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_product: a product's image and name. kind is the caller's layout number
 * (1 for item_product).
 */
public final class ProductBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView image;
    public final TextView name;
    public final int kind;

    public ProductBinding(LinearLayout root, ImageView image, TextView name, int kind) {
        this.root = root;
        this.image = image;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
