/*
 * Ranks a sequence of element widths by summing, for each earlier element and each smaller width
 * it could have had, the number of ways the later elements could fill the remaining total within
 * the width limits; a private binomial helper supplies the counts.
 */
package decode.pattern;

public final class CombinatorialMath {
    /**
     * Builds C(n, r) by multiplying n down past the larger of r and n-r while dividing by 1, 2,
     * ... in turn; each division is exact, e.g. C(5,2): 5/1 = 5, then 20/2 = 10.
     */
    private static int binomial(int n, int r) {
        int smaller = n - r;
        int larger = r;
        if (smaller > larger) {
            int swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int result = 1;
        int divisor = 1;

        // multiply down to the larger factor, dividing as we go to keep values small
        while (n > larger) {
            result *= n--;
            if (divisor <= smaller) {
                result /= divisor++;
            }
        }

        while (divisor <= smaller) {
            result /= divisor++;
        }

        return result;
    }

    public static int countPatternWays(int[] widths, int maxWidth, boolean noNarrow) {
        int remaining = 0;
        for (int width : widths) {
            remaining += width;
        }

        int elements = widths.length;
        int result = 0;
        int narrowMask = 0;
        int last = elements - 1;

        for (int bar = 0; bar < last; ++bar) {
            int barMask = 1 << bar;
            narrowMask |= barMask;

            int width;
            for (width = 1; width < widths[bar]; ++width) {
                int rest = remaining - width;
                int restElements = elements - bar;
                int subValue = binomial(rest - 1, restElements - 2);
                // narrowMask is zero only when no element so far has width 1; then the fills where
                // every later element is at least 2 are removed.
                if (noNarrow && narrowMask == 0) {
                    int others = restElements - 1;
                    if (rest - others >= others) {
                        subValue -= binomial(rest - restElements, restElements - 2);
                    }
                }

                if (restElements - 1 > 1) {
                    int lessValue = 0;

                    for (int largest = rest - (restElements - 2); largest > maxWidth; --largest) {
                        lessValue += binomial(rest - largest - 1, restElements - 3);
                    }

                    // An oversized element may sit at any of the last - bar later positions.
                    subValue -= lessValue * (last - bar);
                } else if (rest > maxWidth) {
                    --subValue;
                }

                result += subValue;
                narrowMask &= ~barMask;
            }

            remaining -= width;
        }

        return result;
    }
}
