/*
 * Reads a zzc from a SafeParcel-formatted Parcel. It validates the object header to get the end
 * offset, then reads tagged fields until it reaches that offset. It then builds the object from
 * one boolean and two longs.
 */
package app.clearcut;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.clearcut.zzc;

public final class ClearcutCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field the parcel omits keeps its default of false, 0 or 0; a repeated field id
        // overwrites the earlier value.
        boolean flag = false;
        long longField3 = 0;
        long longField2 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                longField2 = SafeParcelReader.readLong(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                longField3 = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // the field 3 value is passed before the field 2 value
        return new zzc(flag, longField3, longField2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
