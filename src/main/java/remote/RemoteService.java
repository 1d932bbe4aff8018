package remote;

import android.os.IBinder;

import binder.BinderProxy;

/**
 * A remote service taking one-way transactions.
 */
public final class RemoteService extends BinderProxy {
    public RemoteService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
