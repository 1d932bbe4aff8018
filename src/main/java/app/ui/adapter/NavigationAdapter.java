/*
 * Adapter for the navigation drawer list: each MenuItem2 becomes a row with an icon loaded by
 * Glide and a title, and a tap on the row runs NavigationClickListener for that item.
 * NavigationClickListener reads the shared static listener to reach the hosting screen.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortalix.app.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.ImagesBinding;
import app.model.MenuItem2;
import androidx.viewbinding.ViewBindings;

public class NavigationAdapter  extends RecyclerView.Adapter {

    public static NavigationListener listener;
    public interface  NavigationListener {

    }

    public ArrayList items;
    public Activity activity;


    public NavigationAdapter(List<MenuItem2> items, Activity activity) {
        this.activity = activity;
        // A copy of the given list, so later changes to the caller's list do not reach the
        // adapter.
        this.items = new ArrayList(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class NavigationViewHolder extends RecyclerView.ViewHolder {
        public ImagesBinding binding;
        public NavigationViewHolder(ImagesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation, parent, false);
        int missingId = R.id.img;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
        if (image != null) {
            LinearLayout v = (LinearLayout) view;
            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvName);
            if (name != null) {
                // The row root is passed both as root and in the slot MainMenuAdapter uses for its
                // badge, so accessoryView here is the whole row and the click listener set on it
                // covers the entire row.
                ImagesBinding binding = new ImagesBinding(v, image, v, name);
                return new NavigationViewHolder(binding);
            }
            // Set only after the title lookup fails; if the image is missing, missingId still
            // names R.id.img.
            missingId = R.id.tvName;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

    }




    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NavigationViewHolder h = (NavigationViewHolder) holder;
        MenuItem2 item = (MenuItem2) items.get(position);

        h.binding.accessoryView.setOnClickListener(new NavigationClickListener(item));
        h.binding.textView.setText(item.title);

        // The placeholder shows while the image loads and again if loading fails.
        Glide.with(activity)
                .load(item.imageUrl)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(h.binding.imageView);
    }

}
