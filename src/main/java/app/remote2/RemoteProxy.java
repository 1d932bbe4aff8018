/*
 * Client side of a Binder interface. obtainRequest makes a Parcel headed by the descriptor token,
 * the caller writes its arguments, and transactAndRead sends the Parcel and returns the reply.
 */
package app.remote2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override public final IBinder asBinder() {
        return remote;
    }

    /**
     * The request Parcel is always recycled. On success the caller owns the returned reply and
     * must recycle it. readException rethrows an exception written by the remote side, and the
     * reply is recycled before the exception propagates.
     */
    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public final Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
