/*
 * Records a segment's index, its counts and two ResultPoints at begin and end on row y; equality
 * and hash use the index alone.
 */
package decode.pattern;

import com.google.zxing.ResultPoint;

public final class SegmentInfo {
    private final int index;
    private final int[] counts;
    private final ResultPoint[] points;

    public SegmentInfo(int index, int[] counts, int begin, int end, int y) {
        this.index = index;
        // Keeps the caller's array itself, so later changes to it show through getCounts.
        this.counts = counts;
        float e = y;
        this.points = new ResultPoint[]{
                new ResultPoint((float) begin, e),
                new ResultPoint((float) end, e)};
    }

    public ResultPoint[] getPoints() {
        return points;
    }

    public int[] getCounts() {
        return counts;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SegmentInfo)) {
            return false;
        }
        SegmentInfo that = (SegmentInfo) o;
        // Two instances with the same index but different counts or points are equal.
        return index == that.index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
