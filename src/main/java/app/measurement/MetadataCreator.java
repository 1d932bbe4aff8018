package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelUtils;

public final class MetadataCreator implements Parcelable.Creator<UserAttributeParcel>
{
    @Override
    public UserAttributeParcel createFromParcel(Parcel parcel) {
        int end = ParcelUtils.beginHeader(parcel);
        int version = 0;
        String name = null;
        long timestamp = 0L;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String origin = null;
        Double doubleValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
            case '\u0001':
                version = ParcelUtils.readIntField(parcel, header);
                break;
            case '\u0002':
                name = ParcelUtils.readStringField(parcel, header);
                break;
            case '\u0003':
                timestamp = ParcelUtils.readLongField(parcel, header);
                break;
            case '\u0004':
                final int longSize;
                if ((longSize = ParcelUtils.readFieldSize(parcel, header)) == 0) {
                    longValue = null;
                    break;
                }
                ParcelUtils.checkFieldSize(parcel, longSize, 8);
                longValue = parcel.readLong();
                break;
            case '\u0005':
                floatValue = ParcelUtils.readFloatField(parcel, header);
                break;
            case '\u0006':
                stringValue = ParcelUtils.readStringField(parcel, header);
                break;
            case '\u0007':
                origin = ParcelUtils.readStringField(parcel, header);
                break;
            case '\b':
                final int doubleSize;
                if ((doubleSize = ParcelUtils.readFieldSize(parcel, header)) == 0) {
                    doubleValue = null;
                    break;
                }
                ParcelUtils.checkFieldSize(parcel, doubleSize, 8);
                doubleValue = parcel.readDouble();
                break;
            default:
                ParcelUtils.skipField(parcel, header);
                break;
            }
        }
        ParcelUtils.finishHeader(parcel, end);
        return new UserAttributeParcel(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }
    
    @Override
    public UserAttributeParcel[] newArray(int size) {
        return new UserAttributeParcel[size];
    }
}
