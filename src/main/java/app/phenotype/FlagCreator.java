/*
 * Rebuilds a zzi from a safe-parcel stream. It reads the object header to get the end position,
 * loops over tagged fields until that point, and passes the values to the zzi constructor in id
 * order from 2 to 9. Ids 2 and 6 are strings, 3 a long, 4 a boolean, 5 a double, 7 a byte array,
 * and 8 and 9 ints.
 */
package app.phenotype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.phenotype.zzi;

public final class FlagCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzi[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String secondString = null;
        // Fields absent from the stream keep these defaults: 0.0, 0, false, 0 or null. For
        // example, a stream with only id 4 set to true yields that boolean, with both strings and
        // the byte array null and every number zero.
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        double doubleValue = 0.0d;
        long longValue = 0;
        boolean booleanValue = false;
        byte[] byteArray = null;
        int firstInt = 0;
        int secondInt = 0;
        String firstString = null;
        while (parcel.dataPosition() < objectEnd) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // The two strings (ids 2 and 6) and the two ints (ids 8 and 9) have the same types, so
            // a wrong label or a swapped constructor argument would still compile and silently mix
            // up the values. A repeated id keeps its last value.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    firstString = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    longValue = SafeParcelReader.readLong(parcel, fieldHeader);
                    break;
                case 4:
                    booleanValue = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 5:
                    doubleValue = SafeParcelReader.readDouble(parcel, fieldHeader);
                    break;
                case 6:
                    secondString = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 7:
                    byteArray = SafeParcelReader.createByteArray(parcel, fieldHeader);
                    break;
                case 8:
                    firstInt = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 9:
                    secondInt = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so streams with extra fields
                    // still parse.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // The overload that takes objectEnd checks the read position against the end recorded in
        // the header.
        SafeParcelReader.validateObjectHeader(parcel, objectEnd);
        return new zzi(firstString, longValue, booleanValue, doubleValue, secondString, byteArray, firstInt, secondInt);
    }
}
