/*
 * Message holding one byte array, one string and a list of byte arrays, which it writes and sizes
 * field by field. OooO0O0 writes field 1 only when the bytes differ from the shared default array,
 * writes each non-null list entry as field 2, writes the string as field 4 only when it is
 * non-empty, and then lets the superclass append its entries. OooO0o computes the matching byte
 * count with the same skip rules, so the two methods must change together. Cloning, equality and
 * hashing cover the same three fields plus the inherited OooO0O0.
 */
package com.google.android.gms.internal.clearcut;

import java.util.Arrays;

public final class oO0OOo0o extends oO0Oo implements Cloneable {

    private byte[] OooO0OO = oO0000Oo.OooO0oo;
    private String OooO0Oo = "";
    private byte[][] OooO0o0 = oO0000Oo.OooO0oO;
    private boolean OooO0o = false;

    public oO0OOo0o() {
        this.OooO0O0 = null;
        this.OooO00o = -1;
    }

    private final oO0OOo0o OooOO0O() {
        oO0OOo0o copy;
        try {
            copy = (oO0OOo0o) super.OooO0oo();
            byte[][] bytesFields = this.OooO0o0;
            if (bytesFields != null && bytesFields.length > 0) {
                // Only the outer array is cloned in this step; its inner byte arrays stay shared
                // between the original and the copy.
                copy.OooO0o0 = (byte[][]) bytesFields.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // The checked CloneNotSupportedException is turned into an AssertionError, which lets
            // clone() declare no checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void OooO0O0(o0OOo000 output) throws o0000O0_2.OooO0OO_2, o0o0000 {
        if (!Arrays.equals(this.OooO0OO, oO0000Oo.OooO0oo)) {
            output.OooO0Oo(1, this.OooO0OO);
        }
        if (this.OooO0o0 != null && this.OooO0o0.length > 0) {
            // Null entries are skipped here, so they add no tag and no bytes to the output.
            for (int i = 0; i < this.OooO0o0.length; i++) {
                byte[] element = this.OooO0o0[i];
                if (element != null) {
                    output.OooO0Oo(2, element);
                }
            }
        }
        if (this.OooO0Oo != null && !this.OooO0Oo.equals("")) {
            output.OooO0OO(4, this.OooO0Oo);
        }
        super.OooO0O0(output);
    }

    @Override
    protected final int OooO0o() {
        byte[] element;

        int size = super.OooO0o();
        if (!Arrays.equals(this.OooO0OO, oO0000Oo.OooO0oo)) {
            size += o0OOo000.OooO(1, this.OooO0OO);
        }
        if (this.OooO0o0 != null && this.OooO0o0.length > 0) {
            int otherByteSizes = 0;
            int otherBytesCount = 0;
            // For entries {x, null, y}, this block adds OooOOoo(x) + OooOOoo(y) + 2 to the size.
            for (int i = 0; i < this.OooO0o0.length; i++) {
                element = this.OooO0o0[i];
                if (element != null) {
                    otherBytesCount++;
                    otherByteSizes += o0OOo000.OooOOoo(element);
                }
            }
            // One tag byte per non-null entry.
            size = (size + otherByteSizes) + otherBytesCount * 1;
        }
        if (this.OooO0Oo != null && !this.OooO0Oo.equals("")) {
            size += o0OOo000.OooO0oo(4, this.OooO0Oo);
        }
        return size;
    }

    @Override
    public final oO00000 OooO0oO() throws CloneNotSupportedException {
        // Both clone-style overrides go to clone(), which uses OooOO0O, so every copy path gets
        // the outer-array copy.
        return (oO0OOo0o) this.clone();
    }

    @Override
    public final oO0Oo OooO0oo() throws CloneNotSupportedException {
        return (oO0OOo0o) this.clone();
    }

    @Override
    public final Object clone() {
        return this.OooOO0O();
    }

    @Override
    public final boolean equals(Object valueObject) {
        if (valueObject == this) {
            return true;
        }

        if (!(valueObject instanceof oO0OOo0o)) {
            return false;
        }

        oO0OOo0o other = (oO0OOo0o) valueObject;
        if (!Arrays.equals(OooO0OO, other.OooO0OO)) {
            return false;
        }

        if (OooO0Oo == null) {
            if (other.OooO0Oo != null) {
                return false;
            }
        } else if (!OooO0Oo.equals(other.OooO0Oo)) {
            return false;
        }

        if (!o.OooO(OooO0o0, other.OooO0o0)) {
            return false;
        }

        // A null OooO0O0 and one whose OooO0O0() returns true count as the same, so two such
        // objects compare equal on this part.
        if (OooO0O0 == null || OooO0O0.OooO0O0()) {
            return other.OooO0O0 == null || other.OooO0O0.OooO0O0();
        } else {
            return OooO0O0.equals(other.OooO0O0);
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same null-or-OooO0O0() rule as equals to decide whether OooO0O0 adds 0 or its
        // hash, which keeps hashCode consistent with equals.
        int hash = oO0OOo0o.class.getName().hashCode() + 527;
        hash = hash * 31 + Arrays.hashCode(OooO0OO);
        hash *= 31;
        if (OooO0Oo == null) {
            hash += 0;
        } else {
            hash += OooO0Oo.hashCode();
        }
        hash = (((hash * 31) + o.OooO0oO(OooO0o0)) * 31 + 1237) * 31;
        hash += OooO0O0 == null || OooO0O0.OooO0O0() ? 0 : OooO0O0.hashCode();
        return hash;
    }
}
