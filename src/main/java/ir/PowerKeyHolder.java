/*
 * Process-wide static slot that starts null; each set overwrites the previous value.
 */
package ir;

/**
 * Keeps the power block of the code set last fetched for the check-code screen.
 */
public class PowerKeyHolder {
    public static String power;

    public static void set(String power) {
        PowerKeyHolder.power = power;
    }
}
