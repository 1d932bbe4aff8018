package app.promobinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_main_new_prom, a promotion tab: its label and the selection indicator.
 */
public final class PromoRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout indicator;
    public final View label;

    public PromoRowBinding(LinearLayout root, LinearLayout indicator, View label) {
        this.root = root;
        this.indicator = indicator;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
