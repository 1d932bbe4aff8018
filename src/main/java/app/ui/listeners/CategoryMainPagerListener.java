/*
 * Moves the category-main screen's page indicator to the looping pager's current page; scroll
 * progress is ignored.
 */
package app.ui.listeners;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.tortalix.app.views.activity.ActCategoryMain;

public final class CategoryMainPagerListener implements LoopingViewPager.IndicatorPageChangeListener {

	public final ActCategoryMain categoryMain;
	
	public CategoryMainPagerListener(ActCategoryMain categoryMain) {
		this.categoryMain = categoryMain;
	}
	
	@Override public final void onIndicatorPageChange(int position) {
        // The pager's position is passed through unchanged.
        categoryMain.binding.indicator.setSelection(position);
    }

	@Override public final void onIndicatorProgress(int selectingPosition, float progress) {}
}
