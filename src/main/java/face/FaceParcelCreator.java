/*
 * Rebuilds a FaceParcel from a SafeParcel by reading field ids 1 to 15 in whatever order they
 * arrive, skipping unknown ids, and passing the collected values to one constructor call. Ids 9
 * and 13 are typed arrays built with their own CREATOR, and the rest are ints and floats.
 */
package face;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.face.internal.client.FaceParcel;
import com.google.android.gms.vision.face.internal.client.LandmarkParcel;
import com.google.android.gms.vision.face.internal.client.zza;

public final class FaceParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Unlike the other floats, field 15 defaults to -1 when it is absent.
        float f = -1.0f;
        int i = 0;
        int i2 = 0;
        float f2 = 0.0f;
        float f3 = 0.0f;
        float f4 = 0.0f;
        float f5 = 0.0f;
        float f6 = 0.0f;
        float f10 = 0.0f;
        float f11 = 0.0f;
        // Fields 7, 8 and 14 default to Float.MAX_VALUE rather than 0 when they are missing.
        float f7 = 3.4028235E38f;
        float f8 = 3.4028235E38f;
        float f9 = 3.4028235E38f;
        LandmarkParcel[] landmarkParcelArr = null;
        zza[] faceDataArr = null;
        // A repeated field id overwrites the earlier value, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    f2 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 4:
                    f3 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 5:
                    f4 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 6:
                    f5 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 7:
                    f7 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 8:
                    f8 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 9:
                    landmarkParcelArr = SafeParcelReader.createTypedArray(parcel, readHeader, LandmarkParcel.CREATOR);
                    break;
                case 10:
                    f6 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 11:
                    f10 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 12:
                    f11 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 13:
                    // Elements are built with zza.CREATOR, and zza is the same class that
                    // FaceDataParcelCreator returns.
                    faceDataArr = SafeParcelReader.createTypedArray(parcel, readHeader, zza.CREATOR);
                    break;
                case 14:
                    f9 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 15:
                    f = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order follows neither the field ids nor the local names. Field 14 (f9)
        // comes ninth, before the landmarks, and fields 10 to 12 come after them. For example, a
        // parcel holding only fields 1 and 2 gives those two ints, zeros for fields 3 to 6 and 10
        // to 12, Float.MAX_VALUE for fields 7, 8 and 14, null arrays, and -1 last.
        return new FaceParcel(i, i2, f2, f3, f4, f5, f7, f8, f9, landmarkParcelArr, f6, f10, f11, faceDataArr, f);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FaceParcel[i];
    }
}
