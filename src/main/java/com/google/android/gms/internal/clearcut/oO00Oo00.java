/*
 * Rebuilds a zzr from a parcel by reading tagged fields until the end position returned by
 * OooOo0O.OooO0OO_2.Oooo000. Each loop step reads one header, takes its field id through
 * OooOo0O(header), and reads the value with the reader that fits the target variable: strings for
 * ids 2, 5, 6 and 8, ints for 3, 4 and 10, booleans for 7 and 9. Fields that never appear keep
 * their starting values, so a parcel without id 7 still yields logVerboseLoggingEnabled as true.
 */
package com.google.android.gms.internal.clearcut;

import android.os.Parcel;
import android.os.Parcelable;

public final class oO00Oo00 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int end = OooOo0O.OooO0OO_2.Oooo000(parcel);
        int priority = 0;
        boolean logVerboseLoggingEnabled = true;
        String uploadAccountName = null, loggingId = null, logSource = null;
        int logSourceId = 0, logSourceVersionMajor = 0;
        boolean isAnonymous = false;
        String retrievePackageName = null;
        // A repeated id overwrites the earlier value, so the last occurrence in the parcel wins.
        while (parcel.dataPosition() < end) {
            int header = OooOo0O.OooO0OO_2.OooOoO(parcel);
            switch (OooOo0O.OooO0OO_2.OooOo0O(header)) {
                case 2:
                    retrievePackageName = OooOo0O.OooO0OO_2.OooOOOo(parcel, header);
                    break;
                case 3:
                    logSourceId = OooOo0O.OooO0OO_2.OooOoo0(parcel, header);
                    break;
                case 4:
                    logSourceVersionMajor = OooOo0O.OooO0OO_2.OooOoo0(parcel, header);
                    break;
                case 5:
                    uploadAccountName = OooOo0O.OooO0OO_2.OooOOOo(parcel, header);
                    break;
                case 6:
                    loggingId = OooOo0O.OooO0OO_2.OooOOOo(parcel, header);
                    break;
                case 7:
                    logVerboseLoggingEnabled = OooOo0O.OooO0OO_2.OooOo0o(parcel, header);
                    break;
                case 8:
                    logSource = OooOo0O.OooO0OO_2.OooOOOo(parcel, header);
                    break;
                case 9:
                    isAnonymous = OooOo0O.OooO0OO_2.OooOo0o(parcel, header);
                    break;
                case 10:
                    priority = OooOo0O.OooO0OO_2.OooOoo0(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped.
                    OooOo0O.OooO0OO_2.OooOooo(parcel, header);
                    break;
            }
        }
        // Runs after the loop with the same end position and before any object is built.
        OooOo0O.OooO0OO_2.OooOo0(parcel, end);
        // The argument order differs from the id order: the id 2 string goes first and priority,
        // id 10, goes last.
        return new zzr(retrievePackageName, logSourceId, logSourceVersionMajor, uploadAccountName, loggingId, logVerboseLoggingEnabled, logSource, isAnonymous, priority);
    }

    @Override
    public final Object[] newArray(final int size) {
        // Returns an array of nulls of the requested length, typed as zzr for the
        // Parcelable.Creator contract.
        return new zzr[size];
    }
}
