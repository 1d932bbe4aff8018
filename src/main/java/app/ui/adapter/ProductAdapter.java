/*
 * Shows products as rows with a title and a Glide-loaded image, and hands each row's tap to an
 * ActionClickListener built for that product. onCreateViewHolder stores the parent's context,
 * which onBindViewHolder then passes to Glide. Binding therefore relies on creation having run
 * first, which RecyclerView guarantees.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.R;

import java.util.List;

import binding.ProductBinding;
import app.model.MenuItem2;
import com.bumptech.glide.Glide;

public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    public List<MenuItem2> products;
    public static ProductCallback callback;
    public Context context;

    public interface ProductCallback {

    }

    public final class ProductViewHolder extends RecyclerView.ViewHolder {

        public ProductBinding binding;

        public ProductViewHolder(ProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ProductAdapter(List<MenuItem2> products) {
        this.products = products;
    }

    @Override
    public final ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Glide call in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        // missingId moves to tv once img is found, so the exception names the first required view
        // that is absent.
        int missingId = R.id.img;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
        if (image != null) {
            missingId = R.id.tv;
            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv);
            if (name != null) {
                // The layout root must be a LinearLayout for this cast.
                LinearLayout root = (LinearLayout) view;
                ProductViewHolder holder = new ProductViewHolder(new ProductBinding(root, image, name, 1));

                return holder;
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(final ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MenuItem2 item = products.get(position);

        holder.binding.name.setText(item.title);

        // Glide shows the placeholder until the image loads. Loading into a recycled ImageView
        // replaces any earlier request for it, so a reused row does not end up showing another
        // product's image.
        Glide.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.placeholder)
                .into(holder.binding.image);

        holder.binding.getRoot().setOnClickListener(new ActionClickListener(item, 1));
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }
}
