/*
 * Keeps the category screen's page indicator in step with the looping pager's selected page;
 * progress callbacks do nothing.
 */
package app.ui.listeners;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.tortalix.app.views.activity.ActCategory;

public final class CategoryPagerListener implements LoopingViewPager.IndicatorPageChangeListener {

	public final ActCategory category;
	
	public CategoryPagerListener(ActCategory category) {
		this.category = category;
	}
	
	@Override public final void onIndicatorPageChange(int position) {
        category.binding.indicator.setSelection(position);
    }

	@Override public final void onIndicatorProgress(int selectingPosition, float progress) {}
}
