package adapters;

import android.widget.RatingBar;

import androidx.databinding.InverseBindingListener;

/**
 * The rating bar listener of a two-way rating binding: each change of the bar tells the binding to
 * write the rating back into its model.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final InverseBindingListener listener;

    public RatingChangeListener(InverseBindingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        listener.onChange();
    }
}
