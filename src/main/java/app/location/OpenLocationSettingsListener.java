/*
 * Answers a dialog button press by starting the system location settings screen, using the context
 * that the given helper holds.
 */
package app.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system location settings from the "location is off" dialog.
 */
public final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    public final LocationHelper helper;

    public OpenLocationSettingsListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is started from the helper's context, not from the dialog.
        helper.context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
