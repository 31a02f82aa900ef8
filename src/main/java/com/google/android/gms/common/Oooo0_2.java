/*
 * Rebuilds a zzj from a parcel: validateObjectHeader gives the end offset of the object, and
 * fields are read by id until that offset. ensureAtEnd then checks that reading stopped exactly
 * there.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class Oooo0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        IBinder binder = null;

        // Ids 1 to 4 fill the string, binder and two flags; unknown ids are skipped, so extra
        // fields do not break reading. Any field that is absent keeps its null or false default.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzj(text, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives the platform a typed zzj array of the requested size.
        return new zzj[size];
    }
}
