/*
 * Builds one 6-byte frame and returns it as a one-element list: A5 5A 01 A2, then the given device
 * ID, then a check byte.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.utils.HexUtils;

/**
 * 选择设备
 * 0xA5 0x5A  版本号 0xA2  参数 checkcode
 */
public class SelectDeviceCommand {


    public List<byte[]> encode(Integer deviceId) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[6];
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte VERSION = (byte) 0X01;
        final byte DATA = (byte) 0XA2;
        sendBytes[0] = datahead;
        sendBytes[1] = DATA_HEAD;
        sendBytes[2] = VERSION;

        sendBytes[3] = DATA;

        // byteValue keeps only the low 8 bits, so 300 is sent as 44. A null deviceId throws
        // NullPointerException here.
        sendBytes[4] = deviceId.byteValue();
        // The check covers the first five bytes, because index 5 is still zero.
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        sendBytes[5] = checkByte;
        frames.add(sendBytes);
        return frames;
    }
}
