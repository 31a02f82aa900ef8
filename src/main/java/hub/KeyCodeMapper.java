/*
 * encodeKey turns 1 into 13 and decodeKey turns 13 into 1; every other value, 3 included, is
 * returned unchanged.
 */
package hub;

public class KeyCodeMapper {
    public static int encodeKey(int key) {
        if (key == 1) {
            return 13;
        }
        if (key == 3) {
            return 3;
        }
        return key;
    }

    public static int decodeKey(int key) {
        if (key == 13) {
            return 1;
        }
        if (key == 3) {
            return 3;
        }
        return key;
    }
}
