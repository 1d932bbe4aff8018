/*
 * A request that writes the builder's payload into a Parcel and sends it to the client's remote
 * service, completing the task without waiting for a reply. Any throwable from the send is
 * rethrown unchanged.
 */
package app.api2;

import android.os.Parcel;

import api.Api;
import binder.BinderProxy;
import binder.ParcelUtils;
import clientbase.ParcelablePayload;
import com.google.android.gms.common.Feature;
import remote.RemoteService;
import remote.RemoteServiceClient;
import tasks.ResultSource;

public final class ParcelableRequest extends ApiRequest {
    public final ApiRequest.Builder builder;

    // Sends the payload as a one-way transaction and completes the task.
    @Override
    public final void call(Api.AnyClient client, ResultSource resultSource) {
        try {
            // The payload comes from the builder's value holder and may be null.
            ParcelablePayload payload = (ParcelablePayload) this.builder.source.value;
            BinderProxy proxy = (RemoteService) ((RemoteServiceClient) client).getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            // A leading int tells the receiver whether a payload follows: 0 for none, otherwise
            // the marker and then the payload's own fields.
            if (payload == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(ParcelUtils.marker);
                payload.writeToParcel(parcel, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does
                // not wait for the remote side.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled whether or not transact throws.
                parcel.recycle();
            }
            // The result is set to null only once the transaction has been sent without an
            // exception.
            resultSource.setResult(null);
        } catch (Throwable thrown) {
            // A RemoteException or any other throwable leaves call unchanged, even though call
            // declares no checked exceptions; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    public ParcelableRequest(ApiRequest.Builder builder, Feature[] features, boolean useFeatures) {
        super(features, useFeatures);
        this.builder = builder;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass as T, so this method always throws and
        // never returns.
        throw (T) thrown;
    }
}
