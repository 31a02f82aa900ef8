/*
 * Computes a 64-bit hash of a whole byte array, choosing one of seven paths by length: empty, 1–3,
 * 4–7, 8–16, 17–32, 33–64, or longer. OooO00o reads 32-bit and OooO0o0 reads 64-bit little-endian
 * words, and OooO0O0 folds two words into one under a multiplier. Each short path reads a few
 * words from both the start and the end of the input, so the reads overlap when the input is
 * short. Inputs over 64 bytes pass 64-byte blocks through OooO0Oo, which updates two shared
 * two-word state arrays. A final pass then runs over the last 64 bytes before everything is folded
 * together.
 */
package com.google.android.gms.internal.clearcut;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class oO00O0o {
    /**
     * The result is signed, so callers mask it with 0xffffffffL before widening it to a long.
     */
    private static int OooO00o(byte[] bytes, int pos) {
        return ((((bytes[pos] & 255) | ((bytes[pos + 1] & 255) << 8)) | ((bytes[pos + 2] & 255) << 16)) | ((bytes[pos + 3] & 255) << 24));
    }

    /**
     * Two rounds of multiply and xor with the value shifted right by 47, so that high bits reach
     * the low bits; mul is usually derived from the input length.
     */
    private static long OooO0O0(long first, long second, long mul) {
        long mixed = (first ^ second) * mul;
        mixed = (mixed ^ (mixed >>> 47) ^ second) * mul;
        return (mixed ^ (mixed >>> 47)) * mul;
    }

    // 64-bit hash over the whole array; words are read little-endian.
    public static long OooO0OO(byte[] bytes) {
        int i = 0;
        int len = bytes.length;
        if (len < 0 || len > bytes.length) {
            StringBuilder stringBuilder = new StringBuilder(67);
            stringBuilder.append("Out of bound index with offput: ");
            stringBuilder.append(i);
            stringBuilder.append(" and length: ");
            stringBuilder.append(len);
            throw new IndexOutOfBoundsException(stringBuilder.toString());
        } else if (len <= 32) {
            if (len <= 16) {
                if (len >= 8) {
                    // The multiplier grows with length, so inputs that differ only in trailing
                    // zero bytes still hash differently; for len 10 it is 20 plus the constant.
                    long mul = (((long) len) << 1) + -7286425919675154353L;
                    long first = OooO0o0(bytes, 0) + -7286425919675154353L;
                    // The start and end words overlap when len is under 16; for len 10 they cover
                    // bytes 0–7 and 2–9.
                    long last = OooO0o0(bytes, (len + 0) - 8);
                    return OooO0O0(Long.rotateRight(last, 37) * mul + first, (Long.rotateRight(first, 25) + last) * mul, mul);
                } else if (len >= 4) {
                    // Both 4-byte reads overlap for lengths 5 to 7; for len 5 they cover bytes 0–3
                    // and 1–4.
                    long first = (((long) OooO00o(bytes, 0)) & 0xffffffffL) << 3;
                    long last = ((long) OooO00o(bytes, (len + 0) - 4)) & 0xffffffffL;
                    return OooO0O0(((long) len) + first, last, (((long) len) << 1) + -7286425919675154353L);
                } else if (len > 0) {
                    // Uses the first, middle and last byte; for len 3 that is bytes 0, 1 and 2,
                    // and for len 1 it is byte 0 three times.
                    long mixed = (((bytes[(len >> 1) + 0] & 255) << 8) + (bytes[0] & 255)) * -7286425919675154353L
                            ^ ((long) (len + ((bytes[(len - 1) + 0] & 255) << 2))) * -4348849565147123417L;
                    return (mixed ^ (mixed >>> 47)) * -7286425919675154353L;
                } else {
                    return -7286425919675154353L;
                }
            } else {
                // Words at 0, 8, len-16 and len-8 together cover every byte, with overlap when len
                // is under 32.
                long mul = (((long) len) << 1) + -7286425919675154353L;
                long a = OooO0o0(bytes, 0) * -5435081209227447693L;
                long b = OooO0o0(bytes, 8);
                long c = OooO0o0(bytes, (len + 0) - 8) * mul;
                long d = OooO0o0(bytes, (len + 0) - 16) * -7286425919675154353L;
                return OooO0O0(Long.rotateRight(a + b, 43) + (Long.rotateRight(c, 30) + d),
                        a + Long.rotateRight(b + -7286425919675154353L, 18) + c, mul);
            }
        } else if (len <= 64) {
            // Repeats the 17–32 steps, though a uses a different constant, then feeds y and z into
            // four more words taken from offsets 16, 24, len-32 and len-24.
            long mul = (((long) len) << 1) + -7286425919675154353L;
            long a = OooO0o0(bytes, 0) * -7286425919675154353L;
            long b = OooO0o0(bytes, 8);
            long c = OooO0o0(bytes, (len + 0) - 8) * mul;
            long d = OooO0o0(bytes, (len + 0) - 16) * -7286425919675154353L;
            long y = Long.rotateRight(a + b, 43) + (Long.rotateRight(c, 30) + d);
            long z = OooO0O0(y, a + Long.rotateRight(b + -7286425919675154353L, 18) + c, mul);
            long e = OooO0o0(bytes, 16) * mul;
            long f = OooO0o0(bytes, 24);
            long g = (OooO0o0(bytes, (len + 0) - 32) + y) * mul;
            long h = (OooO0o0(bytes, (len + 0) - 24) + z) * mul;
            return OooO0O0(Long.rotateRight(e + f, 43) + (Long.rotateRight(g, 30) + h), e + Long.rotateRight(f + a, 18) + g, mul);
        } else {
            // vs and ws each hold a pair of running state words, which OooO0Oo overwrites in
            // place.
            long[] vs = new long[2];
            long[] ws = new long[2];
            long x = OooO0o0(bytes, 0) + 95310865018149119L;
            // end is where the last full block before the tail starts; for len 100, end is 64,
            // lastBytes is 35 and lastChunk is 36, so the loop hashes bytes 0–63 and the tail pass
            // hashes bytes 36–99.
            int end = (((len - 1) / 64) << 6) + 0;
            int lastBytes = (len - 1) & 63;
            // start of the last 64 bytes of the input
            int lastChunk = end + lastBytes - 63;
            long y = 2480279821605975764L;
            long z = 1390051526045402406L;
            int pos = 0;
            long mixedX;
            // Runs at least once, because end is 64 or more whenever len exceeds 64.
            while (true) {
                mixedX = Long.rotateRight(((x + y) + vs[0]) + OooO0o0(bytes, pos + 8), 37) * -5435081209227447693L;
                long rotatedY = Long.rotateRight(((y + vs[1]) + OooO0o0(bytes, pos + 48)), 42) * -5435081209227447693L;
                mixedX ^= ws[1];
                y = rotatedY + (vs[0] + OooO0o0(bytes, pos + 40));
                x = Long.rotateRight(z + ws[0], 33) * -5435081209227447693L;
                OooO0Oo(bytes, pos, vs[1] * -5435081209227447693L, mixedX + ws[0], vs);
                OooO0Oo(bytes, pos + 32, x + ws[1], y + OooO0o0(bytes, pos + 16), ws);
                pos += 64;
                if (pos == end) {
                    break;
                }
                // z only takes the new mixedX when another block follows; after the break, mixedX
                // is used directly at the tail.
                z = mixedX;
            }
            // The tail multiplier depends on the low byte of the loop state, so it changes with
            // the content and not just the length.
            long mul = (((mixedX & 255) << 1) + -5435081209227447693L);
            // Folds the tail size into the state, so inputs whose final 64 bytes match but whose
            // lengths differ still diverge.
            ws[0] = ws[0] + ((long) lastBytes);
            vs[0] = vs[0] + ws[0];
            ws[0] = ws[0] + vs[0];
            long lastX = Long.rotateRight(((x + y) + vs[0]) + OooO0o0(bytes, lastChunk + 8), 37) * mul;
            long lastY = Long.rotateRight((y + vs[1]) + OooO0o0(bytes, lastChunk + 48), 42) * mul;
            lastX ^= ws[1] * 9;
            lastY += (vs[0] * 9) + OooO0o0(bytes, lastChunk + 40);
            long lastZ = Long.rotateRight(mixedX + ws[0], 33) * mul;
            OooO0Oo(bytes, lastChunk, vs[1] * mul, lastX + ws[0], vs);
            OooO0Oo(bytes, lastChunk + 32, lastZ + ws[1], (OooO0o0(bytes, lastChunk + 16) + lastY), ws);
            return OooO0O0(OooO0O0(vs[0], ws[0], mul) + (lastY ^ (lastY >>> 47)) * -4348849565147123417L + lastX,
                    OooO0O0(vs[1], ws[1], mul) + lastZ, mul);
        }
    }

    /**
     * Reads four little-endian words from 32 bytes at pos and adds them onto the two seeds. It
     * writes a pair of words into output, replacing what the array held.
     */
    private static void OooO0Oo(byte[] bytes, int pos, long seedA, long seedB, long[] output) {
        long w = OooO0o0(bytes, pos);
        long x = OooO0o0(bytes, pos + 8);
        long y = OooO0o0(bytes, pos + 16);
        long z = OooO0o0(bytes, pos + 24);
        seedA += w;
        seedB += seedA + z;
        long base = seedA;
        seedA += x + y;
        output[0] = seedA + z;
        output[1] = Long.rotateRight(seedB, 21) + Long.rotateRight(seedA, 44) + base;
    }

    /**
     * ByteBuffer.wrap throws IndexOutOfBoundsException if fewer than 8 bytes remain at pos;
     * callers only read within the length they have checked.
     */
    private static long OooO0o0(byte[] bytes, int pos) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes, pos, 8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getLong();
    }
}
