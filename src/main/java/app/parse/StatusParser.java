/*
 * For a checked 0x57 frame, returns byte 6 as a value from 0 to 255; any other packet yields 0.
 */
package app.parse;

import app.protocol.Packet;

import www.romateck.com.x.utils.HexUtils;

public class StatusParser {

    public Integer parseStatusCode(Packet packet) {
        byte[] data = packet.data;
        if ((0xff & data[3]) == 0x57 && HexUtils.check(data)) {
            return (int) (data[6] & 0xff);
        }
        return 0;
    }

}
