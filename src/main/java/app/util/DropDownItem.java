package app.util;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * A drop-down row's item: its label and icon, and the value chosen in it (null before a choice).
 */
public class DropDownItem {
    private final String label;
    private final Serializable selectedValue;
    private final Drawable icon;

    public DropDownItem(String label, Serializable selectedValue, Drawable icon) {
        this.label = label;
        this.selectedValue = selectedValue;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Serializable getSelectedValue() {
        return selectedValue;
    }

    public Drawable getIcon() {
        return icon;
    }
}
