/*
 * Ordered segment list with a count and a completeness flag.
 */
package segment;

import java.util.ArrayList;
import java.util.List;

final class SegmentSequence {

    private final List<Segment> entries;
    private final int count;
    private final boolean complete;

    SegmentSequence(List<Segment> entries, int count, boolean complete) {
        // Copies the list, so later changes to the caller's list are not seen here.
        this.entries = new ArrayList<>(entries);
        this.count = count;
        this.complete = complete;
    }


    List<Segment> getEntries() {
        return entries;
    }

    int getCount() {
        return count;
    }

    /**
     * Checks entries only, ignoring the completeness flag and the count.
     */
    boolean matches(List<Segment> input) {
        return entries.equals(input);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SegmentSequence)) return false;

        SegmentSequence o = (SegmentSequence) other;
        // count is left out, so sequences that differ only in count are equal.
        return entries.equals(o.getEntries()) && complete == o.complete;
    }

    @Override
    public int hashCode() {
        return entries.hashCode() ^ Boolean.valueOf(complete).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + entries + " }";
    }

}
