package app.device;

/**
 * Maps raw hardware code 13 to 1; every other code is returned unchanged.
 */
public class HardwareCodeMapper {

    /**
     * The code 3 branch returns its input, so it has the same effect as falling through.
     */
    public static int normalizeCode(int code) {
        if (code == 13) {
            return 1;
        }
        if (code == 3) {
            return 3;
        }
        return code;
    }
}
