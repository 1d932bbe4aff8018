package clientbase;

import android.os.Parcelable;

/**
 * A payload sent to a remote service in a parcel.
 */
public interface ParcelablePayload extends Parcelable {
}
