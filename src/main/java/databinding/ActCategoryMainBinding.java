/*
 * Holds typed references to the main category screen's views. The constructor stores each argument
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
 * View binding of act_category_main: the banner pager and its indicator, the category list, the
 * story row and the title bar.
 */
public final class ActCategoryMainBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot.
     */
    public final LinearLayout root;
    public final PageIndicatorView indicator;
    public final LinearLayout llMain;
    public final LoopingViewPager pager;
    public final RecyclerView rv;
    /**
     * A separate RecyclerView from rv, so the two lists each need their own adapter and layout
     * manager.
     */
    public final RecyclerView rvStory;
    public final LinearLayout topLeft;
    public final AppCompatTextView tvTitle;

    public ActCategoryMainBinding(LinearLayout root, PageIndicatorView indicator, LinearLayout llMain,
                                  LoopingViewPager pager, RecyclerView rv, RecyclerView rvStory, LinearLayout topLeft,
                                  AppCompatTextView tvTitle) {
        // Each argument is stored unchanged; a null passed in stays null.
        this.root = root;
        this.indicator = indicator;
        this.llMain = llMain;
        this.pager = pager;
        this.rv = rv;
        this.rvStory = rvStory;
        this.topLeft = topLeft;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        // Returns the stored root rather than looking it up again.
        return root;
    }
}
