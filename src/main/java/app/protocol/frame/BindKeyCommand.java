/*
 * Builds one 7-byte frame and returns it as a one-element list: A5 5A 02 10, then the key's
 * deviceID and btnID, then a check byte from HexUtils.getCheckCode.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 绑定按键逻辑
 */
public class BindKeyCommand {
    public List<byte[]> encode(KeyBean data) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[7];
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte VERSION = (byte) 0X02;
        final byte DATA = (byte) 0X10;
        sendBytes[0] = (byte) datahead;
        sendBytes[1] = (byte) DATA_HEAD;
        sendBytes[2] = (byte) VERSION;
        sendBytes[3] = (byte) DATA;
        //传输deviceId 主码库 buttonID 子码库 或者是直接存进码库的ID
        sendBytes[4] = (byte) data.deviceID;
        //子码库ID
        sendBytes[5] = (byte) data.btnID;
        // The check runs over all seven bytes while index 6 is still zero. Both IDs are cast to
        // byte, so values above 255 keep only their low 8 bits.
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        sendBytes[6] = checkByte;
        frames.add(sendBytes);
        return frames;
    }
}
