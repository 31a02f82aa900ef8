/*
 * Converts between text, hex strings and byte arrays for a byte-level format, and builds and
 * checks a one-byte additive checksum. Text goes out through reformat (full-width to half-width,
 * then GB2312 bytes via strTo16 and hexStringToBytes) or reUformat (two big-endian bytes per
 * char). It comes back through format (hex, then GB2312 decode) or uformat (pairs of bytes to
 * chars). getCheckCode keeps the low byte of the unsigned byte sum, and check compares that
 * against a frame's last byte. int2Bytes and bytes2Int are the big-endian integer helpers the
 * others call. All methods are static and share no state.
 */
package www.romateck.com.u.utils;

import java.io.UnsupportedEncodingException;

public class HexUtils {

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Full-width U+FF01 to U+FF5E sit 65248 (0xFEE0) above ASCII 0x21 to 0x7E, so for
                // example U+FF21 becomes 'A' (0x41).
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                // Every char below 0x7F except space moves up by 65248, so 'A' (65) becomes U+FF21
                // (65313); control chars are shifted too.
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    private static String byte2hex(byte[] b) // 二进制转字符串

    {

        String hs = "";

        String stmp = "";

        for (int n = 0; n < b.length; n++)

        {

            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" and not "ffffffff".
            stmp = (Integer.toHexString(b[n] & 0XFF));

            // Single-digit values are padded so every byte takes two chars, e.g. 0x0A gives "0a".
            if (stmp.length() == 1)

            {

                hs = hs + "0" + stmp;

            } else

            {

                hs = hs + stmp;

            }

        }

        return hs;

    }


    public static int bytes2Int(byte[] b, int start, int len) {

        int sum = 0;

        int end = start + len;

        for (int i = start; i < end; i++) {

            int n = ((int) b[i]) & 0xff;

            // Big-endian: the first byte gets the highest shift, so {0x01, 0x02} with start 0 and
            // len 2 gives 0x0102 = 258; len above 4 makes int shifts wrap.
            n <<= (--len) * 8;

            sum += n;

        }

        return sum;

    }


    public static byte charToByte(char c) {

        // Only uppercase hex digits are found; any other char gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);

    }


    public static boolean check(byte[] code) {
        // The last byte is the checksum of all bytes before it; an empty array makes this length
        // -1 and throws.
        byte[] checkArray = new byte[code.length - 1];

        System.arraycopy(code, 0, checkArray, 0, code.length - 1);


        // Both sides are masked to 0..255 before comparing, so a negative stored byte still
        // matches; {0x01, 0x02, 0x03} passes because 1 + 2 = 3.
        int sum = 0xff & getCheckCode(checkArray);

        int mCheck = 0xff & code[code.length - 1];


        if (mCheck == sum) {

            return true;

        }
        return false;

    }


    public static String format(byte[] array) {

        if (array == null || array.length < 1) {

            return "";

        }
        try {

            // Bytes go to hex and back to the same bytes, which are then decoded as GB2312; any
            // exception ends in an empty string.
            String hstr = hexToStr(formatHexString(array));

            return hstr.trim();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return "";

    }


    public static String formatHexString(byte[] array) {

        if (array == null || array.length < 1) return null;

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < array.length; i++) {

            String hex = Integer.toHexString(array[i] & 0xff);

            if (hex.length() == 1) {

                sb.append("0" + hex);

            } else {

                sb.append(hex);

            }

        }

        String str = sb.toString();

        return str.trim();

    }


    public static byte getCheckCode(byte[] array) {

        int sum = 0;

        for (int i = 0; i < array.length; i++) {

            sum += 0xff & array[i];

        }

        // The sum is split big-endian and the last element kept, so the checksum is sum mod 256;
        // {0xFF, 0x02} sums to 257 and gives 0x01.
        byte[] b = int2Bytes(sum, 4);

        return b[b.length - 1];

    }


    public static byte[] hexStringToBytes(String hexString) {

        if (hexString == null || hexString.equals("")) {
            // Null or empty input gives a single zero byte, not an empty array.
            return new byte[1];
        }

        hexString = hexString.trim().toUpperCase();
        // With an odd length the last char is dropped, e.g. "ABC" gives one byte.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The uppercase step above lets charToByte find lowercase digits; "1a" becomes "1A"
            // and then 0x1A.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;


    }

    public static String hexToStr(String hexString) {
        if (hexString == null || hexString.equals("")) {

            return null;

        }

        // Spaces are removed so that "01 02" parses like "0102".
        hexString = hexString.replace(" ", "");

        int len = hexString.length() / 2;

        byte[] bytes = new byte[len];

        for (int i = 0; i < len; i++) {

            int start1 = i * 2;

            int end1 = start1 + 2;

            try {

                // A pair that is not valid hex is logged and left as byte 0, and parsing moves on.
                bytes[i] = (byte) (Integer.parseInt(hexString.substring(start1, end1), 16) & 0xff);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        try {

            // If decoding fails, the space-stripped hex string itself is returned.
            hexString = new String(bytes, "GB2312");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return hexString;

    }


    public static byte[] int2Bytes(int res, int len) {

        byte[] targets = new byte[len];

        int max = 4;

        // Only the low len bytes of res are written, at most 4; with len above 4 the leading bytes
        // stay zero, e.g. res 258 with len 2 gives {0x01, 0x02}.
        if (len <= 4) max = len;

        for (int i = 0; i < max; i++) {

            targets[len - i - 1] = (byte) ((res >> (i * 8)) & 0xff);

        }

        return targets;

    }


    public static byte[] reUformat(String params) {

        char[] chars = params.toCharArray();

        byte[] result = new byte[2 * chars.length];

        for (int i = 0; i < chars.length; i++) {

            char b = chars[i];

            String bb = Integer.toHexString(b);

            // The hex round trip just yields the char's UTF-16 code unit, which is then written as
            // two big-endian bytes; 'A' gives {0x00, 0x41}.
            int tt = Integer.parseInt(bb, 16);

            byte[] a = new byte[2];

            for (int j = 0; j < 2; j++) {

                a[2 - j - 1] = (byte) ((tt >> (j * 8)) & 0xff);

            }

            System.arraycopy(a, 0, result, i * 2, a.length);

        }

        return result;

    }


    public static byte[] reformat(String params) {

        // Full-width chars are first turned into half-width so they encode as single GB2312 bytes.
        params = ToDBC(params);

        return hexStringToBytes(strTo16(params));

    }


    public static String strTo16(String s) {

        String str = "";

        try {

            byte[] bs = s.getBytes("GB2312");

            return byte2hex(bs);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

            // Fallback when GB2312 is not supported: each char's hex code is appended without
            // padding or separators.
            for (int i = 0; i < s.length(); i++) {

                int ch = (char) s.charAt(i);

                String s4 = Integer.toHexString(ch);

                str = str + s4;

            }

        }

        return str;

    }


    public static String uformat(byte[] b) {

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < b.length; ) {

            try {

                // Reads one big-endian byte pair per char; a trailing odd byte makes bytes2Int
                // read past the end, which is caught and ends the loop.
                long unum = bytes2Int(b, i, 2);

                sb.append((char) unum);

                i += 2;

            } catch (Exception e) {

                e.printStackTrace();

                break;

            } catch (Throwable e) {

                break;

            }

        }

        return sb.toString();

    }


}
