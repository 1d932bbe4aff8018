package runnables;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tortalix.app.views.activity.ActProduct;

/**
 * Scrolls ActProduct's main category list to the category the screen was opened for, like
 * ScrollToPositionRunnable does for the subcategories. kind 3 is that main list.
 */
public final class ScrollRunnable implements Runnable {
    public final ActProduct product;
    public final LinearLayoutManager layoutManager;
    public final int kind;

    public ScrollRunnable(ActProduct product, LinearLayoutManager layoutManager, int kind) {
        this.product = product;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // requestPos is read when this runs. The offset is 20 px from the start edge, as for the
        // subcategories.
        layoutManager.scrollToPositionWithOffset(product.requestPos, 20);
    }
}
