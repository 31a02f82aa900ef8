/*
 * Base message that keeps an optional o0oo0000 container and folds its entries into writing,
 * sizing and cloning. OooO0O0 has each entry write itself in index order, and OooO0o sums each
 * entry's OooO0Oo(). Both methods treat a null container as empty, so the size is 0. Cloning goes
 * through OooO0oo, which copies via the superclass and then passes the original and the copy to
 * o.OooO0oo.
 */
package com.google.android.gms.internal.clearcut;

public class oO0Oo<M extends oO0Oo<M>> extends oO00000 {

    protected o0oo0000 OooO0O0;

    @Override
    public void OooO0O0(o0OOo000 out) throws o0000O0_2.OooO0OO_2, o0o0000 {
        if (OooO0O0 == null) {
            return;
        }

        for (int i = 0; i < OooO0O0.OooO0OO(); i++) {
            OooO0O0.OooO0Oo(i).OooO0OO(out);
        }
    }

    @Override
    protected int OooO0o() {
        if (OooO0O0 == null) {
            return 0;
        }

        int size = 0;
        for (int i = 0; i < OooO0O0.OooO0OO(); i++) {
            size += OooO0O0.OooO0Oo(i).OooO0Oo();
        }
        return size;
    }

    @Override
    public oO00000 OooO0oO() throws CloneNotSupportedException {
        return (oO0Oo<?>) clone();
    }

    public M OooO0oo() throws CloneNotSupportedException {
        @SuppressWarnings("unchecked")
        final M copy = (M) super.OooO0oO();
        o.OooO0oo(this, copy);
        return copy;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return OooO0oo();
    }
}
