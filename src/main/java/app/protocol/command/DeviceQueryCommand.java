/*
 * Builds one six-byte 0x6C frame whose single payload byte is a device ID, taken either as an int
 * or from a DeviceBean.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 构造设备查询指令帧。
 * <pre>
 * [0xA5, 0x5A, 0x01, 0x6C, deviceID, checkCode]
 * </pre>
 */
public class DeviceQueryCommand {

    public List<byte[]> buildQueryFrames(int deviceID) {
        List<byte[]> frames = new ArrayList<>();
        byte[] frame = new byte[6];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = 0x01;
        frame[3] = 0x6C;
        // Only the low eight bits survive the byte cast, so IDs 256 and 0 give the same frame;
        // frame[5] is still 0 when the check byte is computed.
        frame[4] = (byte) deviceID;
        frame[5] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }

    public List<byte[]> buildQueryFramesForDevice(DeviceBean deviceBean) {
        List<byte[]> frames = new ArrayList<>();
        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0xA5;
        bytes[1] = 0x5A;
        bytes[2] = 0x01;
        bytes[3] = 0x6C;
        bytes[4] = (byte) deviceBean.deviceID;
        bytes[5] = HexUtils.getCheckCode(bytes);
        frames.add(bytes);
        return frames;
    }
}
