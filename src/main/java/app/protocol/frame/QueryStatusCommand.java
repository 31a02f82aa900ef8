/*
 * Builds one 6-byte frame, A5 5A 01 13 00 followed by a check byte, and returns it as a
 * one-element list. The argument is ignored.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.utils.HexUtils;

/**
 * 查询状态
 */
public class QueryStatusCommand {


    public List<byte[]> encode(Object o) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[6];
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;

        final byte VERSION = (byte) 0X01;
        final byte CMD = (byte) 0X13;
        sendBytes[0] = datahead;
        sendBytes[1] = DATA_HEAD;
        sendBytes[2] = VERSION;
        sendBytes[3] = CMD;
        sendBytes[4] = 0x00;
        // The check is computed while index 5 is still zero, so it covers the five fixed bytes.
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        sendBytes[5] = checkByte;
        frames.add(sendBytes);
        return frames;
    }
}
