package app.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_story: the rounded story image ringed by its progress chart. kind is the
 * caller's layout number (1 for item_story).
 */
public final class StoryBinding implements ViewBinding {
    public final LinearLayout root;
    public final View img;
    public final View progress;
    public final int kind;

    public StoryBinding(LinearLayout root, View img, View progress, int kind) {
        this.root = root;
        this.img = img;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
