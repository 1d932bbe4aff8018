/*
 * RecyclerView adapter that shows each City as a card with its name and a five-star rating bar.
 * onCreateViewHolder inflates the row, looks up the rating bar and the title, and wraps them in a
 * CardRowBinding. onBindViewHolder fills them from the item at that position and attaches a change
 * listener and a touch listener built around that item.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.R;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import app.cardbinding.CardRowBinding;
import app.model.City;
import androidx.viewbinding.ViewBindings;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    public List<City> items;

    public FeedbackAdapter(List<City> items) {

        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public CardRowBinding binding;
        public FeedbackViewHolder(CardRowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }



    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feedback, viewGroup, false);
        // Tracks which lookup is pending so the exception names the first missing view, e.g.
        // R.id.title when the rating bar exists but the title does not.
        int missingId = R.id.rb;
        MaterialRatingBar ratingBar = (MaterialRatingBar) ViewBindings.findChildViewById(view, R.id.rb);
        if (ratingBar != null) {
            missingId = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                CardRowBinding binding = new CardRowBinding((CardView) view, ratingBar, title, 1);
                return new FeedbackViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public void onBindViewHolder( FeedbackViewHolder holder, int position)
    {
        // The rating is applied only after both listeners are replaced, so on a recycled row the
        // listeners in place when setRating runs belong to this item, not the previous one.
        City feedback = items.get(position);

        ((AppCompatTextView) holder.binding.titleView).setText(feedback.name);

        ((MaterialRatingBar) holder.binding.controlView).setNumStars(5);


        ((MaterialRatingBar) holder.binding.controlView).setOnRatingBarChangeListener(new RatingChangeListener(feedback));

        ((MaterialRatingBar) holder.binding.controlView).setOnTouchListener(new RatingTouchListener(holder, feedback));

        ((MaterialRatingBar) holder.binding.controlView).setRating(feedback.rating);

    }
}
