/*
 * Hashes text with a named MessageDigest algorithm and renders the digest as hex; MD5Utils reuses
 * digest and hex.
 */
package www.thl.com.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /** SHA-256 of the UTF-8 text as lower-case hex. */
    public static String encryptSHA256ToString(String data) {
        return hex(digest("SHA-256", data));
    }

    static byte[] digest(String algorithm, String data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // An algorithm the platform does not know becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff and padding to two digits turns byte -1 into 'ff' and 5 into '05',
            // so a 32-byte SHA-256 digest gives 64 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
