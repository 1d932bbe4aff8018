package app.tasks;

import com.suke.widget.SwitchButton;

import app.model.NotificationSettingItem;
import app.ui.adapter.NotificationSettingAdapter;
import app.ui.adapter.SwitchCheckListener;

/**
 * Gives a notification setting row's switch its change listener back once the row's own updates
 * (setChecked, and ClearSwitchListenerTask for the selected row) are done. kind 1 is the only step
 * this is posted for.
 */
public final class DelayedBind implements Runnable {
    public final NotificationSettingAdapter.NotificationSettingViewHolder holder;
    public final int position;
    public final NotificationSettingItem item;
    public final int kind;

    public DelayedBind(NotificationSettingAdapter.NotificationSettingViewHolder holder, int position,
                       NotificationSettingItem item, int kind) {
        this.holder = holder;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((SwitchButton) holder.binding.controlView).setOnCheckedChangeListener(new SwitchCheckListener(position, item));
    }
}
