package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * One view binding for four layouts made of a root and three child views, kept in the slots c, d
 * and e in the order the caller looked them up. kind says which layout was bound:
 * 1 act_branch (rv, topLeft, tvTitle), 2 frg_welcome (indicator, tvSkip, viewPager),
 * 3 item_faq (card, tvTitle, web), 4 item_product_size (img, tv, tvPrice).
 */
public final class PanelBinding implements ViewBinding {
    public final View root;
    public final View c;
    public final View d;
    public final View e;
    public final int kind;

    public PanelBinding(View root, View c, View d, View e, int kind) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.kind = kind;
    }

    /**
     * The root view.
     */
    public View i() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
