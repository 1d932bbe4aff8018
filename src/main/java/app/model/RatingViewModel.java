package app.model;

import android.graphics.drawable.Drawable;

/**
 * A detail row with a rating: the row's icon, title, subtitle and label, and its rating in whole
 * stars.
 */
public class RatingViewModel extends DetailViewModel {
    private final int rating;

    public RatingViewModel(Drawable icon, String title, String subtitle, String label, int rating) {
        super(icon, title, subtitle, label);
        this.rating = rating;
    }

    public Drawable getIcon() {
        return getImage();
    }

    public int getRating() {
        return rating;
    }
}
