/*
 * Rebuilds an EventParcel from a parcel written in tagged-field form. It reads the header to find
 * where the object ends, then reads one tagged field at a time until that position, choosing the
 * reader by field id.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelUtils;

public final class EventParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      String name = null;
      int end = ParcelUtils.beginHeader(parcel);
      long time = 0L;
      EventParams eventParams = null;
      String origin = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Casting to char keeps the low 16 bits of the header as the field id; ids 2 to 5 fill
         // name, params, origin and time, and any other id is skipped.
         switch((char)header) {
         case 2:
            name = ParcelUtils.readString(parcel, header);
            break;
         case 3:
            eventParams = ParcelUtils.readParcelable(parcel, header, EventParams.CREATOR);
            break;
         case 4:
            origin = ParcelUtils.readString(parcel, header);
            break;
         case 5:
            time = ParcelUtils.readLong(parcel, header);
            break;
         default:
            ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.finishHeader(parcel, end);
      // Fields absent from the parcel stay null, or 0 for time.
      return new EventParcel(name, eventParams, origin, time);
   }

   @Override
   public final Object[] newArray(int size) {
      return new EventParcel[size];
   }
}
