/*
 * Stateless static helpers.
 */
package com.talnevik.ota_library.Tools;

/**
 * Byte, hex and number conversions of the OTA library. Multi-byte numbers are big-endian and
 * unsigned.
 */
public class Utils {

    /**
     * Hex bytes separated by spaces, e.g. "0A FF 01"; null gives "null".
     */
    public static String byteArray2String(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // The mask stops a negative byte from printing as a sign-extended int, so 0xF6 prints
            // "F6" rather than "FFFFFFF6".
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static int byteArrayToInt(byte[] data) {
        // Each byte shifts the total left by 8, so {0x01, 0x02} gives 258; past four bytes the
        // high ones are shifted out, and an empty array gives 0.
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * The low {@code length} bytes of value, most significant first.
     */
    public static byte[] int2Byte(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            // The cast keeps the low 8 bits, so int2Byte(258, 2) gives {0x01, 0x02}. Because >>=
            // keeps the sign, int2Byte(-1, 5) gives five 0xFF bytes.
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    public static int byte2int(byte b) {
        return b & 0xFF;
    }

    /**
     * Upper-case hex of value, zero-padded to {@code digits}: decToHex(10, 2) is "0A".
     */
    public static String decToHex(int value, int digits) {
        // A negative value gives its eight-digit two's-complement form, e.g. -1 gives "FFFFFFFF";
        // a value longer than digits is not cut.
        String hex = Integer.toHexString(value).toUpperCase();
        while (hex.length() < digits) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Two hex digits per byte, e.g. "0A1B" gives {0x0A, 0x1B}.
     */
    public static byte[] hexStringToByteArray(String hex) {
        // An odd-length string drops its last character; a pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Reverses the array in place.
     */
    public static void reverse(byte[] data) {
        if (data == null) {
            return;
        }
        // Swaps from both ends toward the middle; an odd-length array leaves its middle byte in
        // place.
        for (int i = 0, j = data.length - 1; i < j; i++, j--) {
            byte t = data[i];
            data[i] = data[j];
            data[j] = t;
        }
    }

    /**
     * A new array of a[i] ^ b[i], as long as a.
     */
    public static byte[] XORByteArray(byte[] a, byte[] b) {
        // b must be at least as long as a, or an ArrayIndexOutOfBoundsException is thrown; bytes
        // of b past a's length are ignored.
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = (byte) (a[i] ^ b[i]);
        }
        return result;
    }
}
