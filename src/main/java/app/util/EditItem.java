package app.util;

import android.graphics.drawable.Drawable;

/**
 * An edit row's item: like an input row's, a label, a text and an icon.
 */
public class EditItem extends InputItem {
    public EditItem(String label, String text, Drawable icon) {
        super(label, text, icon);
    }
}
