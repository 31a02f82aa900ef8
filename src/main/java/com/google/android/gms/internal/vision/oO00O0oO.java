/*
 * Read-only list iterator over an oO00OO0O list. It opens a cursor on that list's backing o0O0OOOo
 * at the given start index and forwards every move and index query to it, casting each element to
 * String. The three mutating methods always throw UnsupportedOperationException, so the list
 * cannot be changed through this iterator.
 */
package com.google.android.gms.internal.vision;

import java.util.ListIterator;

final class oO00O0oO implements ListIterator<String> {
    private final oO00OO0O OooO0OO;
    private final int OooO0O0;
    private ListIterator<String> OooO00o;

    oO00O0oO(oO00OO0O list2, int index) {
        this.OooO0OO = list2;
        this.OooO0O0 = index;
        this.OooO00o = list2.OooO00o.listIterator(index);
    }

    public final boolean hasNext() {
        return this.OooO00o.hasNext();
    }

    public final String next() {
        // The cast throws ClassCastException if the backing list holds a non-String element at
        // that position.
        return (String) this.OooO00o.next();
    }

    public final boolean hasPrevious() {
        return this.OooO00o.hasPrevious();
    }

    public final String previous() {
        return (String) this.OooO00o.previous();
    }

    public final int nextIndex() {
        return this.OooO00o.nextIndex();
    }

    public final int previousIndex() {
        return this.OooO00o.previousIndex();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final void set(String s) {
        throw new UnsupportedOperationException();
    }

    public final void add(String s) {
        throw new UnsupportedOperationException();
    }
}
