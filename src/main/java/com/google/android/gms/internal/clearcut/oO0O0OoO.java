/*
 * Callback adapter that forwards each Status it gets through OooOo00 to the wrapped oO000Oo0's
 * OooO0o0 method.
 */
package com.google.android.gms.internal.clearcut;

import com.google.android.gms.common.api.Status;

final class oO0O0OoO extends oO00000o {

    private final oO000Oo0 OooO00o;

    oO0O0OoO(oO000Oo0 callback) {
        this.OooO00o = callback;
    }

    @Override
    public final void OooOo00(Status status) {
        OooO00o.OooO0o0(status);
    }

}
