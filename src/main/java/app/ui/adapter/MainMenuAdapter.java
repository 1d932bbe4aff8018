/*
 * Adapter for a grid of main-menu tiles, each a square of the given width with an image, a title
 * and a numeric badge. onCreateViewHolder stores the parent's context, and onBindViewHolder later
 * hands it to Glide to load the tile image, so binding relies on a holder having been created
 * first. A SwitchClickListener built from the item handles taps on a tile.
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

import com.tortalix.app.R;

import java.util.List;

import app.binding.ImagesBinding;
import com.bumptech.glide.Glide;
import app.listeners.SwitchClickListener;
import app.model.MenuItem2;
import androidx.viewbinding.ViewBindings;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuViewHolder> {

    public List<MenuItem2> items;
    public Context context;
    /**
     * Side length in pixels of every tile; onCreateViewHolder applies it as both width and height.
     */
    public int width;
    public static MenuListener listener;

    public interface MenuListener { }

    public MainMenuAdapter(List items, int width) {

        this.items = items;
        this.width = width;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }



    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImagesBinding binding;
        public MenuViewHolder(ImagesBinding binding, View v) {
            super(v);
            this.binding = binding;
        }
    }


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        context = viewGroup.getContext();
        // Inflated without a parent, so the layout's own root params are dropped and the explicit
        // square LayoutParams set below replace them.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_menu, null, false);
        int missingId = R.id.bdg;
        AppCompatTextView badgeView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bdg);
        if (badgeView != null) {
            missingId = R.id.img;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
            if (image != null) {
                missingId = R.id.tv;
                AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv);
                if (text != null) {
                    ImagesBinding binding = new ImagesBinding((LinearLayout) view, badgeView, image, text);
                    View v = binding.getRoot();
                    v.setLayoutParams(new ViewGroup.LayoutParams(width, width));
                    return new MenuViewHolder(binding, v);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public void onBindViewHolder( MenuViewHolder holder, int position)
    {

        MenuItem2 item = items.get(position);
        // Any value that does not parse as an int, including null, leaves the badge at 0 and hides
        // it: "3" shows a badge reading 3, while "0", "-2" or "new" hide it.
        int badge = 0;
        try {
            badge = Integer.parseInt(item.value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Both branches set visibility because a recycled holder may still show the previous
        // item's badge.
        if (badge > 0) {
            ((AppCompatTextView) holder.binding.accessoryView).setText(item.value);
            holder.binding.accessoryView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.accessoryView.setVisibility(View.GONE);
        }

        holder.binding.textView.setText(item.title);
        Glide.with(context).load(item.imageUrl)
                .error(R.drawable.placeholder)
                .into(holder.binding.imageView);
        holder.binding.getRoot().setOnClickListener(new SwitchClickListener(item, 2));
    }
}
