/*
 * Keeps references to the promotion screen's views so code can reach them without repeated
 * lookups. The constructor only stores what the caller found after inflating. getRoot returns the
 * LinearLayout root to attach. Callers drive the list through rv and the refresh indicator through
 * swipe.
 */
package activitybinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_promotion: the promotion list inside its pull-to-refresh layout, and the
 * title bar.
 */
public final class PromotionBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rv;
    /**
     * The refresh layout that wraps rv; its spinner is shown and hidden through this field, not
     * through rv.
     */
    public final SwipeRefreshLayout swipe;
    public final LinearLayout topLeft;
    public final AppCompatTextView tvTitle;

    /**
     * No argument is checked, so a null passed here stays null in the matching field.
     */
    public PromotionBinding(LinearLayout root, RecyclerView rv, SwipeRefreshLayout swipe, LinearLayout topLeft,
                            AppCompatTextView tvTitle) {
        this.root = root;
        this.rv = rv;
        this.swipe = swipe;
        this.topLeft = topLeft;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
