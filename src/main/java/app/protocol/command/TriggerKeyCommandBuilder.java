/*
 * Builds the 0x3F key-trigger frame either from a TriggerKeyBean or from two plain ints. Both
 * methods produce the same seven bytes: A5 5A, length 2, 0x3F, the device id, the key id and a
 * check byte computed over the frame.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.x.utils.HexUtils;

public class TriggerKeyCommandBuilder {
    /**
     * ===== 触发按键指令 =====
     * 0x3F
     * deviceID
     * keyID
     */
    public List<byte[]> buildFrame(TriggerKeyBean triggerKeyBean) {
        List<byte[]> packets = new ArrayList<>();
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0xa5; // 固定头
        bytes[1] = (byte) 0x5a;
        bytes[2] = (byte) 0x02;
        bytes[3] = (byte) 0x3F;
        // Both ids are cast to bytes, so a value above 255 keeps only its low eight bits.
        bytes[4] = (byte) triggerKeyBean.deviceID;
        bytes[5] = (byte) triggerKeyBean.keyID;
        bytes[bytes.length - 1] = HexUtils.getCheckCode(bytes);
        packets.add(bytes);
        return packets;
    }
    /**
     * 按键触发
     * <p>
     * ===== 触发按键指令 =====
     * 0x3F
     * deviceID
     * keyID
     */
    public List<byte[]> buildFrameWithIds(int deviceID, int keyID) {
        List<byte[]> packets = new ArrayList<>();
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0xa5; // 固定头
        bytes[1] = (byte) 0x5a;
        bytes[2] = (byte) 0x02;
        bytes[3] = (byte) 0x3F;
        // Uses the same layout as buildFrame, so passing a bean's deviceID and keyID here gives an
        // identical frame.
        bytes[4] = (byte) deviceID;
        bytes[5] = (byte) keyID;
        bytes[bytes.length - 1] = HexUtils.getCheckCode(bytes);
        packets.add(bytes);
        return packets;
    }
}
