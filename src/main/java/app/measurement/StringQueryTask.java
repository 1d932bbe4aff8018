/*
 * Callable that makes sure measurement is initialized, then runs the queryEvents variant that
 * takes appId, origin and a tag, and returns its result.
 */
package app.measurement;

import java.util.concurrent.Callable;

/**
 * Callable that queries the database.
 */
public final class StringQueryTask implements Callable<Object> {

    public final AppContext owner;

    public final String tag;
    public final String appId;
    public final String origin;

    public StringQueryTask(final AppContext owner, final String appId,
            final String origin, final String tag) {
        this.owner = owner;
        this.appId = appId;
        this.origin = origin;
        this.tag = tag;
    }

    @Override
    public final Object call() {
        owner.measurement.ensureInitialized();
        // Passes appId, origin and tag, where QueryTask passes request data, appId and origin.
        return owner.measurement.getDatabase().queryEvents(appId, origin, tag);
    }

}
