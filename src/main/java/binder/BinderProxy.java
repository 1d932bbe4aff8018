package binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A remote interface: its binder and the descriptor its transactions carry.
 */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
