/*
 * Runnable that removes the checked-change listener from a notification-setting row's switch;
 * NotificationSettingAdapter posts it 250 ms after binding the selected row.
 */
package app.ui.adapter;

import com.suke.widget.SwitchButton;

public class ClearSwitchListenerTask implements Runnable {

	public final NotificationSettingAdapter.NotificationSettingViewHolder holder;

	public ClearSwitchListenerTask(NotificationSettingAdapter.NotificationSettingViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		((SwitchButton)this.holder.binding.controlView).setOnCheckedChangeListener(null);
	}
}
