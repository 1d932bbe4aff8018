/*
 * Adapts an API call to a task: execute does the remote work, and any failure ends up as an
 * exception on the shared result source. invoke catches exceptions from execute and turns remote
 * failures into an ApiException built from a mapped Status.
 */
package app.api2;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import tasks.ResultSource;

public abstract class ApiTaskCall<T> extends ApiTaskBase {
    public final ResultSource<T> resultSource;

    public ApiTaskCall(ResultSource resultSource) {
        super(4);
        this.resultSource = resultSource;
    }

    @Override
    public final void reportFailure(Status status) {
        this.resultSource.setException(new ApiException(status));
    }

    @Override
    public final void reportException(Exception exception) {
        this.resultSource.setException(exception);
    }

    @Override
    public final void invoke(ClientConnection<?> connection) throws DeadObjectException {
        try {
            execute(connection);
        } catch (DeadObjectException e) {
            reportFailure(StatusMapper.fromException(e));
            // A dead binder is reported on the result source and then rethrown, so the caller of
            // invoke also learns the connection is gone.
            throw e;
        } catch (RemoteException e) {
            // Other remote failures are only reported; invoke then returns normally.
            reportFailure(StatusMapper.fromException(e));
        } catch (RuntimeException e) {
            // Runtime exceptions go to the result source unchanged, without a Status.
            this.resultSource.setException(e);
        }
    }

    public abstract void execute(ClientConnection<?> connection) throws RemoteException;
}
