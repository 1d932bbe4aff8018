package app.util;

import android.graphics.drawable.Drawable;

/**
 * An input row's item: the field's label and text, and the icon before it.
 */
public class InputItem {
    private final String label;
    private final String text;
    private final Drawable icon;

    public InputItem(String label, String text, Drawable icon) {
        this.label = label;
        this.text = text;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }
}
