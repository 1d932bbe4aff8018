package app.viewmodel;

import android.graphics.drawable.Drawable;

/**
 * A search row's model: a text row's label (the search text) and icon, with the hint the empty
 * field shows.
 */
public class MarkerViewModel extends TextViewModel {
    private final String hint;

    public MarkerViewModel(String label, String hint, Drawable icon) {
        super(label, icon);
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}
