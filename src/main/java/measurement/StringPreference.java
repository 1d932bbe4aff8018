package measurement;

import app.measurement.MeasurementPrefs;

/**
 * A string kept in the measurement preferences, read once and cached in value; setting null
 * removes it.
 */
public final class StringPreference {
    public final MeasurementPrefs prefs;
    public final String key;
    public boolean loaded;
    public String value;

    public StringPreference(MeasurementPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public final void set(String value) {
        prefs.getPreferences().edit().putString(key, value).apply();
        this.value = value;
        this.loaded = true;
    }
}
