/*
 * Decodes a zzc from a safe-parcel Parcel: a Bundle, a Feature array, an int and a
 * ConnectionTelemetryConfiguration, each read by field id in whatever order they appear.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class Oooo0_2 implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value is the object's end position; the loop below stops when the parcel
    // position reaches it.
    int startPosition = SafeParcelReader.validateObjectHeader(parcel);
    ConnectionTelemetryConfiguration connectionTelemetryConfig = null;
    Bundle extras = null;
    Feature[] features = null;
    int versionCode = 0;
    while (parcel.dataPosition() < startPosition) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // Ids 1 to 4 map to extras, features, the int and the telemetry config; unknown ids are
      // skipped, so any missing field stays null or 0.
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              SafeParcelReader.skipUnknownField(parcel, header);
            } else {
              connectionTelemetryConfig = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
            }
          } else {
            versionCode = SafeParcelReader.readInt(parcel, header);
          }
        } else {
          features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
        }
      } else {
        extras = SafeParcelReader.createBundle(parcel, header);
      }
    }
    // Fails if the reads did not finish exactly at the end position.
    SafeParcelReader.ensureAtEnd(parcel, startPosition);
    // Argument order follows the zzc constructor, not the field ids: id 3 is passed third and id 4
    // last.
    return new zzc(extras, features, versionCode, connectionTelemetryConfig);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzc[size];
  }
}
