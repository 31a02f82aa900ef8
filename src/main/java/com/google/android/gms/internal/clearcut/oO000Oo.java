/*
 * Holds one message of numbered fields and turns it into bytes. OooO0O0 writes the fields in
 * rising field-number order, and only those that differ from the defaults the constructor sets.
 * OooO0o adds up the byte count of exactly the same fields, so the two methods must test the same
 * conditions or the reported size will not match the written bytes. Field 3 repeats: each non-null
 * element is written under the same number, and the inherited part is written last and sized
 * first. Cloning, equality and hashing all work over the same twenty serialised fields plus the
 * inherited OooO0O0.
 */
package com.google.android.gms.internal.clearcut;

import java.util.Arrays;

public final class oO000Oo extends oO0Oo implements Cloneable {
    /**
     * Written as field 1 and counted in OooO0o whenever it is non-zero; OooO0Oo below is field 17
     * under the same rule.
     */
    public long OooO0OO;
    public long OooO0Oo;
    private long OooO0o0;
    private String OooO0o;
    public int OooO0oO;
    private String OooO0oo;
    private int OooO;
    private boolean OooOO0;
    /**
     * Repeated field 3; it starts as the shared zero-length array from oO000o00.OooOO0O(), and
     * null slots are skipped when writing and sizing.
     */
    private oO000o00[] OooOO0O;
    private byte[] OooOO0o;
    private oO0000o0 OooOOO0;
    public byte[] OooOOO;
    private String OooOOOO;
    private String OooOOOo;
    private ooOOOOoo OooOOo0;
    private String OooOOo;
    public long OooOOoo;
    private oO0OOo0o OooOo00;
    public byte[] OooOo0;
    private String OooOo0O;
    private int OooOo0o;
    /**
     * Repeated field 20; each element goes out with its own field-20 tag rather than as one block.
     */
    private int[] OooOo;
    private long OooOoO0;
    private oO000 OooOoO;
    public boolean OooOoOO;

    // Deep copy: nested messages and the int array are cloned, the remaining references are shared.
    private final oO000Oo OooOO0O() throws CloneNotSupportedException {
        oO000Oo result;
        try {
            // A failure of the base copy is turned into an AssertionError, so this step surfaces
            // as an unchecked error instead of the checked exception.
            result = (oO000Oo) super.OooO0oo();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // A null or zero-length array is left as the base copy set it, so the clone keeps the
        // same, possibly shared, empty array; otherwise a new array is filled with per-element
        // clones, and null slots stay null.
        if (this.OooOO0O != null && this.OooOO0O.length > 0) {
            result.OooOO0O = new oO000o00[this.OooOO0O.length];
            for (int i = 0; i < this.OooOO0O.length; i++) {
                oO000o00 other = this.OooOO0O[i];
                if (other != null) {
                    result.OooOO0O[i] = (oO000o00) other.clone();
                }
            }
        }
        // This reference, like OooOoO below, ends up as the same object in both copies, so a
        // change made through one copy is visible through the other.
        if (this.OooOOO0 != null) {
            result.OooOOO0 = this.OooOOO0;
        }
        if (this.OooOOo0 != null) {
            result.OooOOo0 = (ooOOOOoo) this.OooOOo0.clone();
        }
        if (this.OooOo00 != null) {
            result.OooOo00 = (oO0OOo0o) this.OooOo00.clone();
        }
        if (this.OooOo != null && this.OooOo.length > 0) {
            result.OooOo = (int[]) this.OooOo.clone();
        }
        if (this.OooOoO != null) {
            result.OooOoO = this.OooOoO;
        }
        return result;
    }

    /**
     * These defaults mirror the skip tests in the writer and size methods: empty string, null, the
     * constant byte array, zero and 180000. A field left at its default is therefore not written,
     * and changing a default means changing those checks too.
     */
    public oO000Oo() {
        this.OooO0o = "";
        this.OooO0oO = 0;
        this.OooO0oo = "";
        this.OooO = 0;
        this.OooOO0 = false;
        this.OooOO0O = oO000o00.OooOO0O();
        this.OooOO0o = oO0000Oo.OooO0oo;
        this.OooOOO0 = null;
        this.OooOOO = oO0000Oo.OooO0oo;
        this.OooOOOO = "";
        this.OooOOOo = "";
        this.OooOOo0 = null;
        this.OooOOo = "";
        this.OooOOoo = 180000L;
        this.OooOo00 = null;
        this.OooOo0 = oO0000Oo.OooO0oo;
        this.OooOo0O = "";
        this.OooOo0o = 0;
        this.OooOo = oO0000Oo.OooO00o;
        this.OooOoO0 = 0;
        this.OooOoO = null;
        this.OooOoOO = false;
        // The two inherited fields are reset as well. OooO0O0 starting null means equals and
        // hashCode treat the inherited part as empty.
        this.OooO0O0 = null;
        this.OooO00o = -1;
    }

    @Override
    public final void OooO0O0(o0OOo000 output) throws o0000O0_2.OooO0OO_2, o0o0000 {
        if (this.OooO0OO != 0) {
            output.OooOo0(1, this.OooO0OO);
        }
        if (this.OooO0o != null && !this.OooO0o.equals("")) {
            output.OooO0OO(2, this.OooO0o);
        }
        // Each non-null element goes out as its own field-3 entry, and null slots are skipped, so
        // an array with gaps writes fewer entries than its length.
        if (this.OooOO0O != null && this.OooOO0O.length > 0) {
            for (int i = 0; i < this.OooOO0O.length; i++) {
                oO000o00 element = this.OooOO0O[i];
                if (element != null) {
                    output.OooO0O0(3, element);
                }
            }
        }
        // Byte fields are compared by content with Arrays.equals against the shared constant, so a
        // different array holding the same bytes is skipped too.
        if (!Arrays.equals(this.OooOO0o, oO0000Oo.OooO0oo)) {
            output.OooO0Oo(4, this.OooOO0o);
        }
        if (!Arrays.equals(this.OooOOO, oO0000Oo.OooO0oo)) {
            output.OooO0Oo(6, this.OooOOO);
        }
        if (this.OooOOo0 != null) {
            output.OooO0O0(7, this.OooOOo0);
        }
        if (this.OooOOOO != null && !this.OooOOOO.equals("")) {
            output.OooO0OO(8, this.OooOOOO);
        }
        if (this.OooOOO0 != null) {
            output.OooOOOO(9, this.OooOOO0);
        }
        if (this.OooO0oO != 0) {
            output.OooOO0o(11, this.OooO0oO);
        }
        if (this.OooOOOo != null && !this.OooOOOo.equals("")) {
            output.OooO0OO(13, this.OooOOOo);
        }
        if (this.OooOOo != null && !this.OooOOo.equals("")) {
            output.OooO0OO(14, this.OooOOo);
        }
        // Field 15 is skipped while it still holds the constructor's 180000. Its value passes
        // through o0OOo000.OooOo0O before encoding, the same transform OooO0o sizes.
        if (this.OooOOoo != 180000L) {
            // tag of field 15, followed by its encoded value
            output.OooOO0(15, 0);
            output.OooOo0o(o0OOo000.OooOo0O(this.OooOOoo));
        }
        if (this.OooOo00 != null) {
            output.OooO0O0(16, this.OooOo00);
        }
        if (this.OooO0Oo != 0) {
            output.OooOo0(17, this.OooO0Oo);
        }
        if (!Arrays.equals(this.OooOo0, oO0000Oo.OooO0oo)) {
            output.OooO0Oo(18, this.OooOo0);
        }
        // Each element is written with its own tag, so three elements produce three tagged
        // entries; OooO0o counts the tag bytes once per element to match.
        if (this.OooOo != null && this.OooOo.length > 0) {
            for (int i2 = 0; i2 < this.OooOo.length; i2++) {
                output.OooOO0o(20, this.OooOo[i2]);
            }
        }
        if (this.OooOoO != null) {
            output.OooOOOO(23, this.OooOoO);
        }
        if (this.OooOo0O != null && !this.OooOo0O.equals("")) {
            output.OooO0OO(24, this.OooOo0O);
        }
        if (this.OooOoOO) {
            output.OooOO0O(25, this.OooOoOO);
        }
        if (this.OooO0oo != null && !this.OooO0oo.equals("")) {
            output.OooO0OO(26, this.OooO0oo);
        }
        // The inherited part is written after all of this class's own fields. OooO0o adds it
        // first, which changes only the order of the sum, not the total.
        super.OooO0O0(output);
    }

    @Override
    protected final int OooO0o() {
        // Starts from the inherited part's size; every block below mirrors one block of OooO0O0
        // with the same skip condition.
        int size = super.OooO0o();
        if (this.OooO0OO != 0) {
            size += o0OOo000.OooOOO0(1, this.OooO0OO);
        }
        if (this.OooO0o != null && !this.OooO0o.equals("")) {
            size += o0OOo000.OooO0oo(2, this.OooO0o);
        }
        if (this.OooOO0O != null && this.OooOO0O.length > 0) {
            for (int i = 0; i < this.OooOO0O.length; i++) {
                oO000o00 element = this.OooOO0O[i];
                if (element != null) {
                    size += o0OOo000.OooO0oO(3, element);
                }
            }
        }
        if (!Arrays.equals(this.OooOO0o, oO0000Oo.OooO0oo)) {
            size += o0OOo000.OooO(4, this.OooOO0o);
        }
        if (!Arrays.equals(this.OooOOO, oO0000Oo.OooO0oo)) {
            size += o0OOo000.OooO(6, this.OooOOO);
        }
        if (this.OooOOo0 != null) {
            size += o0OOo000.OooO0oO(7, this.OooOOo0);
        }
        if (this.OooOOOO != null && !this.OooOOOO.equals("")) {
            size += o0OOo000.OooO0oo(8, this.OooOOOO);
        }
        if (this.OooOOO0 != null) {
            // Fields 9 and 23 are sized by o0000O0_2.Oooo0oo, the counterpart of the writer's
            // OooOOOO call, rather than by the o0OOo000 helpers used elsewhere.
            size += o0000O0_2.Oooo0oo(9, this.OooOOO0);
        }
        if (this.OooO0oO != 0) {
            // Tag size via OooOoO0 plus value size via OooOoO. Field 15 uses the same split, and
            // fields 20 and 25 use it with a fixed tag size.
            size += o0OOo000.OooOoO0(11) + o0OOo000.OooOoO(this.OooO0oO);
        }
        if (this.OooOOOo != null && !this.OooOOOo.equals("")) {
            size += o0OOo000.OooO0oo(13, this.OooOOOo);
        }
        if (this.OooOOo != null && !this.OooOOo.equals("")) {
            size += o0OOo000.OooO0oo(14, this.OooOOo);
        }
        if (this.OooOOoo != 180000L) {
            size += o0OOo000.OooOoO0(15) + o0OOo000.OooOo(o0OOo000.OooOo0O(this.OooOOoo));
        }
        if (this.OooOo00 != null) {
            size += o0OOo000.OooO0oO(16, this.OooOo00);
        }
        if (this.OooO0Oo != 0) {
            size += o0OOo000.OooOOO0(17, this.OooO0Oo);
        }
        if (!Arrays.equals(this.OooOo0, oO0000Oo.OooO0oo)) {
            size += o0OOo000.OooO(18, this.OooOo0);
        }
        if (this.OooOo != null && this.OooOo.length > 0) {
            int dataSize = 0;
            for (int i2 = 0; i2 < this.OooOo.length; i2++) {
                dataSize += o0OOo000.OooOoO(this.OooOo[i2]);
            }
            // The 2 per element stands for the field-20 tag, counted once per element because the
            // writer tags each one. With three elements whose values take 1, 1 and 3 bytes, this
            // adds 5 + 6 = 11.
            size = size + dataSize + (this.OooOo.length * 2);
        }
        if (this.OooOoO != null) {
            size += o0000O0_2.Oooo0oo(23, this.OooOoO);
        }
        if (this.OooOo0O != null && !this.OooOo0O.equals("")) {
            size += o0OOo000.OooO0oo(24, this.OooOo0O);
        }
        if (this.OooOoOO) {
            // A true flag costs its tag plus 1 byte for the value; a false flag is neither written
            // nor counted.
            size = size + o0OOo000.OooOoO0(25) + 1;
        }
        // Field 26 comes last here, as in the writer; a null or empty string adds nothing.
        if (this.OooO0oo == null || this.OooO0oo.equals("")) {
            return size;
        }
        return size + o0OOo000.OooO0oo(26, this.OooO0oo);
    }

    @Override
    public final oO00000 OooO0oO() throws CloneNotSupportedException {
        // Both copy methods return the deep copy made by clone(), typed as the two different base
        // types.
        return (oO000Oo) clone();
    }

    @Override
    public final oO0Oo OooO0oo() throws CloneNotSupportedException {
        return (oO000Oo) clone();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return OooOO0O();
    }

    @Override
    public final boolean equals(Object object2) {
        if (object2 == this) {
            return true;
        }
        if (!(object2 instanceof oO000Oo)) {
            return false;
        }
        oO000Oo other = (oO000Oo) object2;
        // Compares the same twenty fields the writer emits. Strings and object fields are compared
        // null-safely, byte arrays by content, and the arrays of fields 3 and 20 through the
        // helpers in o.
        if (this.OooO0OO != other.OooO0OO) {
            return false;
        }
        if (this.OooO0Oo != other.OooO0Oo) {
            return false;
        }
        if (this.OooO0o == null) {
            if (other.OooO0o != null) {
                return false;
            }
        } else if (!this.OooO0o.equals(other.OooO0o)) {
            return false;
        }
        if (this.OooO0oO != other.OooO0oO) {
            return false;
        }
        if (this.OooO0oo == null) {
            if (other.OooO0oo != null) {
                return false;
            }
        } else if (!this.OooO0oo.equals(other.OooO0oo)) {
            return false;
        }
        if (!o.OooO0OO(this.OooOO0O, other.OooOO0O)) {
            return false;
        }
        if (!Arrays.equals(this.OooOO0o, other.OooOO0o)) {
            return false;
        }
        if (this.OooOOO0 == null) {
            if (other.OooOOO0 != null) {
                return false;
            }
        } else if (!this.OooOOO0.equals(other.OooOOO0)) {
            return false;
        }
        if (!Arrays.equals(this.OooOOO, other.OooOOO)) {
            return false;
        }
        if (this.OooOOOO == null) {
            if (other.OooOOOO != null) {
                return false;
            }
        } else if (!this.OooOOOO.equals(other.OooOOOO)) {
            return false;
        }
        if (this.OooOOOo == null) {
            if (other.OooOOOo != null) {
                return false;
            }
        } else if (!this.OooOOOo.equals(other.OooOOOo)) {
            return false;
        }
        if (this.OooOOo0 == null) {
            if (other.OooOOo0 != null) {
                return false;
            }
        } else if (!this.OooOOo0.equals(other.OooOOo0)) {
            return false;
        }
        if (this.OooOOo == null) {
            if (other.OooOOo != null) {
                return false;
            }
        } else if (!this.OooOOo.equals(other.OooOOo)) {
            return false;
        }
        if (this.OooOOoo != other.OooOOoo) {
            return false;
        }
        if (this.OooOo00 == null) {
            if (other.OooOo00 != null) {
                return false;
            }
        } else if (!this.OooOo00.equals(other.OooOo00)) {
            return false;
        }
        if (!Arrays.equals(this.OooOo0, other.OooOo0)) {
            return false;
        }
        if (this.OooOo0O == null) {
            if (other.OooOo0O != null) {
                return false;
            }
        } else if (!this.OooOo0O.equals(other.OooOo0O)) {
            return false;
        }
        if (!o.OooO00o(this.OooOo, other.OooOo)) {
            return false;
        }
        if (this.OooOoO == null) {
            if (other.OooOoO != null) {
                return false;
            }
        } else if (!this.OooOoO.equals(other.OooOoO)) {
            return false;
        }
        if (this.OooOoOO != other.OooOoOO) {
            return false;
        }
        // A null OooO0O0 and one whose OooO0O0() returns true count as the same. Only when this
        // side is neither is its equals used, so hashCode must zero the inherited part under the
        // same test.
        if (this.OooO0O0 == null || this.OooO0O0.OooO0O0()) {
            if (other.OooO0O0 == null || other.OooO0O0.OooO0O0()) {
                return true;
            }
            return false;
        } else if (this.OooO0O0.equals(other.OooO0O0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Seeded from the class name. Each field is then folded in with a factor of 31 in the same
        // order equals checks them, with longs folded as the XOR of their two 32-bit halves.
        int result = (oO000Oo.class.getName().hashCode() + 527) * 31;
        result = ((((result + (int) (this.OooO0OO ^ (this.OooO0OO >>> 32))) * 31
                + (int) (this.OooO0Oo ^ (this.OooO0Oo >>> 32))) * 31 * 31
                + (this.OooO0o == null ? 0 : this.OooO0o.hashCode())) * 31 + this.OooO0oO) * 31;
        // The constant 1237 and the extra factors of 31 are fixed contributions that no field
        // changes. 1237 is the same value a false flag adds further down.
        result = (((result + (this.OooO0oo == null ? 0 : this.OooO0oo.hashCode())) * 31 * 31 + 1237) * 31
                + o.OooO0o(this.OooOO0O)) * 31 + Arrays.hashCode(this.OooOO0o);
        result = ((result * 31 + (this.OooOOO0 == null ? 0 : this.OooOOO0.hashCode())) * 31
                + Arrays.hashCode(this.OooOOO)) * 31;
        result = (result + (this.OooOOOO == null ? 0 : this.OooOOOO.hashCode())) * 31;
        result = result + (this.OooOOOo == null ? 0 : this.OooOOOo.hashCode());
        result = (result * 31 + (this.OooOOo0 == null ? 0 : this.OooOOo0.hashCode())) * 31;
        result = (result + (this.OooOOo == null ? 0 : this.OooOOo.hashCode())) * 31;
        result = (((result + (int) (this.OooOOoo ^ (this.OooOOoo >>> 32))) * 31
                + (this.OooOo00 == null ? 0 : this.OooOo00.hashCode())) * 31
                + Arrays.hashCode(this.OooOo0)) * 31;
        result = ((result + (this.OooOo0O == null ? 0 : this.OooOo0O.hashCode())) * 31 * 31
                + o.OooO0Oo(this.OooOo)) * 31;
        result = ((result * 31 + (this.OooOoO == null ? 0 : this.OooOoO.hashCode())) * 31
                + (this.OooOoOO ? 1231 : 1237)) * 31;
        // The inherited OooO0O0 adds 0 when it is null or its OooO0O0() is true, the same case
        // equals treats as empty, so equal objects hash alike.
        return result + (this.OooO0O0 != null && !this.OooO0O0.OooO0O0() ? this.OooO0O0.hashCode() : 0);
    }
}
