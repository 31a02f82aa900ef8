/*
 * Converts between text, GB2312 bytes, hex strings and big-endian integers, and computes a
 * one-byte additive checksum for received frames. reformat passes a string through ToDBC, strTo16
 * and hexStringToBytes to get GB2312 bytes, and format reverses this with formatHexString and
 * hexToStr. reUformat and uformat do the same with two bytes per UTF-16 char. check and
 * getCheckCode share the sum-of-bytes rule, and int2Bytes supplies the low byte.
 */
package www.romateck.com.x.utils;

import java.io.UnsupportedEncodingException;

public class HexUtils {


    /**
     * Each char from 65281 to 65374 moves down by 65248, so 65313 becomes 65 ('A'), and 12288
     * becomes a plain space. All other chars are kept.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Shifts the other way: a space becomes 12288, and every other char below 127 moves up by
     * 65248, so 'A' (65) becomes 65313. Chars from 127 up are kept.
     */
    public static String ToSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Writes two lowercase hex digits per byte, zero-padded, so {0x0A, (byte) 0xFF} gives "0aff".
     */
    private static String byte2hex(byte[] b) {

        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            hs = hs + ((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return hs;

    }

    /**
     * @param buffer 将字节数组转换为int
     * @param pos    设定读取数组的起始位置
     * @param len    读取长度
     */
    public static int bytes2Int(byte[] buffer, int pos, int len) {
        int tmp;
        int sum = 0;
        // Reads big-endian, with the byte at pos getting the largest shift: {0x01, 0x02} with pos
        // 0 and len 2 gives 258. A len above 4 asks for shifts of 32 or more, which Java reduces
        // mod 32.
        for (int i = pos; i < pos + len; i++) {
            tmp = (buffer[i] & 0xFF) << ((pos + len - i - 1) * 8);
            sum += tmp;
        }
        return sum;
    }

    /**
     * 将char转换为byte
     *
     * @return byte
     */
    public static byte charToByte(char c) {
        // Only uppercase hex digits map to 0..15. Any other char gives indexOf -1, which becomes
        // (byte) -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * @return true or false 校验码是否校验成功
     * @Title:check
     * @Description:when receive bytes, confirm the confirm byte is true.
     */
    public static boolean check(byte[] buf) {
        // get bytes for validate
        byte[] validateBuf = new byte[buf.length - 1];
        // buf needs at least one byte, because for an empty array the allocation above throws
        // NegativeArraySizeException. Example: {0x10, 0x20, 0x30, 0x60} passes because 0x10 + 0x20
        // + 0x30 = 0x60.
        System.arraycopy(buf, 0, validateBuf, 0, buf.length - 1);
        // get recvive confirm byte
        int recvCon = buf[buf.length - 1] & 0xFF;
        // get confirm bytes from validate bytes
        int validateCon = getCheckCode(validateBuf) & 0xFF;

        if (recvCon == validateCon) {
            return true;
        }
        return false;
    }

    public static String format(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        String s = "";
        try {
            // For an empty array formatHexString returns null, hexToStr passes it on, and trim
            // throws; the catch then leaves s as "".
            s = hexToStr(formatHexString(bytes)).trim();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }

    public static String formatHexString(byte[] b) {
        // Produces the same digits as byte2hex, but null or empty input gives null.
        if (b == null || b.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString().trim();
    }

    public static String toHex(byte[] b) {
        return formatHexString(b);
    }

    public static byte getCheckCode(byte[] bs) {
        int result = 0x00;
        for (int i = 0; i < bs.length; i++) {
            // Sums the bytes as unsigned values and keeps the low byte of the sum, so 0xFF + 0x02
            // = 0x101 yields 0x01.
            result += bs[i] & 0xFF;
        }
        byte[] result_bs = int2Bytes(result, 4);

        return result_bs[result_bs.length - 1];
    }

    /**
     * 将十六进制字符串转换为字节数组
     *
     * @param hexString 十六进制数字符串
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            // Null or empty input yields a single zero byte, not an empty array.
            return new byte[1];
        }
        hexString = hexString.trim();
        hexString = hexString.toUpperCase();
        // An odd length drops the last digit, so "1a2" becomes {0x1A}. Uppercasing first lets
        // charToByte accept lowercase digits.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static String hexToStr(String hexStr) {
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        String replace = hexStr.replace(" ", "");
        byte[] bytes = new byte[replace.length() / 2];
        for (int i = 0; i < bytes.length; i++) {

            try {
                // 需要将16进制的字符串2个2个的截取出来,然后转换成为10进制的整形字符
                bytes[i] = (byte) (Integer.parseInt(
                        replace.substring(i * 2, i * 2 + 2), 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {

            return new String(bytes, "GB2312");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if GB2312 decoding throws; the caller then gets the hex digits themselves,
        // with spaces removed.
        return replace;
    }

    /**
     * int转byte[]
     *
     * @param max 填充数组长度限制
     * @return byte数组
     */
    public static byte[] int2Bytes(int x, int max) {
        byte[] b = new byte[max];
        // Fills from the end: int2Bytes(0x0102, 4) gives {0, 0, 1, 2}, and int2Bytes(0x0102, 1)
        // gives {2}. For max above 4 the extra leading bytes stay 0.
        int length = max > 4 ? 4 : max;
        for (int i = 0; i < length; i++) {
            b[max - i - 1] = (byte) (x >> 8 * i & 0xFF);
        }

        return b;
    }

    /**
     * 将字符串转换为byte数组，每个字符占2个字节
     */
    public static byte[] reUformat(String str) {
        char[] chart = str.toCharArray();
        byte[] result = new byte[chart.length * 2];
        for (int i = 0; i < chart.length; i++) {
            // Parsing the char's hex text gives back its own code, so each char becomes its UTF-16
            // code unit in two big-endian bytes; 'A' gives {0x00, 0x41}.
            int codeValue = Integer.parseInt(Integer.toHexString(chart[i]), 16);
            byte[] by = new byte[2];
            for (int j = 0; j < 2; j++) {
                by[2 - j - 1] = (byte) (codeValue >> 8 * j & 0xff);
            }
            System.arraycopy(by, 0, result, i * 2, 2);
        }
        return result;
    }

    public static byte[] reformat(String str) {
        // Full-width forms are folded to ASCII before GB2312 encoding.
        return hexStringToBytes(strTo16(ToDBC(str)));
    }

    /**
     * 将字符串转换为十六进制的字符串
     */
    public static String strTo16(String s) {
        try {
            return byte2hex(s.getBytes("GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fallback when GB2312 is unavailable: it writes unpadded hex for each char code, so "A\n"
        // gives "41a".
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            String s4 = Integer.toHexString(ch);
            str = str + s4;
        }
        return str;
    }

    /**
     * 将字节数组按每2个字节一个字符转换为Unicode字符串
     */
    public static String uformat(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        int end = bytes.length;
        int pos = 0;
        while (pos < end) {
            try {
                // With an odd length the last read goes past the end. The exception is caught and
                // the chars decoded so far are returned, so {0x00, 0x41, 0x00} gives "A".
                result.append((char) bytes2Int(bytes, pos, 2));
                pos += 2;
            } catch (Exception e) {
                e.printStackTrace();
                return result.toString();
            } catch (Throwable t) {
                return result.toString();
            }
        }
        return result.toString();
    }

}
