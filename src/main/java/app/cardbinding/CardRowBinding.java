package app.cardbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * One view binding for the rows made of a control and a text. kind says which layout was bound:
 * 1 item_feedback (rating bar, title) and 2 item_notification_setting (switch, title) set
 * controlView and titleView; 3 item_product_sub sets indicator and title.
 */
public final class CardRowBinding implements ViewBinding {
    public final View root;
    public final int kind;
    public View controlView;
    public View titleView;
    public View indicator;
    public View title;

    public CardRowBinding(View root, View first, View second, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 3) {
            indicator = first;
            title = second;
        } else {
            controlView = first;
            titleView = second;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
