/*
 * A small message with two string fields, numbered 1 and 2. OooO0O0 writes each one that is
 * non-null and non-empty, and OooO0o counts the same fields, with the inherited part written last
 * and sized first. Instances are the elements of field 3 in oO000Oo, whose constructor starts from
 * the shared zero-length array returned by OooOO0O. Copies are shallow, and equals and hashCode
 * cover both strings plus the inherited OooO0O0.
 */
package com.google.android.gms.internal.clearcut;

public final class oO000o00 extends oO0Oo implements Cloneable {
    private static volatile oO000o00[] OooO0o0;
    private String OooO0OO;
    private String OooO0Oo;

    /**
     * Creates the zero-length array once. A second null check inside the lock on o.OooO0OO keeps
     * racing threads to a single instance, and the volatile field makes that instance visible to
     * them. Having no elements, the array can be shared by every message.
     */
    public static oO000o00[] OooOO0O() {
        if (OooO0o0 == null) {
            synchronized (o.OooO0OO) {
                if (OooO0o0 == null) {
                    OooO0o0 = new oO000o00[0];
                }
            }
        }
        return OooO0o0;
    }

    /**
     * The base copy is enough because this class's own fields are only strings. A checked failure
     * becomes an AssertionError, which is why clone() declares no exception.
     */
    private final oO000o00 OooOOo0() {
        try {
            return (oO000o00) super.OooO0oo();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public oO000o00() {
        this.OooO0OO = "";
        this.OooO0Oo = "";
        this.OooO0O0 = null;
        this.OooO00o = -1;
    }

    @Override
    public final void OooO0O0(o0OOo000 output) throws o0000O0_2.OooO0OO_2, o0o0000 {
        if (this.OooO0OO != null && !this.OooO0OO.equals("")) {
            output.OooO0OO(1, this.OooO0OO);
        }
        if (this.OooO0Oo != null && !this.OooO0Oo.equals("")) {
            output.OooO0OO(2, this.OooO0Oo);
        }
        super.OooO0O0(output);
    }

    @Override
    protected final int OooO0o() {
        int size = super.OooO0o();
        if (this.OooO0OO != null && !this.OooO0OO.equals("")) {
            size += o0OOo000.OooO0oo(1, this.OooO0OO);
        }
        // Returns early when field 2 is null or empty, so only a non-empty second string adds its
        // tagged size.
        if (this.OooO0Oo == null || this.OooO0Oo.equals("")) {
            return size;
        }
        return size + o0OOo000.OooO0oo(2, this.OooO0Oo);
    }

    @Override
    public final oO00000 OooO0oO() throws CloneNotSupportedException {
        return (oO000o00) clone();
    }

    @Override
    public final oO0Oo OooO0oo() throws CloneNotSupportedException {
        return (oO000o00) clone();
    }

    @Override
    public final Object clone() {
        return OooOOo0();
    }

    @Override
    public final boolean equals(Object doppel) {
        if (doppel == this) {
            return true;
        }
        if (!(doppel instanceof oO000o00)) {
            return false;
        }
        oO000o00 keyvalue = (oO000o00) doppel;
        if (this.OooO0OO == null) {
            if (keyvalue.OooO0OO != null) {
                return false;
            }
        } else if (!this.OooO0OO.equals(keyvalue.OooO0OO)) {
            return false;
        }
        if (this.OooO0Oo == null) {
            if (keyvalue.OooO0Oo != null) {
                return false;
            }
        } else if (!this.OooO0Oo.equals(keyvalue.OooO0Oo)) {
            return false;
        }
        // Null and an inherited value whose OooO0O0() is true are treated alike, matching the zero
        // that hashCode adds in that case.
        if (this.OooO0O0 == null || this.OooO0O0.OooO0O0()) {
            if (keyvalue.OooO0O0 == null || keyvalue.OooO0O0.OooO0O0()) {
                return true;
            }
            return false;
        } else if (this.OooO0O0.equals(keyvalue.OooO0O0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Seeded from the class name, then field 1, field 2 and the inherited part are folded in
        // with factors of 31, in the order equals checks them.
        return ((((this.OooO0Oo == null ? 0 : this.OooO0Oo.hashCode()) + (((this.OooO0OO == null ? 0 : this.OooO0OO.hashCode()) + ((oO000o00.class.getName().hashCode() + 527) * 31)) * 31)) * 31) + (this.OooO0O0 == null || this.OooO0O0.OooO0O0() ? 0 : this.OooO0O0.hashCode()));
    }
}
