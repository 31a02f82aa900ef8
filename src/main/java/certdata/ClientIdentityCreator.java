/*
 * Rebuilds a ClientIdentity from a safe-parcel: the header gives the end position, and the loop
 * reads field headers until it reaches that position. Field 1 is read as an int, field 2 as a
 * string, and any other id is skipped, so absent fields keep 0 and null. ensureAtEnd then checks
 * the position, and newArray makes typed arrays.
 */
package certdata;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;

public final class ClientIdentityCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    int i = SafeParcelReader.readHeader(paramParcel);
    int j = 0;
    String str = null;
    while (paramParcel.dataPosition() < i) {
      int k = SafeParcelReader.validateObjectHeader(paramParcel);
      switch (SafeParcelReader.getFieldId(k)) {
        default:
          SafeParcelReader.skipUnknownField(paramParcel, k);
          break;
        case 2:
          str = SafeParcelReader.createString(paramParcel, k);
          break;
        case 1:
          j = SafeParcelReader.readInt(paramParcel, k);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new ClientIdentity(j, str);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new ClientIdentity[paramInt];
  }
}
