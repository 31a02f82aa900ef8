/*
 * Returns byte 5, unsigned, of a command-69 packet that passes HexUtils.check, or 0 for any other
 * packet.
 */
package app.parse;

import app.protocol.Packet;

import www.romateck.com.x.utils.HexUtils;

/**
 * 得到标志
 *
 */

public class FlagParser {

    public Integer readFlag(Packet p) {
        byte[] pack = p.data;
        if ((pack[3] & 0xff) == 69) {
            //校验数据包
            if (HexUtils.check(pack)) {
                return pack[5] & 0xff;
            }
        }
        return 0;
    }
}
