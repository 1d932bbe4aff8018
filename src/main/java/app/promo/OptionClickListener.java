package app.promo;

import android.view.View;

import com.tortalix.app.views.activity.ActMainNew;

import app.model.MenuItem2;
import app.ui.adapter.PromoAdapter;

import listeners.ActivityHolder;

/**
 * A tap on a promo tab on the home screen. PromoAdapter.listener must be an ActivityHolder wrapping
 * the ActMainNew that shows the tabs.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final PromoAdapter adapter;
    public final int position;
    public final MenuItem2 item;

    public OptionClickListener(PromoAdapter adapter, int position, MenuItem2 item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so no reload starts for it.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            ActMainNew activity = (ActMainNew) ((ActivityHolder) PromoAdapter.listener).target;
            activity.selectedTab = position;
            // The card is filled from the reply for this tab's id (status 7).
            activity.viewModel.loadBranch(item.id);
            // Every tab is redrawn so both the old and the new selection update.
            adapter.notifyDataSetChanged();
        }
    }
}
