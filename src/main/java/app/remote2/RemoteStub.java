/*
 * Server side of a Binder interface. Subclasses override onRemoteRequest to read the arguments and
 * write the reply for each transaction code.
 */
package app.remote2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        // Registers this object under the descriptor, so a same-process queryLocalInterface call
        // with that descriptor returns this object directly.
        attachInterface(this, descriptor);
    }

    @Override public final IBinder asBinder() {
        return this;
    }

    @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes in the user range must carry the interface token; higher codes go to the framework first.
        if (code <= 0x00FFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return onRemoteRequest(code, data, reply);

    }

    /**
     * Returning false tells the Binder caller the code was not handled. Framework codes that the
     * superclass declines also reach here without a token check.
     */
    public boolean onRemoteRequest(int code, Parcel args, Parcel reply) {
        return false;
    }
}
