/*
 * Counts how many times each ad id is reported visible. It runs on the counter's own thread, keeps
 * at most 100 distinct ids, and records the time each id was first seen.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

public final class AdVisibilityUpdate implements Runnable {

    public final AdCounter counter;
    public final String adId;
    public final long timestamp;

    public AdVisibilityUpdate(final AdCounter counter,
            final String adId, final long timestamp) {
        this.counter = counter;
        this.adId = adId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        counter.checkAvailable();
        counter.checkOnThread();
        Preconditions.checkNotEmpty(adId);
 
        // An empty map means this is the first tracked ad, so its timestamp starts the batch.
        if (counter.visibleAds.isEmpty()) {
            counter.firstTimestamp = timestamp;
        }

        final Integer count = counter.visibleAds
                .getOrDefault(adId, null);

        if (count != null) {
            counter.visibleAds.put(adId, count.
                    intValue() + 1);
        } else if (counter.visibleAds.size() >= 100) {
            counter.logger().warning.log("Too many ads visible");
            return;
        } else {
           counter.visibleAds.put(adId, 1);
           counter.timestamps.put(adId, timestamp);
        }
    }
}
