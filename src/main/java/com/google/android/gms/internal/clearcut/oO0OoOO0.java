/*
 * Maps an int to an o00O000 by delegating to oO000O0.OooO0Oo.
 */
package com.google.android.gms.internal.clearcut;

final class oO0OoOO0 implements o00O000o {
    @Override
    public final o00O000 OooO0Oo(int i) {
        return oO000O0.OooO0Oo(i);
    }
}
