/*
 * Builds one seven-byte 0x5C frame, either from two explicit status values or from a DeviceBean's
 * deviceID paired with a fixed 0xFF.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 构造设备操作指令帧。
 * <pre>
 * [0xA5, 0x5A, 0x02, 0x5C, powerStatus, hideStatus, checkCode]
 * </pre>
 */
public class DeviceOperateCommand {

    public List<byte[]> buildOperateFrames(int powerStatus, int hideStatus) {
        List<byte[]> frames = new ArrayList<>();
        byte[] frame = new byte[7];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = 0x02;
        frame[3] = (byte) 0x5C;
        frame[4] = (byte) powerStatus;
        frame[5] = (byte) hideStatus;
        // frame[6] is still 0 when passed to getCheckCode, so the check covers the header and both
        // payload bytes; byte 2 is 2, the frame length minus 5.
        frame[6] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }

    public List<byte[]> buildOperateFramesForDevice(DeviceBean deviceBean) {
        List<byte[]> frames = new ArrayList<>();
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0xA5;
        bytes[1] = 0x5A;
        bytes[2] = 0x02;
        bytes[3] = (byte) 0x5C;
        // This variant puts deviceID where buildOperateFrames puts powerStatus, and 0xFF where it
        // puts hideStatus.
        bytes[4] = (byte) deviceBean.deviceID;
        bytes[5] = (byte) 0xFF;
        bytes[6] = HexUtils.getCheckCode(bytes);
        frames.add(bytes);
        return frames;
    }
}
