/*
 * Accepts only four dot-separated parts of one to three digits, each at most 255.
 */
package validation;

/**
 * Checks a dotted IPv4 address: four parts, each a number from 0 to 255.
 */
public class IpAddressValidator {

    public static boolean isValid(String ip) {
        if (ip == null) {
            return false;
        }
        // The -1 limit keeps trailing empty parts. "1.2.3.4." therefore splits into five parts and
        // is rejected, instead of losing its empty tail and passing as four.
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // Leading zeros such as "010" pass. Allowing at most three digits keeps parseInt far
            // from overflow.
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
