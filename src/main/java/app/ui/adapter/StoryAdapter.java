/*
 * Shows stories as round thumbnails, each framed by a full circular ring whose color marks the
 * story's status. Tapping a thumbnail opens a StoryDialog over the whole list at that position.
 * Dismissing the dialog reloads the category main screen's home content through the static host.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.joooonho.SelectableRoundedImageView;
import com.tortalix.app.R;
import com.ramijemli.percentagechartview.PercentageChartView;

import model.StoryItem;
import app.views.StoryBinding;

import java.util.List;

public final class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {
    /**
     * Passed to StoryDialog when a story is tapped.
     */
    public AppCompatActivity activity;
    /**
     * Set from the parent in onCreateViewHolder and used for Glide and color lookups in
     * onBindViewHolder.
     */
    public Context context;
    public List<StoryItem> items;

    /**
     * Static and shared by every instance. DismissListener casts it to an ActivityHolder that
     * holds the ActCategoryMain.
     */
    public static Host host;

    public StoryAdapter(List<StoryItem> items, AppCompatActivity activity) {

        this.activity = activity;

        this.items = items;
    }

    public interface Host {
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false);
        // Checks img, then progress. missingId names the first child that is absent.
        int missingId = R.id.img;
        SelectableRoundedImageView img = (SelectableRoundedImageView) ViewBindings.findChildViewById(view, R.id.img);
        if (img != null) {
            missingId = R.id.progress;
            PercentageChartView progress = (PercentageChartView) ViewBindings.findChildViewById(view, R.id.progress);
            if (progress != null) {
                // The root of item_story must be a LinearLayout for this cast to succeed.
                LinearLayout layout = (LinearLayout) view;
                StoryBinding binding = new StoryBinding(layout, img, progress, 1);
                return new StoryViewHolder(binding);
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class StoryViewHolder extends RecyclerView.ViewHolder {

        public StoryBinding binding;

        public StoryViewHolder(StoryBinding binding) {
            super(binding.root);

            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        StoryItem item = items.get(position);

        RequestBuilder<Drawable> request = Glide.with(context).load(item.image);
        request.centerCrop().into((SelectableRoundedImageView) holder.binding.img);

        PercentageChartView circleChartView = (PercentageChartView) holder.binding.progress;

        // The ring is always filled to 100 percent with an animation; only its color varies.
        circleChartView.setProgress(100.0F, true);

        // contentEquals compares characters, so only a status of exactly "0" gets the yellow ring;
        // every other status gets light gray.
        if (item.status.contentEquals("0")) {
            circleChartView.setBackgroundBarColor(context.getColor(R.color.main1));
            circleChartView.setProgressColor(context.getColor(R.color.yellow));
        } else {
            // The background bar uses main1 in both branches.
            circleChartView.setBackgroundBarColor(context.getColor(R.color.main1));
            circleChartView.setProgressColor(context.getColor(R.color.gray_light));
        }

        // The listener keeps the adapter rather than the item, so the dialog gets the full list
        // and starts at this position.
        holder.binding.root.setOnClickListener(new StoryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
