/*
 * Translates key codes between two numbering schemes with a pair of lookup chains: mapToRemote
 * converts a local code to the remote one and mapFromRemote converts it back. The two tables are
 * exact inverses, so every code from 1 to 38 round-trips; for example, mapToRemote(5) gives 4 and
 * mapFromRemote(4) gives 5. Unmatched input yields -1 in both directions.
 */
package keycode;

public class KeyCodeMap {
    /**
     * Accepts exactly the codes 1 through 38, each once, and returns a distinct remote code in 1,
     * 4 to 17, 19 to 23, 26 to 37 or 94 to 99. Codes 26 to 37 pass through unchanged.
     */
    public static int mapToRemote(int keyCode) {
        if (keyCode == 38) return 1;
        if (keyCode == 5) return 4;
        if (keyCode == 11) return 8;
        if (keyCode == 7) return 5;
        if (keyCode == 9) return 7;
        if (keyCode == 8) return 6;
        if (keyCode == 15) return 9;
        if (keyCode == 1) return 11;
        if (keyCode == 2) return 10;
        if (keyCode == 4) return 12;
        if (keyCode == 10) return 15;
        if (keyCode == 13) return 14;
        if (keyCode == 6) return 13;
        if (keyCode == 12) return 16;
        if (keyCode == 16) return 17;
        if (keyCode == 18) return 19;
        if (keyCode == 22) return 20;
        if (keyCode == 23) return 21;
        if (keyCode == 24) return 22;
        if (keyCode == 25) return 23;
        if (keyCode == 26) return 26;
        if (keyCode == 27) return 27;
        if (keyCode == 28) return 28;
        if (keyCode == 29) return 29;
        if (keyCode == 30) return 30;
        if (keyCode == 31) return 31;
        if (keyCode == 32) return 32;
        if (keyCode == 33) return 33;
        if (keyCode == 34) return 34;
        if (keyCode == 35) return 35;
        if (keyCode == 36) return 36;
        if (keyCode == 37) return 37;
        if (keyCode == 14) return 99;
        if (keyCode == 3) return 98;
        if (keyCode == 17) return 97;
        if (keyCode == 20) return 96;
        if (keyCode == 19) return 95;
        if (keyCode == 21) return 94;
        // Zero, negatives and anything above 38 end up here, so callers must check for -1 before
        // using the value.
        return -1;
    }

    /**
     * Mirrors mapToRemote, so every value produced there maps back to its source: 99 returns 14
     * and 1 returns 38. Remote values it never produces, such as 2, 3, 18, 24 or 25, fall through
     * to -1.
     */
    public static int mapFromRemote(int keyCode) {
        if (keyCode == 1) return 38;
        if (keyCode == 4) return 5;
        if (keyCode == 8) return 11;
        if (keyCode == 5) return 7;
        if (keyCode == 7) return 9;
        if (keyCode == 6) return 8;
        if (keyCode == 9) return 15;
        if (keyCode == 11) return 1;
        if (keyCode == 10) return 2;
        if (keyCode == 12) return 4;
        if (keyCode == 15) return 10;
        if (keyCode == 14) return 13;
        if (keyCode == 13) return 6;
        if (keyCode == 16) return 12;
        if (keyCode == 17) return 16;
        if (keyCode == 19) return 18;
        if (keyCode == 20) return 22;
        if (keyCode == 21) return 23;
        if (keyCode == 22) return 24;
        if (keyCode == 23) return 25;
        if (keyCode == 26) return 26;
        if (keyCode == 27) return 27;
        if (keyCode == 28) return 28;
        if (keyCode == 29) return 29;
        if (keyCode == 30) return 30;
        if (keyCode == 31) return 31;
        if (keyCode == 32) return 32;
        if (keyCode == 33) return 33;
        if (keyCode == 34) return 34;
        if (keyCode == 35) return 35;
        if (keyCode == 36) return 36;
        if (keyCode == 37) return 37;
        if (keyCode == 99) return 14;
        if (keyCode == 98) return 3;
        if (keyCode == 97) return 17;
        if (keyCode == 96) return 20;
        if (keyCode == 95) return 19;
        if (keyCode == 94) return 21;
        // This is also the result for -1 itself, so passing a failed mapping back in stays -1.
        return -1;
    }
}
