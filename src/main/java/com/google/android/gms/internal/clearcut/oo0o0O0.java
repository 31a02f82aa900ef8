/*
 * Provides two shared strategy instances, one from o00O0OOO and one from oo0oOO0, that act on a
 * field at a given offset of a message. One operation works on a single message, and the other
 * merges a source message's field into a target's.
 */
package com.google.android.gms.internal.clearcut;

abstract class oo0o0O0 {
    private static final oo0o0O0 OooO00o = new o00O0OOO();
    private static final oo0o0O0 OooO0O0 = new oo0oOO0();

    static oo0o0O0 OooO0OO() {
        return OooO00o;
    }

    static oo0o0O0 OooO0Oo() {
        return OooO0O0;
    }

    abstract void OooO00o(Object message, long offset);

    abstract <L> void OooO0O0(Object target, Object source, long offset);
}
