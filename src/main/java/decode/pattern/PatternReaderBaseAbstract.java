/*
 * Base for OneDReader subclasses holding reusable scratch arrays for counters, ratios and weights,
 * plus static helpers that nudge counters by weight, test a four-count run's proportions and pick
 * a matching pattern. The final getters return the arrays themselves, so all callers on one
 * instance share that storage.
 */
package decode.pattern;

import com.google.zxing.oned.OneDReader;

import app.barcode.NotFoundException;

public abstract class PatternReaderBaseAbstract
        extends OneDReader {

    private final int[] counters = new int[4];
    private final int[] fullCounters = new int[8];
    private final float[] ratios = new float[4];
    private final float[] weights = new float[4];

    private final int[] evenCounts = new int[fullCounters.length / 2];
    private final int[] oddCounts = new int[fullCounters.length / 2];

    protected PatternReaderBaseAbstract() {
    }

    protected final int[] getCounters() {
        return counters;
    }

    protected final int[] getFullCounters() {
        return fullCounters;
    }

    protected final int[] getOddCounts() {
        return oddCounts;
    }

    protected final float[] getWeights() {
        return weights;
    }

    protected final int[] getEvenCounts() {
        return evenCounts;
    }

    protected final float[] getRatios() {
        return ratios;
    }

    /**
     * Decrements the counter with the lowest weight; ties go to the earliest index because only a
     * strictly smaller weight replaces the current pick. weights must be at least as long as
     * counters.
     */
    protected static void decrementMinCounter(int[] counters, float[] weights) {
        float min_weight = weights[0];
        int min_i = 0;
        final int counterslen = counters.length;
        for (int i = 1; i < counterslen; i++) {
            final float cw = weights[i];
            if (cw < min_weight) {
                min_weight = cw;
                min_i = i;
            }
        }
        counters[min_i]--;
    }

    /**
     * Mirror of decrementMinCounter: raises the counter with the highest weight, earliest index on
     * ties.
     */
    protected static void incrementMaxCounter(int[] counters, float[] weights) {
        float max_weight = weights[0];
        int max_i = 0;
        final int counterslen = counters.length;
        for (int i = 1; i < counterslen; i++) {
            final float cw = weights[i];
            if (cw > max_weight) {
                max_weight = cw;
                max_i = i;
            }
        }
        counters[max_i]++;
    }

    protected static boolean isValidRatio(int[] counters) {
        final int s = counters[0] + counters[1];
        final int ss = s + counters[2] + counters[3];
        // If all four counts are zero this is NaN, both range tests fail and the method returns
        // false.
        final float ratio = (float) s / (float) ss;
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            boolean ratio_test = true;
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (final int c : counters) {
                if (c > max) {
                    max = c;
                }
                if (c < min) {
                    min = c;
                }
            }
            // Also rejects runs whose widest count is ten or more times the narrowest, e.g. 1 and
            // 10.
            ratio_test = max < 10 * min;
            return ratio_test;
        } else {
            return false;
        }
    }

    // Returns the index of the first pattern that matches the counters closely enough.
    protected static int findBestPattern(int[] counters, int[][] patterns)
            throws NotFoundException {
        final int patternslen = patterns.length;
        for (int i = 0; i < patternslen; i++) {
            final int[] pattern = patterns[i];
            // A pattern passes if patternMatchVariance, with a per-element limit of 0.45, stays
            // under 0.2; NotFoundException follows if none does.
            if (patternMatchVariance(counters, pattern, 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getInstance();
    }
}
