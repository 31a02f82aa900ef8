/*
 * Decodes a zan that pairs a String key (field 2) with a FastJsonResponse.Field (field 3), plus a
 * version int (field 1), and creates zan arrays.
 */
package com.google.android.gms.common.server.response;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

public final class OooO00o implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int versionCode = 0;
    // n is the object's end position; fields are read until the parcel reaches it.
    int n = SafeParcelReader.validateObjectHeader(parcel);
    String key = null;
    FastJsonResponse.Field field = null;
    while (parcel.dataPosition() < n) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // Unrecognised ids are skipped, so key or field stays null when its entry is absent.
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            SafeParcelReader.skipUnknownField(parcel, header);
          } else {
            field = SafeParcelReader.createParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
          }
        } else {
          key = SafeParcelReader.createString(parcel, header);
        }
      } else {
        versionCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Requires the reads to end exactly at n.
    SafeParcelReader.ensureAtEnd(parcel, n);
    return new zan(versionCode, key, field);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zan[size];
  }
}
