/*
 * Stores a boolean in a Parcel as the int 1 or 0, and reads any nonzero int back as true, so reads
 * must follow write order.
 */
package ipc;

import android.os.Parcel;

public class ParcelBooleans {

    private static final ClassLoader classLoader = ParcelBooleans.class.getClassLoader();

    private ParcelBooleans() {
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
