package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

public class ResetPacketBuilder {
    /**
     * The argument is ignored. Unlike the other builders, the check byte here is hard-coded rather
     * than computed.
     */
    public List<byte[]> buildResetPacket(Object obj) {
        List<byte[]> list = new ArrayList<>();
        // fixed packet, last byte is its precomputed check code
        byte[] data = new byte[]{(byte)0xA5, (byte)0x5A, 0x00, 0x0A, 0x09};
        list.add(data);
        return list;
    }
}
