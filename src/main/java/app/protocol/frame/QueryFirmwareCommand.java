/*
 * Builds the single 5-byte frame A5 5A 00 1D plus a check byte and returns it as a one-element
 * list. The argument is never read.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.utils.HexUtils;

/**
 * 获取固件版本
 */
public class QueryFirmwareCommand {

    public List<byte[]> encode(Object o) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[5];
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte LENGTH = (byte) 0X00;
        final byte CMD = (byte) 0X1D;
        sendBytes[0] = datahead;
        sendBytes[1] = DATA_HEAD;
        sendBytes[2] = LENGTH;
        sendBytes[3] = CMD;
        // The check is computed while index 4 is still zero, so it reflects the four fixed bytes.
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        sendBytes[4] = checkByte;
        frames.add(sendBytes);
        return frames;
    }
}
