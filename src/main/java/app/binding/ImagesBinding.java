package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the image-and-text rows, item_main_menu and item_navigation, each bound through
 * its own constructor. accessoryView is the menu tile's badge, or the whole drawer row.
 */
public final class ImagesBinding implements ViewBinding {
    public final LinearLayout root;
    public final View accessoryView;
    public final ImageView imageView;
    public final TextView textView;

    /**
     * item_main_menu: badge, image and title of a menu tile.
     */
    public ImagesBinding(LinearLayout root, TextView bdg, ImageView img, TextView tv) {
        this.root = root;
        this.accessoryView = bdg;
        this.imageView = img;
        this.textView = tv;
    }

    /**
     * item_navigation: icon and name of a drawer row; the row itself takes the clicks.
     */
    public ImagesBinding(LinearLayout root, ImageView img, LinearLayout row, TextView tvName) {
        this.root = root;
        this.accessoryView = row;
        this.imageView = img;
        this.textView = tvName;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
