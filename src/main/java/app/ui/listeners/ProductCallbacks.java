/*
 * Holds the product activity for both adapter callback interfaces. Because the class is concrete,
 * those interfaces can have no abstract methods left to implement.
 */
package app.ui.listeners;

import com.tortalix.app.views.activity.ActProduct;

import app.ui.adapter.ProductAdapter;
import app.ui.adapter.ProductMainAdapter;

public final class ProductCallbacks implements ProductMainAdapter.ProductMainCallback, ProductAdapter.ProductCallback {
    public final ActProduct product;

    public ProductCallbacks(ActProduct product) {
        this.product = product;
    }
}
