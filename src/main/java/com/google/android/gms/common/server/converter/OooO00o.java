/*
 * Creates a zaa from a safe-parcel Parcel holding a version int (field 1) and a nested
 * StringToIntConverter (field 2).
 */
package com.google.android.gms.common.server.converter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

public final class OooO00o implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int versionCode = 0;
    // The returned value bounds the loop as the end position of the object's data.
    int startPosition = SafeParcelReader.validateObjectHeader(parcel);
    StringToIntConverter stringToIntMap = null;
    while (parcel.dataPosition() < startPosition) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // Any id other than 1 or 2 is skipped; if field 2 is absent, the converter stays null.
      if (fieldId == 1) {
        versionCode = SafeParcelReader.readInt(parcel, header);
      } else if (fieldId != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        stringToIntMap = SafeParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
      }
    }
    // Verifies that the read ended exactly at the object's end position.
    SafeParcelReader.ensureAtEnd(parcel, startPosition);
    return new zaa(versionCode, stringToIntMap);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zaa[size];
  }
}
