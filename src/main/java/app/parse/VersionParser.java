/*
 * For a checked 0x59 frame, joins bytes 4, 5 and 6 unsigned as "V" a.b.c, so 1, 2, 10 gives
 * V1.2.10; otherwise it returns an empty string.
 */
package app.parse;

import www.romateck.com.x.utils.HexUtils;

public class VersionParser {

    public String parseVersion(byte[] data) {
        String str = "";
        if ((0xff & data[3]) == 0x59 && HexUtils.check(data)) {
            int a0 = 0xff & data[4];
            int a1 = 0xff & data[5];
            int a2 = 0xff & data[6];
            str = "V" + a0 + "." + a1 + "." + a2;
        }
        return str;
    }

}
