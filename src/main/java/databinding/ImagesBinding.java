/*
 * Each view is fixed in a final field by the constructor, and getRoot returns root for the
 * ViewBinding contract; topLeft and topRight are bare LinearLayouts, so the owner attaches their
 * click handling.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding of dialog_my_images: an image pager between a close and a share button.
 */
public final class ImagesBinding implements ViewBinding {
    public final LinearLayout root;
    public final ViewPager pager;
    public final LinearLayout topLeft;
    public final LinearLayout topRight;

    public ImagesBinding(LinearLayout root, ViewPager pager, LinearLayout topLeft, LinearLayout topRight) {
        this.root = root;
        this.pager = pager;
        this.topLeft = topLeft;
        this.topRight = topRight;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
