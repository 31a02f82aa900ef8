/*
 * Adapter that exposes an o0O0O00_2 as an o0O0o000: byte lookup goes to its OooOo0 and size goes
 * to its size, with no copying.
 */
package com.google.android.gms.internal.clearcut;

final class oo0OOoo implements o0O0o000 {

    private final o0O0O00_2 OooO00o;

    oo0OOoo(o0O0O00_2 wrapped) {
        this.OooO00o = wrapped;
    }

    @Override
    public final byte OooO00o(int i) {
        return OooO00o.OooOo0(i);
    }

    @Override
    public final int size() {
        return OooO00o.size();
    }

}
