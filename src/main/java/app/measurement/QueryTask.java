/*
 * Callable that makes sure measurement is initialized, then queries the database for events
 * matching the request data, appId and origin, and returns that result.
 */
package app.measurement;

import java.util.concurrent.Callable;

/**
 * Callable that queries the database.
 */
public final class QueryTask implements Callable<Object> {

    public final AppContext owner;
    public final UploadInfo request;

    public final String appId;
    public final String origin;

    public QueryTask(final AppContext owner, final UploadInfo request,
            final String appId, final String origin) {
        this.owner = owner;
        this.request = request;
        this.appId = appId;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        // Initialization runs on every call, before the database is fetched.
        owner.measurement.ensureInitialized();
        return owner.measurement.getDatabase().queryEvents(request.data, appId,
                origin);
    }

}
