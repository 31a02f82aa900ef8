/*
 * Rebuilds a WakeLockEvent from a safe-parcel Parcel. Every field starts at a zero, false or null
 * default, the loop overwrites the fields whose ids appear, and the constructor then takes them in
 * its own order.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class OooO00o implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int versionCode = 0;
    String wakeLockKey = null;
    ArrayList<String> workSource = null;
    String packageName = null;
    String packageNameSpace = null;
    int wakeLockType = 0;
    int pid = 0;
    String eventName = null;
    long timeElapsedRealtime = 0;
    long eventTime = 0;
    float queueTime = 0;
    int aggregatedEventCount = 0;
    long secondaryTime = 0;
    String taskId = null;
    boolean requireMonitoredCall = false;
    // The returned value bounds the loop as the end position of the object's data.
    int startPos = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < startPos) {
      int header = SafeParcelReader.readHeader(parcel);
      // Ids 3, 7 and 9 have no case and fall to the default, so they are skipped like any unknown
      // id; a repeated id keeps the last value read.
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          timeElapsedRealtime = SafeParcelReader.readLong(parcel, header);
          break;
        case 4:
          wakeLockKey = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          wakeLockType = SafeParcelReader.readInt(parcel, header);
          break;
        case 6:
          // The work source arrives as a list of strings and stays null when field 6 is absent.
          workSource = SafeParcelReader.createStringList(parcel, header);
          break;
        case 8:
          eventTime = SafeParcelReader.readLong(parcel, header);
          break;
        case 10:
          packageName = SafeParcelReader.createString(parcel, header);
          break;
        case 11:
          pid = SafeParcelReader.readInt(parcel, header);
          break;
        case 12:
          packageNameSpace = SafeParcelReader.createString(parcel, header);
          break;
        case 13:
          eventName = SafeParcelReader.createString(parcel, header);
          break;
        case 14:
          aggregatedEventCount = SafeParcelReader.readInt(parcel, header);
          break;
        case 15:
          queueTime = SafeParcelReader.readFloat(parcel, header);
          break;
        case 16:
          secondaryTime = SafeParcelReader.readLong(parcel, header);
          break;
        case 17:
          taskId = SafeParcelReader.createString(parcel, header);
          break;
        case 18:
          requireMonitoredCall = SafeParcelReader.readBoolean(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Fails unless reading stopped exactly at the end position.
    SafeParcelReader.ensureAtEnd(parcel, startPos);
    // Argument order differs from the field ids: for example, pid (id 11) is passed third and
    // wakeLockKey (id 4) fourth, so any change here must match the constructor's order.
    return new WakeLockEvent(versionCode, timeElapsedRealtime, pid, wakeLockKey, wakeLockType, workSource, packageNameSpace, eventTime, aggregatedEventCount, packageName, eventName, queueTime, secondaryTime, taskId, requireMonitoredCall);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the given size with every entry null.
    return new WakeLockEvent[size];
  }
}
