/*
 * Holds typed references to a dialog's views. The constructor stores them unchanged and getRoot
 * returns the outer RelativeLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_my_approve: a title, a text, an image and two buttons.
 */
public final class ApproveBinding implements ViewBinding {
    /**
     * Outermost view, a RelativeLayout, returned by getRoot.
     */
    public final RelativeLayout root;
    public final TextView content;
    public final ImageView img;
    /**
     * The two button views are AppCompatTextViews, not Buttons.
     */
    public final AppCompatTextView negative;
    public final AppCompatTextView positive;
    public final TextView title;

    public ApproveBinding(RelativeLayout root, TextView content, ImageView img, AppCompatTextView negative,
                          AppCompatTextView positive, TextView title) {
        // Stored without checks; a null passed in stays null.
        this.root = root;
        this.content = content;
        this.img = img;
        this.negative = negative;
        this.positive = positive;
        this.title = title;
    }

    @Override
    public View getRoot() {
        // Returns the stored root rather than looking it up again.
        return root;
    }
}
