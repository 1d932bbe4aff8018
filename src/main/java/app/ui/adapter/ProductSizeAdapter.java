/*
 * Shows a list of product options, each with a title, a price taken from the item's value field
 * and a Glide-loaded image. Rows have no click handling. onCreateViewHolder stores the parent's
 * context for Glide, and onBindViewHolder fills the three views from the item at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PanelBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.R;

import java.util.List;

import app.model.MenuItem2;
import com.bumptech.glide.Glide;

public final class ProductSizeAdapter extends RecyclerView.Adapter<ProductSizeAdapter.ProductSizeViewHolder> {

    public Context context;
    /**
     * Holds the caller's list by reference, so a caller that changes it has to notify the adapter
     * itself.
     */
    public List<MenuItem2> products;

    public final class ProductSizeViewHolder extends RecyclerView.ViewHolder {

        public PanelBinding binding;

        public ProductSizeViewHolder(PanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ProductSizeAdapter(List<MenuItem2> products) {
        this.products = products;
    }

    @Override
    public final ProductSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Glide call in onBindViewHolder uses this context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_size, parent, false);
        // missingId advances from img to tv to tvPrice as each view is found, so the exception
        // reports the first one absent. For example, with img and tv present but no tvPrice, the
        // message names tvPrice.
        int missingId = R.id.img;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
        if (image != null) {
            missingId = R.id.tv;
            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv);
            if (name != null) {
                missingId = R.id.tvPrice;
                AppCompatTextView price = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPrice);
                if (price != null) {
                    // The layout root must be a LinearLayout for this cast.
                    LinearLayout root = (LinearLayout) view;
                    ProductSizeViewHolder holder = new ProductSizeViewHolder(
                            new PanelBinding(root, image, name, price, 4));

                    return holder;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(final ProductSizeViewHolder holder, int position) {
        final MenuItem2 item = products.get(position);

        holder.binding.tv.setText(item.title);
        // The price is the item's value string exactly as stored, with no formatting here.
        holder.binding.tvPrice.setText(item.value);

        // The placeholder stays until the image loads, and Glide drops any earlier request for a
        // recycled ImageView, so reused rows do not show stale images.
        Glide.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.placeholder)
                .into(holder.binding.img);
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }
}
