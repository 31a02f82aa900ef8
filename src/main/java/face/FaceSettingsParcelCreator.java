/*
 * Rebuilds a zzf from a SafeParcel, reading ints from ids 2 to 4, booleans from ids 5 and 6, and a
 * float from id 7. Id 1 and every other id are skipped. A value absent from the parcel keeps its
 * default: 0, false, or -1 for the float.
 */
package face;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.face.internal.client.zzf;

public final class FaceSettingsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float f = -1.0f;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        boolean z = false;
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    // The locals are named in reverse of their ids (id 2 goes to i3 and id 4 goes
                    // to i), and the constructor takes them back in id order.
                    i3 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    i2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    z2 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 7:
                    f = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws when reading overran or stopped short of the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzf(i3, i2, i, z, z2, f);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzf[i];
    }
}
