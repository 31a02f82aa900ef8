/*
 * Immutable pair of ints compared by both values; equals, hashCode and toString are final, so
 * subclasses keep this identity.
 */
package decode.pattern;

public class ValuePair {
    private final int first;
    private final int second;

    public ValuePair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getSecond() {
        return second;
    }

    public final int getFirst() {
        return first;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ValuePair) {
            ValuePair that = (ValuePair) o;
            return first == that.first && second == that.second;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR gives (a, b) and (b, a) the same hash, but equals still tells them apart.
        return first ^ second;
    }

    @Override
    public final String toString() {
        return first + "(" + second + ')';
    }
}
