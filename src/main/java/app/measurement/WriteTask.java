/*
 * Callable that makes sure measurement is initialized, then writes the request data under appId
 * and origin through writeEvent and returns what writeEvent returns.
 */
package app.measurement;

import java.util.concurrent.Callable;

/**
 * Callable that calls {@code writeEvent} on the database.
 */
public final class WriteTask implements Callable<Object> {

    public final AppContext owner;
    public final UploadInfo request;

    public final String appId;
    public final String origin;

    public WriteTask(final AppContext owner, final UploadInfo request,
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
        return owner.measurement.getDatabase().writeEvent(request.data, appId,
                origin);
    }
}
