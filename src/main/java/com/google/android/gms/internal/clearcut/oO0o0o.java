/*
 * Maps an int to an o00O000 by delegating to oO000.OooO0OO_2.OooO0Oo.
 */
package com.google.android.gms.internal.clearcut;

final class oO0o0o implements o00O000o {
    @Override
    public final o00O000 OooO0Oo(int i) {
        return oO000.OooO0OO_2.OooO0Oo(i);
    }
}
