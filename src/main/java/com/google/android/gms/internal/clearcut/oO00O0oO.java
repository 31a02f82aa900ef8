/*
 * Abstract binder stub for the clearcut logger callbacks descriptor: subclasses implement the
 * callback methods, and Oooo0O0 turns incoming transactions into calls on them.
 */
package com.google.android.gms.internal.clearcut;

import android.os.Parcel;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class oO00O0oO extends o0OO00O_2 implements oOo00OO0 {
    public oO00O0oO() {
        super("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
    }

    @Override
    protected final boolean Oooo0O0(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                OooOo00(o000O0Oo_2.OooO00o(data, Status.CREATOR));
                break;
            case 2:
                OooOoOO(o000O0Oo_2.OooO00o(data, Status.CREATOR));
                break;
            case 3:
                OooO0o(o000O0Oo_2.OooO00o(data, Status.CREATOR), data.readLong());
                break;
            case 4:
                Oooo00O(o000O0Oo_2.OooO00o(data, Status.CREATOR));
                break;
            case 5:
                Oooo0(o000O0Oo_2.OooO00o(data, Status.CREATOR), data.readLong());
                break;
            case 6:
                OooOOO(o000O0Oo_2.OooO00o(data, Status.CREATOR), data.createTypedArray(zze.CREATOR));
                break;
            case 7:
                OooO0oO(o000O0Oo_2.OooO00o(data, DataHolder.CREATOR));
                break;
            case 8:
                OooOOo0(o000O0Oo_2.OooO00o(data, Status.CREATOR), o000O0Oo_2.OooO00o(data, zzc.CREATOR));
                break;
            case 9:
                Oooo00o(o000O0Oo_2.OooO00o(data, Status.CREATOR), o000O0Oo_2.OooO00o(data, zzc.CREATOR));
                break;
            default:
                return false;
        }
        return true;
    }
}
