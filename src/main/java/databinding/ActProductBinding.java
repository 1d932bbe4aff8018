package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_product. The child views sit in the slots b to h, in the order the caller
 * looks them up: b llMain, c rv (the product grid), d rvMain, e rvSub, f topLeft, g tvTitle. The
 * back title (tvTitleBack) is looked up but not kept.
 */
public final class ActProductBinding implements ViewBinding {
    public final LinearLayout root;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;

    public ActProductBinding(LinearLayout root, View b, View c, View d, View e, View f, View g, View tvTitleBack) {
        this.root = root;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
