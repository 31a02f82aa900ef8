/*
 * Wraps an o0O0OOOo as a read-only List<String>. Get, size and the extra o0O0OOOo lookups pass
 * straight through to the wrapped list, while OooOo00 throws UnsupportedOperationException.
 * Iterators come from separate read-only classes, and AbstractList's default set, add and remove
 * also throw.
 */
package com.google.android.gms.internal.vision;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class oO00OO0O extends AbstractList<String> implements o0O0OOOo, RandomAccess {
    /**
     * Package-visible so oO00O0oO can open its cursor directly on the wrapped list.
     */
    final o0O0OOOo OooO00o;

    public oO00OO0O(o0O0OOOo list) {
        this.OooO00o = list;
    }

    public final String get(int i) {
        return (String) this.OooO00o.get(i);
    }

    public final int size() {
        return this.OooO00o.size();
    }

    public final Iterator<String> iterator() {
        return new oO00OOo0(this);
    }

    public final ListIterator<String> listIterator(int i) {
        return new oO00O0oO(this, i);
    }

    public final Object OooO0Oo(int index) {
        return this.OooO00o.OooO0Oo(index);
    }

    public final void OooOo00(o00O00o0 value) {
        throw new UnsupportedOperationException();
    }

    public final List<?> OooO0o() {
        return this.OooO00o.OooO0o();
    }

    /**
     * Returns this wrapper rather than a new one, so calling it again adds no further layer.
     */
    public final o0O0OOOo OooO0o0() {
        return this;
    }
}
