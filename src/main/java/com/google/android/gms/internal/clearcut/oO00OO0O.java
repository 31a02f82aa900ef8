/*
 * Binder interface with a single remote call, OooO, which sends a zze together with a callbacks
 * object that receives the results.
 */
package com.google.android.gms.internal.clearcut;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.clearcut.zze;

public interface oO00OO0O extends IInterface {
    void OooO(oOo00OO0 clearcutResultCallbacks, zze parcelable) throws RemoteException;
}
