/*
 * Single click handler reused by two kinds of rows, chosen by the constructor: type 0 for
 * notification-setting rows and type 1 for sub-product rows. target and payload hold different
 * objects for each type and are cast back in onClick.
 */
package app.ui.adapter;

import android.view.View;

import com.tortalix.app.views.activity.ActProduct;
import com.suke.widget.SwitchButton;

import listeners.ActivityHolder;
import app.model.MenuItem2;
import app.model.NotificationSettingItem;

public class MultiClickListener implements View.OnClickListener {

	public final int type;
	public final int position;
	public final Object target;
	public final Object payload;

	public MultiClickListener(int position, NotificationSettingItem item, 
			NotificationSettingAdapter.NotificationSettingViewHolder holder) {
		this.type = 0;
		this.position = position;
		this.target = item;
		this.payload = holder;
	}

	public MultiClickListener(SubProductAdapter adapter, int position, MenuItem2 item) {
		this.type = 1;
		this.target = adapter;
		this.position = position;
		this.payload = item;
	}

	@Override
	public void onClick(View v) {
		switch (this.type) {
			case 0:
				{
					 NotificationSettingItem item = (NotificationSettingItem) this.target;
					 NotificationSettingAdapter.NotificationSettingViewHolder holder = (NotificationSettingAdapter.NotificationSettingViewHolder) this.payload;
					// The static listener must be an ActivityHolder. The new status sent is 1 when
					// the current status is "0" and 0 for anything else, and the switch is then
					// toggled.
					NotificationSettingAdapter.NotificationSettingListener listener = NotificationSettingAdapter.listener;
					((ActivityHolder)listener).updateSetting(position, item.status.contentEquals("0") ? 1 : 0, item.id);
					((SwitchButton)holder.binding.controlView).toggle(true);
					return;
				}
			default:
				{
					SubProductAdapter adapter = (SubProductAdapter) this.target;
					MenuItem2 item = (MenuItem2) this.payload;
					// Tapping the row that is already selected does nothing. Any other tap updates
					// the selection, sets the segment id and position on the ActProduct screen,
					// requests a category load and redraws all rows.
					if (adapter.selectedIndex != position) {
						adapter.selectedIndex = position;
						SubProductAdapter.SubProductCallback callback = SubProductAdapter.callback;
						String id = item.id;
						ActProduct product = (ActProduct)((ActivityHolder) callback).target;
						product.segmentId = id;
						product.segmentPos = position;
						product.viewModel.loadCategory(7, product.requestId, id);
						adapter.notifyDataSetChanged();
					}
					return;
				}
		}
	}
}
