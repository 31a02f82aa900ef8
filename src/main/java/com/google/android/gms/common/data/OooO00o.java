/*
 * Rebuilds a BitmapTeleporter from a safe-parcel encoded Parcel and creates arrays of that type.
 */
package com.google.android.gms.common.data;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class OooO00o implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int versionCode = 0;
    // The returned value is the object's end position; fields are read one by one until the parcel
    // reaches it.
    int startPosition = SafeParcelReader.validateObjectHeader(parcel);
    ParcelFileDescriptor fileDescriptor = null;
    int contentsFlag = 0;
    while (parcel.dataPosition() < startPosition) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // Id 1 is the version code, 2 the file descriptor and 3 an int flag; other ids are skipped,
      // and missing fields keep 0 or null.
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            SafeParcelReader.skipUnknownField(parcel, header);
          } else {
            contentsFlag = SafeParcelReader.readInt(parcel, header);
          }
        } else {
          fileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
        }
      } else {
        versionCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Fails unless reading stopped exactly at that end position.
    SafeParcelReader.ensureAtEnd(parcel, startPosition);
    return new BitmapTeleporter(versionCode, fileDescriptor, contentsFlag);
  }

  @Override
  public final Object[] newArray(int size) {
    return new BitmapTeleporter[size];
  }
}
