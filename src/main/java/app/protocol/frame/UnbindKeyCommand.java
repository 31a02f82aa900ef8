/*
 * Builds one 7-byte frame and returns it as a one-element list: A5 5A 02 0C, then the bean's
 * deviceID and keyID, then a check byte.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 解绑按键绑定
 * 0xa5 0x5a 0x02 0x0c deviceID keyID checkcode
 */
public class UnbindKeyCommand {

    public List<byte[]> encode(DeviceBean data) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[7];
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte VERSION = (byte) 0X02;
        final byte DATA = (byte) 0X0C;
        sendBytes[0] = (byte) datahead;
        sendBytes[1] = (byte) DATA_HEAD;
        sendBytes[2] =(byte) VERSION;
        sendBytes[3] = (byte) DATA;
        sendBytes[4] = (byte) data.deviceID;
        sendBytes[5] = (byte) data.keyID;
        // Both IDs are cast to byte and keep their low 8 bits. The check is computed while index 6
        // is still zero.
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        sendBytes[6] = checkByte;
        frames.add(sendBytes);
        return frames;
    }
}
