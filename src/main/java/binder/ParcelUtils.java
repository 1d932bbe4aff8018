package binder;

public final class ParcelUtils {
    /** The presence flag written before a parcelable that is there; 0 marks a null one. */
    public static final int marker = 1;

    private ParcelUtils() {
    }
}
