package app.model;

import android.graphics.drawable.Drawable;

/**
 * A detail row: an image with a title, a subtitle and a label beside it.
 */
public class DetailViewModel {
    private final Drawable image;
    private final String title;
    private final String subtitle;
    private final String label;

    public DetailViewModel(Drawable image, String title, String subtitle, String label) {
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }
}
