/*
 * Binder interface made of callbacks, nine in all. OooO0oO receives only a DataHolder. Every other
 * method receives a Status, and some of them also receive a long, a zze array or a zzc.
 */
package com.google.android.gms.internal.clearcut;

import android.os.IInterface;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface oOo00OO0 extends IInterface {

    void OooO0o(Status status, long timestamp);

    void OooO0oO(DataHolder holder);

    void OooOOO(Status status, zze[] response);

    void OooOOo0(Status status, zzc response);

    void OooOo00(Status status);

    void OooOoOO(Status status);

    void Oooo0(Status status, long timestamp);

    void Oooo00O(Status status);

    void Oooo00o(Status status, zzc response);
}
