/*
 * Builds an MD5 hex digest from EncryptUtils' digest and hex helpers.
 */
package www.thl.com.utils;

public class MD5Utils {

    /** MD5 of the UTF-8 text as lower-case hex. */
    public static String MD5(String data) {
        return EncryptUtils.hex(EncryptUtils.digest("MD5", data));
    }
}
