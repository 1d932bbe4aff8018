package measurement;

import app.measurement.MeasurementOwner;

/**
 * A string kept in the measurement preferences, read once and cached in value; setting null
 * removes it.
 */
public final class StringPreference {
    public final MeasurementOwner owner;
    public final String key;
    public boolean loaded;
    public String value;

    public StringPreference(MeasurementOwner owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public final void set(String value) {
        owner.getPreferences().edit().putString(key, value).apply();
        this.value = value;
        this.loaded = true;
    }
}
