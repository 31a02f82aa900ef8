/*
 * Read-only iterator over the strings of an o0OO000, walking the iterator it takes from that
 * object's OooO00o at construction. Its remove always throws UnsupportedOperationException, so the
 * underlying collection cannot be changed through this iterator.
 */
package com.google.android.gms.internal.clearcut;

import java.util.Iterator;

final class oo0oO0 implements Iterator {
    private final o0OO000 OooO0O0;
    private Iterator<String> OooO00o;

    oo0oO0(o0OO000 stringList) {
        this.OooO0O0 = stringList;
        this.OooO00o = stringList.OooO00o.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.OooO00o.hasNext();
    }

    @Override
    public final Object next() {
        return this.OooO00o.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
