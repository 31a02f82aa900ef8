/*
 * Builds one 6-byte frame and returns it as a one-element list: A5 5A 01 09, then the bean's
 * deviceID, then a check byte. Only deviceID is read from the bean.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.utils.HexUtils;

/**
 *
 * 新建码库-设置设备id 	a5 5a 1 09 deviceID
 */
public class SetDeviceIdCommand {



    public List<byte[]> encode(DeviceBean deviceBean) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[6];
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte VERSION = (byte) 0X01;
        final byte DATA = (byte) 0X09;
        sendBytes[0] = (byte) datahead;
        sendBytes[1] = (byte) DATA_HEAD;
        sendBytes[2] = (byte) VERSION;
        sendBytes[3] = (byte) DATA;
        // The cast keeps the low 8 bits of deviceID. The check at index 5 is computed while that
        // slot is still zero.
        sendBytes[4] = (byte) deviceBean.deviceID;
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        sendBytes[5] = checkByte;
        frames.add(sendBytes);
        return frames;
    }
}
