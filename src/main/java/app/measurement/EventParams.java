/*
 * Wraps an event's parameter bundle so it can travel in a Parcel. writeToParcel writes the bundle,
 * and CREATOR reads it back into a new instance.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters of an event, parcelled as a bundle.
 */
public final class EventParams implements Parcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
        @Override
        public EventParams createFromParcel(Parcel parcel) {
            // Reading with this class's loader lets parcelable values inside the bundle be
            // rebuilt.
            return new EventParams(parcel.readBundle(EventParams.class.getClassLoader()));
        }

        @Override
        public EventParams[] newArray(int size) {
            return new EventParams[size];
        }
    };

    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        // A null bundle becomes an empty one, so size, writeToParcel and toString never meet null.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public final int size() {
        return bundle.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }

    @Override
    public String toString() {
        return bundle.toString();
    }
}
