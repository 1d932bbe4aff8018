package app.viewmodel;

import android.graphics.drawable.Drawable;

/**
 * A text row's model: its label, and the icon at the row's marker.
 */
public class TextViewModel {
    private final String label;
    private final Drawable icon;

    public TextViewModel(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }
}
