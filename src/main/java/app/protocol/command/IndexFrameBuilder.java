/*
 * Wraps one index value in a single six-byte frame (A5 5A, length 1, command 0x65, the value's low
 * byte, then a HexUtils check byte over the frame) and returns it as a one-element list.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 索引帧构建器
 */
public class IndexFrameBuilder {

    /**
     * 构建索引帧
     */
    public List<byte[]> buildIndexFrame(Integer indexData) {
        List<byte[]> list = new ArrayList<>();

        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0xA5;
        bytes[1] = 0x5A;
        bytes[2] = 1;
        bytes[3] = 0x65;
        bytes[4] = (byte) indexData.intValue();
        bytes[5] = HexUtils.getCheckCode(bytes);

        list.add(bytes);
        return list;
    }
}
