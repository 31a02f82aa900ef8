/*
 * Static helpers for the int-flag and binder conventions used when reading and writing Parcels.
 */
package app.parcel;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    private static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

    /**
     * A leading int of 0 means null; any other value means an object follows, built by the
     * creator.
     */
    public static <T extends Parcelable> T readTypedValue(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /**
     * A null interface becomes a null binder, so the reader gets null back.
     */
    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(iInterface.asBinder());
        }
    }

    /**
     * Writes true as 1 and false as 0.
     */
    public static void writeBooleanValue(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    private ParcelUtils() {
    }
}
