/*
 * Immutable holder of two value pairs and segment info, with value equality over those three
 * fields.
 */
package segment;

import decode.pattern.ValuePair;
import decode.pattern.SegmentInfo;

final class Segment {

    private final ValuePair first, second;
    private final SegmentInfo bits;
    /**
     * Not part of equals or hashCode, so segments that differ only in this flag are equal.
     */
    private final boolean active;


    Segment(ValuePair first, ValuePair second, SegmentInfo bits, boolean active) {
        this.first = first;
        this.second = second;
        this.bits = bits;
        this.active = active;
    }


    /**
     * Treats two nulls as equal, letting segments without a second pair be compared.
     */
    private static boolean equalsNullSafe(Object o1, Object o2) {
        if (o1 == null) return o2 == null;
        else return o1.equals(o2);
    }

    private static int hashNullSafe(Object o) {
        if (o == null) return 0;
        else return o.hashCode();
    }


    SegmentInfo getBits() {
        return bits;
    }

    ValuePair getFirst() {
        return first;
    }

    ValuePair getSecond() {
        return second;
    }

    public boolean hasNoSecond() {
        return second == null;
    }


    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Segment)) return false;

        Segment o = (Segment) other;
        return equalsNullSafe(first, o.first) && equalsNullSafe(second, o.second) && equalsNullSafe(bits, o.bits);
    }

    @Override
    public int hashCode() {
        // XOR of the three field hashes; a null field counts as 0.
        return hashNullSafe(first) ^ hashNullSafe(second) ^ hashNullSafe(bits);
    }

    @Override
    public String toString() {
        // Shows the info's index rather than the object, or null.
        return "[ " + first + " , " + second + " : " + (bits == null ? "null" : bits.getIndex()) + " ]";
    }
}
