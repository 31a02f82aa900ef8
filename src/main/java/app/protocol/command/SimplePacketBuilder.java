/*
 * Builds a 5-byte frame with command 88, an empty payload (length byte 0) and a check code
 * computed over the frame, returned as a one-element list.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

public class SimplePacketBuilder {

    /**
     * @return 命令字节数组列表
     */
    public List<byte[]> buildSimpleFrame(Object data) {
        List<byte[]> frames = new ArrayList<>();

        byte[] dataBytes = new byte[5];

        dataBytes[0] = (byte) 0xA5;
        dataBytes[1] = 0x5A;
        dataBytes[2] = 0x00;
        dataBytes[3] = (byte) 88;

        dataBytes[dataBytes.length - 1] = HexUtils.getCheckCode(dataBytes);
        frames.add(dataBytes);
        return frames;
    }

}
