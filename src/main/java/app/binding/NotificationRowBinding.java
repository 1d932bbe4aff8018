/*
 * Keeps the notification row's views found after inflation so a list adapter can fill a row and
 * react to taps. The constructor only stores them. getRoot returns the LinearLayout root that
 * becomes the row. removeButton and showLayout are toggled together when edit mode changes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_notification: title, message and time, and the remove button with its
 * panel shown in edit mode.
 */
public final class NotificationRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView removeButton;
    public final LinearLayout showLayout;
    public final TextView messageView;
    public final TextView timeView;
    public final TextView titleView;

    /**
     * Each reference is stored as passed, with no null checks.
     */
    public NotificationRowBinding(LinearLayout root, ImageView removeButton, LinearLayout showLayout,
                                  TextView messageView, TextView timeView, TextView titleView) {
        this.root = root;
        this.removeButton = removeButton;
        this.showLayout = showLayout;
        this.messageView = messageView;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    /**
     * Returns the root LinearLayout given to the constructor.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
