/*
 * Handles the location permission result before opening a product screen. On grant it reads
 * coordinates and sends them as extras, or, if location is unavailable, asks the user to open
 * location settings. Both kinds of denial open the screen with empty coordinates. The same Intent
 * is reused, so each call overwrites its title, lat and lon extras.
 */
package app.ui.listeners;

import android.content.Intent;

import app.location.CancelClickListener;
import app.location.LocationHelper;
import app.location.OpenLocationSettingsListener;
import app.model.MenuItem2;
import app.permission.PermissionListener;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActMainNew;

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
		// Every grant builds a fresh helper, replacing whatever the activity held.
		this.mainActivity.locationHelper = new LocationHelper(this.mainActivity.activity);
		if (this.mainActivity.locationHelper.canGetLocation) {
			// With no known location, the helper's latitude and longitude fields are used as they
			// already stand.
			if (this.mainActivity.locationHelper.location != null) {
				this.mainActivity.locationHelper.latitude = this.mainActivity.locationHelper.location.getLatitude();
			}
			double lat = this.mainActivity.locationHelper.latitude;
			if (this.mainActivity.locationHelper.location != null) {
				this.mainActivity.locationHelper.longitude = this.mainActivity.locationHelper.location.getLongitude();
			}
			double lng = this.mainActivity.locationHelper.longitude;
			// The coordinates are kept on the activity as strings, as well as being sent in the
			// intent.
			this.mainActivity.lat = String.valueOf(lat);
			this.mainActivity.lon = String.valueOf(lng);
			this.mainActivity.startActivity(this.intent
					.putExtra("title", this.product.title)
					.putExtra("lat", this.mainActivity.lat)
					.putExtra("lon", this.mainActivity.lon));
		} else {
			// Location can't be read. The dialog offers a settings button that opens location
			// settings through the listener, plus a cancel button; the product screen is not
			// opened on this path.
			androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.mainActivity.locationHelper.context);
			String title = this.mainActivity.locationHelper.context.getString(R.string.s_location_setting);
			builder.setTitle(title);
			String message = this.mainActivity.locationHelper.context.getString(R.string.s_location_setting_close);
			builder.setMessage(message);
			String settings = this.mainActivity.locationHelper.context.getString(R.string.s_settings);
			OpenLocationSettingsListener settingsListener = new OpenLocationSettingsListener(this.mainActivity.locationHelper);
			builder.setPositiveButton(settings, settingsListener);
			String cancel = this.mainActivity.locationHelper.context.getString(R.string.s_cancel);
			CancelClickListener cancelListener = new CancelClickListener();
			builder.setNegativeButton(cancel, cancelListener);
			builder.show();
		}
	}

	@Override
	public final void onDenied() {
		// Empty strings are sent instead of omitting the extras, so the receiver finds lat and lon
		// present but blank.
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
