/*
 * Rebuilds a Scope from a parcel the same way: it reads the header's end offset, reads fields by
 * id until that offset, and checks that reading ended exactly there.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

public final class OooO00o implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        int number = 0;
        // Id 1 is the int and id 2 the string; unknown ids are skipped. If a field is absent,
        // number stays 0 and text stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Scope(number, text);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
