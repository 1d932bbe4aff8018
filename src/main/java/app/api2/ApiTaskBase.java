package app.api2;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

/**
 * A call to a connected API client, of a type; its outcome is reported as a failure status or an
 * exception.
 */
public abstract class ApiTaskBase {
    public final int type;

    public ApiTaskBase(int type) {
        this.type = type;
    }

    public abstract void reportFailure(Status status);

    public abstract void reportException(Exception exception);

    public abstract void invoke(ClientConnection<?> connection) throws DeadObjectException;
}
