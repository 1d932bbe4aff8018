package app.measurement;

import androidx.collection.ArrayMap;

/**
 * Counts the ads on screen (at most 100): how often each was seen and since when, and since when
 * any ad has been seen.
 */
public final class AdCounter extends BaseComponent {
    public final ArrayMap<String, Integer> visibleAds = new ArrayMap<>();
    public final ArrayMap<String, Long> timestamps = new ArrayMap<>();
    public long firstTimestamp;

    public AdCounter(AppMeasurementSdk host) {
        super(host);
    }

    /**
     * The visible time of every ad counts anew from the given time.
     */
    public final void restartTimes(long time) {
        for (int i = 0; i < timestamps.size(); i++) {
            timestamps.setValueAt(i, time);
        }
        if (!timestamps.isEmpty()) {
            firstTimestamp = time;
        }
    }
}
