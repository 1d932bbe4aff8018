/*
 * Caches one long preference, read lazily on the first get and written through on set; a missing
 * key reads as 0.
 */
package measurement;

import app.measurement.MeasurementPrefs;

/**
 * A time in milliseconds kept in the measurement preferences; 0 when not set.
 */
public final class TimestampPreference {
    public final MeasurementPrefs prefs;
    public final String key;
    private boolean loaded;
    private long value;

    public TimestampPreference(MeasurementPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public final long get() {
        if (!loaded) {
            loaded = true;
            value = prefs.getPreferences().getLong(key, 0L);
        }
        return value;
    }

    /**
     * The editor's apply is asynchronous, so the cached value is updated here and later get calls
     * see the new time at once.
     */
    public final void set(long time) {
        prefs.getPreferences().edit().putLong(key, time).apply();
        value = time;
        loaded = true;
    }
}
