/*
 * Shows product titles as a single-choice list, where the row whose position equals selectedIndex
 * is drawn selected through setSelected. Each row's tap goes to ProductSelectListener, which
 * changes selectedIndex, tells the product screen to load the chosen product and refreshes this
 * list.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.R;

import java.util.List;

import app.model.MenuItem2;
import app.common.CityBinding;

public final class ProductMainAdapter extends RecyclerView.Adapter<ProductMainAdapter.ProductMainViewHolder> {

    public static ProductMainCallback callback;
    /**
     * A row position. A value outside 0..size-1, such as -1, leaves every row unselected.
     */
    public int selectedIndex;
    public List<MenuItem2> products;

    public interface ProductMainCallback {

    }

    public final class ProductMainViewHolder extends RecyclerView.ViewHolder {

        public CityBinding binding;

        public ProductMainViewHolder(CityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ProductMainAdapter(List<MenuItem2> list, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.products = list;
    }

    @Override
    public final ProductMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_main, parent, false);
        TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.tv);
        // Only tv is looked up, so its absence is the one missing view this method reports.
        if (name == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv));
            throw new NullPointerException(message);
        }
        LinearLayout root = (LinearLayout) view;
        ProductMainViewHolder holder = new ProductMainViewHolder(new CityBinding(root, name, 7));

        return holder;
    }

    @Override
    public final void onBindViewHolder(final ProductMainViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MenuItem2 item = products.get(position);

        ((TextView) holder.binding.name).setText(item.title);
        holder.binding.getRoot().setOnClickListener(new ProductSelectListener(this, position, item));
        // Set on every bind, true or false, so a recycled row does not keep the selection of the
        // position it showed before.
        holder.binding.getRoot().setSelected(selectedIndex == position);
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }
}
