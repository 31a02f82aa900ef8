/*
 * Decodes a GoogleSignInOptionsExtensionParcelable from a SafeParcel Parcel, reading fields 1 and
 * 2 as ints and field 3 as a Bundle, skipping any other id, then checking the end offset and
 * building the object; missing fields stay 0 or null.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInOptionsExtensionParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        int intField2 = 0;
        int intField1 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // The nested ifs act as a switch on ids 1, 2 and 3, and the final else skips unknown
            // ids so reading stays on field boundaries.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                } else {
                    intField2 = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                intField1 = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is field 1, field 2, then the bundle.
        return new GoogleSignInOptionsExtensionParcelable(intField1, intField2, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
