/*
 * Holds a service binder and its interface descriptor and wraps them as a RemoteService on demand.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;

import api.Api;

/**
 * The client of a remote service bound at binder.
 */
public class RemoteServiceClient implements Api.AnyClient {
    public final IBinder binder;
    public final String descriptor;

    public RemoteServiceClient(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * Each call builds a new RemoteService over the same binder and descriptor.
     */
    public final IInterface getService() {
        return new RemoteService(binder, descriptor);
    }
}
