/*
 * Shows sub-products as a single-choice list: the row at selectedIndex is drawn selected and shows
 * its indicator, while the other rows hide theirs. Each row's tap goes to a MultiClickListener
 * built with this adapter, the row's position and its item. onCreateViewHolder requires an
 * indicator layout and a title view in item_product_sub.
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

import app.cardbinding.CardRowBinding;
import app.model.MenuItem2;

public final class SubProductAdapter extends RecyclerView.Adapter<SubProductAdapter.SubProductViewHolder> {

    public static SubProductCallback callback;
    /**
     * Row position of the selected sub-product. Any value outside 0..size-1 leaves no row marked.
     */
    public int selectedIndex;
    public List<MenuItem2> products;

    public interface SubProductCallback {

    }

    public final class SubProductViewHolder extends RecyclerView.ViewHolder {

        public CardRowBinding binding;

        public SubProductViewHolder(CardRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public SubProductAdapter(List<MenuItem2> list, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.products = list;
    }

    @Override
    public final SubProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_sub, parent, false);
        // Starts at llIndicator and moves to tv once the indicator is found, so the exception
        // names the first missing view.
        int missingId = R.id.llIndicator;
        LinearLayout indicator = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llIndicator);
        if (indicator != null) {
            missingId = R.id.tv;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.tv);
            if (title != null) {
                LinearLayout root = (LinearLayout) view;
                final SubProductViewHolder holder = new SubProductViewHolder(new CardRowBinding(root, indicator, title, 3));

                return holder;
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(final SubProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MenuItem2 item = products.get(position);

        ((TextView) holder.binding.title).setText(item.title);
        holder.binding.getRoot().setOnClickListener(new MultiClickListener(this, position, item));

        // Both branches set the state explicitly because holders are recycled. Otherwise a reused
        // row would keep the selection and indicator of the position it showed before.
        if (selectedIndex == position) {
            holder.binding.getRoot().setSelected(true);
            holder.binding.indicator.setVisibility(View.VISIBLE);

        } else {
            holder.binding.getRoot().setSelected(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so a row's layout is the
            // same whether it is selected or not.
            holder.binding.indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }
}
