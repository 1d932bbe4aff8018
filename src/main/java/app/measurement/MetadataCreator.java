package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelUtils;

public final class MetadataCreator implements Parcelable.Creator<RawEvent>
{
    @Override
    public RawEvent createFromParcel(Parcel parcel) {
        int startHeader = ParcelUtils.beginHeader(parcel);
        int identifier = 0;
        String intermediate = null;
        long trackId = 0L;
        Long itemId = null;
        Float parentId = null;
        String serial = null;
        String slug = null;
        Double option = null;
        while (parcel.dataPosition() < startHeader) {
            int header = parcel.readInt();
            switch ((char)header) {
            case '\u0001':
                identifier = ParcelUtils.readIntField(parcel, header);
                break;
            case '\u0002':
                intermediate = ParcelUtils.readStringField(parcel, header);
                break;
            case '\u0003':
                trackId = ParcelUtils.readLongField(parcel, header);
                break;
            case '\u0004':
                final int object;
                if ((object = ParcelUtils.readFieldSize(parcel, header)) == 0) {
                    itemId = null;
                    break;
                }
                ParcelUtils.checkFieldSize(parcel, object, 8);
                itemId = parcel.readLong();
                break;
            case '\u0005':
                parentId = ParcelUtils.readFloatField(parcel, header);
                break;
            case '\u0006':
                serial = ParcelUtils.readStringField(parcel, header);
                break;
            case '\u0007':
                slug = ParcelUtils.readStringField(parcel, header);
                break;
            case '\b':
                final int object2;
                if ((object2 = ParcelUtils.readFieldSize(parcel, header)) == 0) {
                    option = null;
                    break;
                }
                ParcelUtils.checkFieldSize(parcel, object2, 8);
                option = parcel.readDouble();
                break;
            default:
                ParcelUtils.skipField(parcel, header);
                break;
            }
        }
        ParcelUtils.finishHeader(parcel, startHeader);
        return new RawEvent(identifier, intermediate, trackId, itemId, parentId, serial, slug, option);
    }
    
    @Override
    public RawEvent[] newArray(int size) {
        return new RawEvent[size];
    }
}
