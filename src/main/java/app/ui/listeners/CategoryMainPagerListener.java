package app.ui.listeners;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.tortalix.app.views.activity.ActCategoryMain;

public final class CategoryMainPagerListener implements LoopingViewPager.b_2 {

	public final ActCategoryMain categoryMain;
	
	public CategoryMainPagerListener(ActCategoryMain categoryMain) {
		this.categoryMain = categoryMain;
	}
	
	/**
	 * Passes the pager position to the indicator unchanged.
	 */
	@Override public final void a(int position) {
        categoryMain.binding.pageIndicator.setSelection(position);
    }

	@Override public final void b() {}
}
