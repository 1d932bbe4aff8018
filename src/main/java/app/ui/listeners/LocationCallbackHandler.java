package app.ui.listeners;

import android.content.Intent;

import app.location.CancelClickListener;
import app.location.LocationHelper;
import app.location.OpenLocationSettingsListener;
import app.model.MenuItem2;
import app.permission.PermissionListener;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActMainNew;

/**
 * Opens the intent with the product title and coordinates as strings. Both denial paths send empty
 * strings for lat and lon instead.
 */
public final class LocationCallbackHandler implements PermissionListener {
	public final ActMainNew mainActivity;
	public final Intent intent;
	public final MenuItem2 product;
	
	public LocationCallbackHandler(ActMainNew mainActivity, Intent intent, MenuItem2 product) {
		this.mainActivity = mainActivity;
		this.intent = intent;
		this.product = product;
	}

	@Override
	public final void onGranted() {
		// A fresh helper is made on each grant and stored on the activity. The settings listener
		// below receives this same instance.
		this.mainActivity.pendingAction = new LocationHelper(this.mainActivity.activity);
		if (this.mainActivity.pendingAction.canGetLocation) {
			// Without a location fix, latitude and longitude keep whatever values the helper
			// already holds.
			if (this.mainActivity.pendingAction.location != null) {
				this.mainActivity.pendingAction.latitude = this.mainActivity.pendingAction.location.getLatitude();
			}
			double lat = this.mainActivity.pendingAction.latitude;
			if (this.mainActivity.pendingAction.location != null) {
				this.mainActivity.pendingAction.longitude = this.mainActivity.pendingAction.location.getLongitude();
			}
			double lng = this.mainActivity.pendingAction.longitude;
			// The coordinates are sent as strings, for example "41.0", not as doubles.
			this.mainActivity.spareText = String.valueOf(lat);
			this.mainActivity.spareLabel2 = String.valueOf(lng);
			this.mainActivity.startActivity(this.intent
					.putExtra("title", this.product.title)
					.putExtra("lat", this.mainActivity.spareText)
					.putExtra("lon", this.mainActivity.spareLabel2));
		} else {
			// When location is unavailable, the target screen is not opened. The dialog only
			// offers location settings or cancel.
			androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.mainActivity.pendingAction.context);
			String f = this.mainActivity.pendingAction.context.getString(R.string.s_location_setting);
			builder.setTitle(f);
			String f2 = this.mainActivity.pendingAction.context.getString(R.string.s_location_setting_close);
			builder.setMessage(f2);
			String f3 = this.mainActivity.pendingAction.context.getString(R.string.s_settings);
			OpenLocationSettingsListener p02 = new OpenLocationSettingsListener(this.mainActivity.pendingAction);
			builder.setPositiveButton(f3, p02);
			String f4 = this.mainActivity.pendingAction.context.getString(R.string.s_cancel);
			CancelClickListener p03 = new CancelClickListener();
			builder.setNegativeButton(f4, p03);
			builder.show();
		}
	}

	@Override
	public final void onDenied() {
		// Denial still opens the screen, so the receiver must accept empty lat and lon.
		this.mainActivity.startActivity(this.intent
				.putExtra("title", this.product.title)
				.putExtra("lat", "")
				.putExtra("lon", ""));
	}

	@Override
	public final void onPermanentlyDenied() {
		this.mainActivity.startActivity(this.intent
				.putExtra("title", this.product.title)
				.putExtra("lat", "")
				.putExtra("lon", ""));
	}
}
