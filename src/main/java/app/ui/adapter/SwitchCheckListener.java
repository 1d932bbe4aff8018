/*
 * Checked-change listener for a notification-setting SwitchButton, holding the row position and
 * the setting item it was created for.
 */
package app.ui.adapter;

import com.suke.widget.SwitchButton;

import app.model.NotificationSettingItem;

public class SwitchCheckListener implements SwitchButton.OnCheckedChangeListener {

	public final int position;
	public final NotificationSettingItem item;

	public SwitchCheckListener(int position, NotificationSettingItem item) {
		this.position = position;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {

	}
}
