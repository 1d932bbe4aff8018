/*
 * Copies a rating bar's value into the city's rating as a whole number. Any value below one clears
 * both the bar and the rating to zero, and fractions are truncated, so 3.5 stores 3.
 */
package app.ui.adapter;

import android.widget.RatingBar;

import app.model.City;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final City city;

    public RatingChangeListener(City city) {
        this.city = city;
    }

    @Override
    public void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
        // Ratings below one star are reset to zero
        if (rating < 1.0f) {
            ratingbar.setRating(0);

            city.rating = 0;
        } else {

            city.rating = (int) rating;
        }
    }
}
