package app.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * The icon and title of an icon-and-text row. Serializable, as the row binding keeps it in its
 * Serializable value.
 */
public class IconViewModel implements Serializable {
    private final transient Drawable icon;
    private final String title;

    public IconViewModel(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
