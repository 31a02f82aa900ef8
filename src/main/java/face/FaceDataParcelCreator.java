/*
 * Rebuilds a zza from a SafeParcel. It walks the field headers up to the object's end, reads field
 * 2 as a PointF array and field 3 as an int, skips any other id, and passes both to the zza
 * constructor.
 */
package face;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.face.internal.client.zza;

public final class FaceDataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults, null points and 0, are kept when a field is absent.
        PointF[] pointFArr = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    i = SafeParcelReader.readInt(parcel, readHeader);
                }
            } else {
                pointFArr = SafeParcelReader.createTypedArray(parcel, readHeader, PointF.CREATOR);
            }
        }
        // Throws unless reading stopped exactly at the end position taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zza(pointFArr, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
