package app.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * One view binding for the single-text rows: kind 6 is item_city and sets tv, kind 7 is
 * item_product_main and sets name.
 */
public final class CityBinding implements ViewBinding {
    public final LinearLayout root;
    public final int kind;
    public View tv;
    public View name;

    public CityBinding(LinearLayout root, View text, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 7) {
            name = text;
        } else {
            tv = text;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
