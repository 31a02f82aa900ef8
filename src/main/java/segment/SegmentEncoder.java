/*
 * Packs a segment list into a bit array, twelve bits per value.
 */
package segment;

import com.google.zxing.common.BitArray;

import java.util.List;

final class SegmentEncoder {
    /**
     * The first segment gives only its second pair; later ones give their first pair and then, if
     * present, their second.
     */
    static BitArray encode(List<Segment> sequence) {
        // Example: 3 segments, the last without a second pair, give 2*3-1-1 = 4 values, or 48
        // bits; sizing assumes only the last may lack one.
        int bits = sequence.size() * 2 - 1;
        if (sequence.get(sequence.size() - 1).getSecond() == null) bits--;
        final BitArray writer = new BitArray(bits * 12);

        // every value is written as 12 bits, most significant bit first
        int i = 0;
        int value = sequence.get(0).getSecond().getFirst();
        for (int n = 11; n >= 0; n--) {
            if ((value & (1 << n)) != 0) writer.set(i);
            i++;
        }
        for (int k = 1; k < sequence.size(); k++) {
            Segment segment = sequence.get(k);
            value = segment.getFirst().getFirst();
            for (int n = 11; n >= 0; n--){
                if ((value & (1 << n)) != 0) writer.set(i);
                i++;
            }
            if (segment.getSecond() != null) {
                value = segment.getSecond().getFirst();
                for (int n = 11; n >= 0; n--){
                    if ((value & (1 << n)) != 0) writer.set(i);
                    i++;
                }
            }
        }

        return writer;
    }
}
