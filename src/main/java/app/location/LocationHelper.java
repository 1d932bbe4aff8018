package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known position once, when it is made. canGetLocation tells whether a
 * network or GPS provider is enabled; location stays null when neither has a fix yet. Made only
 * after the location permission was granted.
 */
public final class LocationHelper {
    public final Context context;
    public final LocationManager locationManager;
    public boolean canGetLocation = false;
    public Location location;
    public double latitude;
    public double longitude;

    @SuppressLint("MissingPermission")
    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkEnabled || gpsEnabled) {
            canGetLocation = true;
            // The network fix comes first; GPS is asked only when the network has none.
            if (networkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null && gpsEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }
}
