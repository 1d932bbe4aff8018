/*
 * Holds typed references to the category screen's views. The constructor stores each argument
 * unchanged, with no lookup or null check. getRoot returns the outer LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

/**
 * View binding of act_category: two banner pagers, the page indicator of the first, the
 * subcategory list and the two-line title bar.
 */
public final class ActCategoryBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot.
     */
    public final LinearLayout root;
    public final PageIndicatorView indicator;
    public final LinearLayout llMain;
    public final LoopingViewPager pager;
    public final LoopingViewPager pagerSub;
    public final RecyclerView rv;
    public final LinearLayout topLeft;
    public final AppCompatTextView tvTitle;
    /**
     * A second title view beside tvTitle; both are AppCompatTextView.
     */
    public final AppCompatTextView tvTitleBack;

    public ActCategoryBinding(LinearLayout root, PageIndicatorView indicator, LinearLayout llMain,
                              LoopingViewPager pager, LoopingViewPager pagerSub, RecyclerView rv, LinearLayout topLeft,
                              AppCompatTextView tvTitle, AppCompatTextView tvTitleBack) {
        // Only stores references, so the fields are only as valid as the views passed in.
        this.root = root;
        this.indicator = indicator;
        this.llMain = llMain;
        this.pager = pager;
        this.pagerSub = pagerSub;
        this.rv = rv;
        this.topLeft = topLeft;
        this.tvTitle = tvTitle;
        this.tvTitleBack = tvTitleBack;
    }

    @Override
    public View getRoot() {
        // Returns the stored root rather than looking it up again.
        return root;
    }
}
