/*
 * On each touch, copies the feedback row's current rating into the city's rating, then forwards
 * the event to the bar itself. Values below one are zeroed on both the bar and the city; other
 * values are truncated, so 4.5 stores 4.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.model.City;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingTouchListener implements View.OnTouchListener {
    public final City city;
    public final FeedbackAdapter.FeedbackViewHolder holder;

    public RatingTouchListener(FeedbackAdapter.FeedbackViewHolder holder, City city) {
        this.holder = holder;
        this.city = city;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The value read is the bar's value before this touch is handled, because the bar only
        // receives the event at the end.
        float rating = ((MaterialRatingBar) holder.binding.controlView).getRating();

        if (rating < 1.0f) {
            ((MaterialRatingBar) holder.binding.controlView).setRating(0);

            city.rating = 0;
        } else {

            city.rating = (int) rating;
        }

        // Returns the bar's own result, so the bar keeps its normal touch handling and decides
        // whether the event is consumed.
        return ((MaterialRatingBar) holder.binding.controlView).onTouchEvent(event);
    }
}
