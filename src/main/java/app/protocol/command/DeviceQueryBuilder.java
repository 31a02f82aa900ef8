/*
 * Builds a single six-byte query frame for one device: A5 5A, length 1, command 0x39, the deviceID
 * byte and a check byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

public class DeviceQueryBuilder {
    public List<byte[]> buildFrame(DeviceBean deviceBean) {
        List<byte[]> frames = new ArrayList<>();
        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0xa5; // 固定头
        bytes[1] = (byte) 0x5a; 
        bytes[2] = (byte) 0x01;
        bytes[3] = (byte) 0x39;
        // deviceID is cast to a byte, so only its low eight bits are sent; for example, 300 goes
        // out as 0x2C.
        bytes[4] = (byte) deviceBean.deviceID;
        bytes[bytes.length - 1] = HexUtils.getCheckCode(bytes);
        frames.add(bytes);
        return frames;
    }
}
