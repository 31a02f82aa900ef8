/*
 * Decodes a 0x35 hub response into a HubBean and builds the three-byte 0x34 hub control frame; the
 * two directions share no state.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 处理中枢级别的帧编解码。
 */
public class HubFrameCodec {

    /**
     * 解析中枢响应（CMD 0x35）。
     */
    public HubBean parseHubResponse(byte[] data) {
        HubBean hubBean = new HubBean();
        // A frame shorter than 18 bytes, with another command at offset 3, or failing
        // HexUtils.check comes back as a fresh HubBean with nothing set.
        if (data == null || data.length < 18) {
            return hubBean;
        }
        int cmdType = data[3] & 0xFF;
        if (cmdType != 0x35) {
            return hubBean;
        }
        if (!HexUtils.check(data)) {
            return hubBean;
        }

        hubBean.electricity = (data[7] & 0xFF);
        hubBean.hardware_version = (data[8] & 0xFF);

        byte[] versionBytes = new byte[4];
        System.arraycopy(data, 9, versionBytes, 0, 4);
        hubBean.production_batch = HexUtils.formatHexString(versionBytes);

        hubBean.firmware_version = (data[13] & 0xFF);

        hubBean.type = (data[14] & 0xFF);
        hubBean.isEmitterLine1 = (data[15] & 0xFF) == 1;

        // The name length is byte 2 minus 14, clamped to the bytes after offset 18. Byte 2 of 20
        // in a 24-byte frame gives 6; byte 2 of 10 gives -4, which becomes an empty name.
        int nameLength = (data[2] & 0xFF) - 14;
        nameLength = Math.max(0, Math.min(nameLength, data.length - 18));
        byte[] name = new byte[nameLength];
        System.arraycopy(data, 18, name, 0, nameLength);
        hubBean.name = HexUtils.format(name);

        return hubBean;
    }

    /**
     * 构造中枢控制帧（CMD 0x34）。
     *
     * @param values 取前 3 个字节
     */
    public List<byte[]> buildHubFrames(byte[] values) {
        List<byte[]> frames = new ArrayList<>();
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = 0x03;
        frame[3] = 0x34;
        // values needs at least three bytes or arraycopy throws; any further bytes are ignored.
        System.arraycopy(values, 0, frame, 4, 3);
        frame[frame.length - 1] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }
}
