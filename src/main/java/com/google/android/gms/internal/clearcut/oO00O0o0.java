/*
 * Client that binds to a remote clearcut logger service through the base class, passing 40 and the
 * given settings and listeners to it. It names the service's binder descriptor and start action,
 * turns a connected IBinder into an oO00OO0O, and reports 11925000 through OooOO0O.
 */
package com.google.android.gms.internal.clearcut;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class oO00O0o0 extends com.google.android.gms.common.internal.OooO0OO_2 {
    public oO00O0o0(Context context, Looper looper, OooOo0.OooO0OO_2 settings, OooOOoo.OooOOO_2.OooO00o connectionFailedListener,
            OooOOoo.OooOOO_2.OooO0O0_2 connectionCallbacks) {
        super(context, looper, 40, settings, connectionFailedListener, connectionCallbacks);
    }

    @Override
    protected final IInterface OooOOo(IBinder iBinder) {
        // A null binder gives no interface.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the service runs in the same process;
        // otherwise the binder is wrapped in oO00OOO for cross-process calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
        if (queryLocalInterface instanceof oO00OO0O) {
            return (oO00OO0O) queryLocalInterface;
        }
        return new oO00OOO(iBinder);
    }

    @Override
    protected final String OooOoo0() {
        return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.clearcut.service.START";
    }

    @Override
    public final int OooOO0O() {
        return 11925000;
    }
}
