/*
 * Returns a one-element list holding a five-byte frame: A5 5A, length byte 0, command byte 27, and
 * a check byte computed while its own slot is still zero.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.utils.HexUtils;

/**
 * Ack 应答包构建器
 */
public class AckPacketBuilder {
    public List<byte[]> buildAckPacket(Object arg) {
        List<byte[]> packets = new ArrayList<>();
        byte[] data = new byte[5];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x5A;
        data[2] = 0;
        data[3] = 27;
        data[4] = HexUtils.getCheckCode(data);
        packets.add(data);
        return packets;
    }
}
