package measurement;

import app.measurement.MeasurementOwner;

/**
 * A time in milliseconds kept in the measurement preferences; 0 when not set.
 */
public final class TimestampPreference {
    public final MeasurementOwner owner;
    public final String key;
    private boolean loaded;
    private long value;

    public TimestampPreference(MeasurementOwner owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public final long get() {
        if (!loaded) {
            loaded = true;
            value = owner.getPreferences().getLong(key, 0L);
        }
        return value;
    }

    public final void set(long time) {
        owner.getPreferences().edit().putLong(key, time).apply();
        value = time;
        loaded = true;
    }
}
