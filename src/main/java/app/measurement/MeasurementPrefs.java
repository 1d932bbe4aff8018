package app.measurement;

import android.content.Context;
import android.content.SharedPreferences;

import measurement.ConfigRegistry;
import measurement.StringPreference;
import measurement.TimestampPreference;

/**
 * The measurement preferences. load reads the preference file; the typed preferences read it
 * lazily.
 */
public final class MeasurementPrefs extends BaseComponent {
    public SharedPreferences storedPreferences;
    public final TimestampPreference firstRunTime = new TimestampPreference(this, "first_run_time");
    public final TimestampPreference firstOpenTime = new TimestampPreference(this, "first_open_time");
    /** Install begin time of the last install referrer campaign logged. */
    public final TimestampPreference installTime = new TimestampPreference(this, "install_begin_time");
    public final TimestampPreference promotion = new TimestampPreference(this, "promotion_time");
    /** The app instance id last handed out, cleared when the app id changes. */
    public final StringPreference appInstanceId = new StringPreference(this, "app_instance_id");

    public MeasurementPrefs(AppMeasurementSdk host) {
        super(host);
    }

    public final void load() {
        storedPreferences = context().getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    public final SharedPreferences getPreferences() {
        if (storedPreferences == null) {
            load();
        }
        return storedPreferences;
    }

    public final ConfigRegistry config() {
        return ((AppMeasurementSdk) host).config;
    }

    /**
     * The stored measurement setting, null when none is stored.
     */
    public final Boolean getMeasurementEnabled() {
        SharedPreferences preferences = getPreferences();
        return preferences.contains("measurement_enabled") ? preferences.getBoolean("measurement_enabled", true) : null;
    }

    public final void setMeasurementEnabled(Boolean enabled) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (enabled == null) {
            editor.remove("measurement_enabled");
        } else {
            editor.putBoolean("measurement_enabled", enabled);
        }
        editor.apply();
    }
}
