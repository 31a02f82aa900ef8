/*
 * A ValuePair plus a SegmentInfo and a zero-based counter raised by increment; equality still
 * compares only the two ints.
 */
package decode.pattern;

final class CountedPair extends ValuePair {

    private int count;
    private final SegmentInfo info;

    CountedPair(int first, int second, SegmentInfo info) {
        super(first, second);
        this.info = info;
    }

    int getCount() {
        return this.count;
    }

    SegmentInfo getInfo() {
        return this.info;
    }

    void increment() {
        ++this.count;
    }

}
