/*
 * Rebuilds a FavaDiagnosticsEntity from a safe-parcel by reading tagged fields until the object's
 * end, then passing the collected values to the constructor. newArray supplies typed arrays for
 * the Parcelable machinery.
 */
package diagnostics;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class DiagnosticsEntityCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The returned value is the parcel position where this object's data ends, and it bounds
        // the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Any field absent from the parcel keeps its default here: 0, or null for the string.
        int versionCode = 0;
        int version = 0;
        String packageName = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int key = SafeParcelReader.readHeader(parcel);
            // Each header holds a field id and a size; ids 1 to 3 are recognised and may appear in
            // any order.
            switch (SafeParcelReader.getFieldId(key)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, key);
                    break;
                case 2:
                    packageName = SafeParcelReader.createString(parcel, key);
                    break;
                case 3:
                    version = SafeParcelReader.readInt(parcel, key);
                    break;
                default:
                    // Skipping by the header's size keeps the read position aligned, so an
                    // unrecognised field does not throw off later reads.
                    SafeParcelReader.skipUnknownField(parcel, key);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the end position found at the start.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new FavaDiagnosticsEntity(versionCode, packageName, version);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new FavaDiagnosticsEntity[size];
    }
}
