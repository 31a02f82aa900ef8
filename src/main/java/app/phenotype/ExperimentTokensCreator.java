/*
 * Rebuilds an ExperimentTokens from a safe-parcel stream. It reads the object header to get the
 * end position and loops over tagged fields until that point. Field id 2 is a string, 3 a byte
 * array, 4 to 7 and 9 arrays of byte arrays, and 8 an int array. Each field has its own local, and
 * the constructor receives them in id order from 2 to 9, whatever order they arrive in.
 */
package app.phenotype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.phenotype.ExperimentTokens;

public final class ExperimentTokensCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ExperimentTokens[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        byte[][] byteArrays9 = null;
        // Any field not in the stream stays null. For example, a stream holding only ids 8 and 2
        // gives a result with the string and the int array set and every byte array null.
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        byte[] byteArray = null;
        byte[][] byteArrays7 = null;
        byte[][] byteArrays6 = null;
        byte[][] byteArrays5 = null;
        int[] intArray = null;
        byte[][] byteArrays4 = null;
        while (parcel.dataPosition() < objectEnd) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // The five byte-array-array fields share one reader, so only the case label decides
            // which constructor slot gets the value. Moving a label silently swaps arguments of
            // the same type.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    string = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    byteArray = SafeParcelReader.createByteArray(parcel, fieldHeader);
                    break;
                case 4:
                    byteArrays4 = SafeParcelReader.createByteArrayArray(parcel, fieldHeader);
                    break;
                case 5:
                    byteArrays5 = SafeParcelReader.createByteArrayArray(parcel, fieldHeader);
                    break;
                case 6:
                    byteArrays6 = SafeParcelReader.createByteArrayArray(parcel, fieldHeader);
                    break;
                case 7:
                    byteArrays7 = SafeParcelReader.createByteArrayArray(parcel, fieldHeader);
                    break;
                case 8:
                    intArray = SafeParcelReader.createIntArray(parcel, fieldHeader);
                    break;
                case 9:
                    byteArrays9 = SafeParcelReader.createByteArrayArray(parcel, fieldHeader);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size instead of failing, so streams
                    // with extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // The overload that takes objectEnd checks the read position against the end recorded in
        // the header before the object is built.
        SafeParcelReader.validateObjectHeader(parcel, objectEnd);
        return new ExperimentTokens(string, byteArray, byteArrays4, byteArrays5, byteArrays6, byteArrays7, intArray, byteArrays9);
    }
}
