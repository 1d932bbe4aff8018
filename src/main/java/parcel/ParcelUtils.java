/*
 * Static helpers that forward to SafeParcelReader to read a safe-parcelled object field by field.
 * Callers call beginHeader to get the object's end position, read each field header and pass it to
 * a typed reader or to a skip method, then call finishHeader with that end position.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the fields of a safe-parcelled object, through SafeParcelReader. beginHeader gives the end
 * position of the object; each field's header carries its id and size.
 */
public final class ParcelUtils {
    /**
     * No instances; every member is static.
     */
    private ParcelUtils() {
    }

    /**
     * Validates the object header and returns the position where the object ends; pass that value
     * to finishHeader.
     */
    public static int beginHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    /**
     * Checks that reading stopped exactly at end and throws through SafeParcelReader if it did
     * not.
     */
    public static void finishHeader(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static int readFieldSize(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /**
     * Throws unless a field has the size its type needs.
     */
    public static void checkFieldSize(Parcel parcel, int size, int expected) {
        // For a float field the caller might pass expected 4; a size of 8 then throws with the
        // message "Expected size 4 got 8 (0x8)", with the parcel attached to the ParseException.
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size + " (0x"
                    + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static int readIntField(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long readLongField(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    /**
     * Returns a boxed Float, unlike the primitive int and long readers above.
     */
    public static Float readFloatField(Parcel parcel, int header) {
        return SafeParcelReader.readFloatObject(parcel, header);
    }

    public static String readStringField(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /**
     * Moves the parcel past a field by the size in its header, so fields with unknown ids can be
     * skipped without being read.
     */
    public static void skipField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }
}
