/*
 * Scrolls the product list so item segmentPos sits 20 pixels below the list's top edge.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tortalix.app.views.activity.ActProduct;

public final class ScrollToPositionRunnable implements Runnable {
  public final ActProduct product;
  public final LinearLayoutManager layoutManager;

  public ScrollToPositionRunnable(ActProduct product, LinearLayoutManager layoutManager) {
    this.product = product;
    this.layoutManager = layoutManager;
  }

  @Override
  public final void run() {
    // segmentPos is read when run executes, not at construction, so a posted runnable uses the
    // latest value.
    layoutManager.scrollToPositionWithOffset(product.segmentPos, 20);
  }
}
