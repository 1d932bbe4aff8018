/*
 * Shows subcategories as tiles, each with a title and a Glide-loaded image that falls back to the
 * placeholder drawable when loading fails. A tap passes the subcategory and its position to
 * SelectionClickListener with mode 0, which opens its products.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortalix.app.R;

import app.binding.ProductBinding;
import app.model.MenuItem2;

import java.util.List;

public final class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryAdapter.SubcategoryViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and used by Glide in onBindViewHolder.
     */
    public Context context;
    /**
     * Static and shared by every instance. SelectionClickListener mode 0 casts it to a
     * DialogCancelAction that holds the ActCategory screen.
     */
    public static Host host;
    public List<MenuItem2> items;

    public SubcategoryAdapter(List<MenuItem2> items) {
        this.items = items;
    }

    public interface Host {
    }

    @Override
    public SubcategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        return new SubcategoryViewHolder(ProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    public final class SubcategoryViewHolder extends RecyclerView.ViewHolder {

        public ProductBinding binding;

        public SubcategoryViewHolder(ProductBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(SubcategoryViewHolder holder, int position) {
        MenuItem2 item = items.get(position);

        holder.binding.tvTitle.setText(item.title);

        Glide.with(context)
                .load(item.imageUrl)
                .error(R.drawable.placeholder)
                .into(holder.binding.img);

        // The listener captures this position, which is sent on as segmentPos.
        holder.binding.getRoot().setOnClickListener(new SelectionClickListener(item, position, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
