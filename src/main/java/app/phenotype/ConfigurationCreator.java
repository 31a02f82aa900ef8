/*
 * Rebuilds a Configuration from a safe-parcel stream. It reads the object header to learn where
 * the object ends, reads tagged fields until that position, and passes them to the Configuration
 * constructor. Field id 2 is the int, id 3 is an array built with zzi.CREATOR, and id 4 is a
 * string array.
 */
package app.phenotype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.zzi;

public final class ConfigurationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Configuration[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String[] strings = null;
        // Returns the position where this object ends; fields absent from the stream keep the
        // defaults set here (0 or null).
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        zzi[] flags = null;
        int number = 0;
        while (parcel.dataPosition() < objectEnd) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // If the same id appears twice, the later value overwrites the earlier one.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    number = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    flags = SafeParcelReader.createTypedArray(parcel, fieldHeader, zzi.CREATOR);
                    break;
                case 4:
                    strings = SafeParcelReader.createStringArray(parcel, fieldHeader);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so streams with extra fields
                    // can still be read.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // The overload that takes objectEnd checks the read position against the end recorded in
        // the header.
        SafeParcelReader.validateObjectHeader(parcel, objectEnd);
        return new Configuration(number, flags, strings);
    }
}
