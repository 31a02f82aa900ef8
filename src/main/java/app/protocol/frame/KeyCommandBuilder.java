/*
 * Builds single-frame key commands: a fixed six-byte query, and 14-byte press and release frames.
 * The press and release frames carry the KeyBean's device and button IDs, a byte 2, six zero bytes
 * and a check byte. Each method returns a new one-element list.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 按键指令包构建器
 * - 遥控按键按下/弹起/查询
 */
public class KeyCommandBuilder {

    public List<byte[]> buildQueryPackets() {
        List<byte[]> packets = new ArrayList<>();
        // Every byte of this frame is a literal, including the last; getCheckCode is not called
        // here.
        byte[] data = new byte[]{(byte) 0xA5, (byte) 0x5A, 0x01,
                0x05, 0x01, 0x06};
        packets.add(data);
        return packets;
    }

    public List<byte[]> buildKeyPressPacket(KeyBean keyBean) {
        List<byte[]> packets = new ArrayList<>();
        byte[] data = new byte[14];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x5A;
        // The length byte follows the total-minus-five rule: 14 - 5 = 9.
        data[2] = (byte) (14 - 5);
        data[3] = 4;
        data[4] = (byte) keyBean.deviceID;
        data[5] = (byte) keyBean.btnID;
        data[6] = 2;
        data[7] = 0;
        data[8] = 0;
        data[9] = 0;
        data[10] = 0;
        data[11] = 0;
        data[12] = 0;
        data[13] = HexUtils.getCheckCode(data);
        packets.add(data);
        return packets;
    }

    public List<byte[]> buildKeyReleasePacket(KeyBean keyBean) {
        List<byte[]> packets = new ArrayList<>();
        byte[] data = new byte[14];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x5A;
        data[2] = (byte) (14 - 5);
        // This frame differs from the press frame only in this command byte.
        data[3] = 31;
        data[4] = (byte) keyBean.deviceID;
        data[5] = (byte) keyBean.btnID;
        data[6] = 2;
        data[7] = 0;
        data[8] = 0;
        data[9] = 0;
        data[10] = 0;
        data[11] = 0;
        data[12] = 0;
        data[13] = HexUtils.getCheckCode(data);
        packets.add(data);
        return packets;
    }
}
