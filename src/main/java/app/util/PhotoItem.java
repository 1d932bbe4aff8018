package app.util;

import android.graphics.drawable.Drawable;

import app.model.DetailViewModel;

/**
 * A page of a photo list or detail: the photo, with its title and subtitle, and the detail's label
 * as its caption.
 */
public class PhotoItem extends DetailViewModel {
    public PhotoItem(Drawable image, String title, String subtitle, String caption) {
        super(image, title, subtitle, caption);
    }

    public String getCaption() {
        return getLabel();
    }
}
