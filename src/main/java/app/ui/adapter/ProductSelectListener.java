/*
 * Handles a tap on a product row. If a different row was selected, it records the new position,
 * resets the screen's segment to "0" and position 0, and asks its view model to load the chosen
 * product's category. It then rebinds the list. Tapping the row that is already selected does
 * nothing and loads nothing.
 */
package app.ui.adapter;

import android.view.View;

import com.tortalix.app.views.activity.ActProduct;

import app.ui.listeners.ProductCallbacks;
import app.model.MenuItem2;

public final class ProductSelectListener implements View.OnClickListener {

    public final ProductMainAdapter adapter;
    public final int position;
    public final MenuItem2 product;

    public ProductSelectListener(ProductMainAdapter adapter, int position, MenuItem2 product) {
        this.adapter = adapter;
        this.position = position;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selectedIndex != position) {
            adapter.selectedIndex = position;
            final ProductMainAdapter.ProductMainCallback callback = ProductMainAdapter.callback;
            String productId = product.id;
            // ProductMainAdapter.callback must be a ProductCallbacks holding the product screen,
            // or this cast fails.
            ActProduct act = ((ProductCallbacks) callback).product;
            act.requestId = productId;
            act.requestPos = position;
            act.segmentId = "0";
            act.segmentPos = 0;
            act.viewModel.loadCategory(6, productId, "0");
            adapter.notifyDataSetChanged();
        }
    }
}
