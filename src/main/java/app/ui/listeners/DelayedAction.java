package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tortalix.app.views.activity.ActMainNew;

import app.ui.adapter.PromoAdapter;

/**
 * A step posted to run once the views it needs are laid out; kind selects the step and target must
 * be the type that step casts to. Kind 3 scrolls a branch list back to its map header, kind 4 loads
 * the promotion card for the promo tab shown as selected on the home screen.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Position 0 is the header holding the map, which shows the branch just tapped.
                ((LinearLayoutManager) target).scrollToPosition(0);
                break;
            }
            case 4: {
                ActMainNew activity = (ActMainNew) target;
                PromoAdapter adapter = (PromoAdapter) activity.binding.rvSub.getAdapter();
                // The tab ids are the promo rows' ids, "1" for hot and "2" for cold promotions.
                activity.viewModel.loadBranch(adapter.items.get(adapter.selectedPosition).id);
                break;
            }
        }
    }
}
