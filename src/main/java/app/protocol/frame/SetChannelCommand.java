/*
 * Builds one 6-byte frame and returns it as a one-element list: A5 5A 01 A6, then the channel ID,
 * then a check byte.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.utils.HexUtils;

/**
 * 设置通道
 */
public class SetChannelCommand {


    public List<byte[]> encode(Integer channelId) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[6];
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte VERSION = (byte) 0X01;
        final byte DATA = (byte) 0XA6;
        sendBytes[0] = (byte) datahead;
        sendBytes[1] = (byte) DATA_HEAD;
        sendBytes[2] = (byte) VERSION;
        sendBytes[3] = DATA;
        // byteValue keeps the low 8 bits, so 256 goes out as 0. A null channelId throws
        // NullPointerException here.
        sendBytes[4] = channelId.byteValue();
        // The check is taken while index 5 is still zero.
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        sendBytes[5] = checkByte;
        frames.add(sendBytes);
        return frames;
    }
}
