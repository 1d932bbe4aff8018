/*
 * Inflates the category row and collects its title and image views into a binding. inflate checks
 * that each required child exists before building the binding, and throws with the missing view's
 * name if one is absent. getRoot returns the inflated LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.R;

/**
 * View binding of item_category, a category or subcategory row with a title and an image.
 */
public final class ProductBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvTitle;
    public final ImageView img;

    public ProductBinding(LinearLayout root, TextView tvTitle, ImageView img) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.img = img;
    }

    /**
     * Inflates item_category with the parent's layout parameters, without attaching it.
     */
    public static ProductBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false uses the parent only for layout parameters; whoever calls inflate attaches
        // the view.
        View view = inflater.inflate(R.layout.item_category, parent, false);
        // missingId is moved forward before each lookup, so the exception names the first absent
        // view: with tvTitle found but img absent, the message names img.
        int missingId = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle);
        if (tvTitle != null) {
            missingId = R.id.img;
            ImageView img = ViewBindings.findChildViewById(view, R.id.img);
            if (img != null) {
                return new ProductBinding((LinearLayout) view, tvTitle, img);
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
