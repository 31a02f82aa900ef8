/*
 * Turns a DeviceBean into framed configuration packets for the hub. buildConfigPackets reads
 * RemoteConfig when it is called and picks a 210-byte payload when hasHardwareTwo is true, or a
 * 120-byte one otherwise. Both layouts share the header, icon, key code, type, codeId and tongdao
 * bytes. They differ in the width of the name, brand and option blocks and in the string encoder
 * used. Each payload ends in its own check byte and is then wrapped in an A5 5A frame that carries
 * a length, command 0x07, type 0x01, a two-byte sequence number and a second check byte over the
 * whole frame.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.KeyCodeMapper;
import hub.RemoteConfig;

import app.logging.Logger;


import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

public class DeviceConfigPacketBuilder {
    /**
     * Lays out the 210-byte payload: bytes 0-8 hold the header, icon, key code and type, 9-24
     * codeId, 25-28 tongdao with zero padding, 29-88 name, 89-148 brand, 149-208 the option block
     * and 209 the check byte.
     */
    private List<byte[]> buildNewVersionPacket(DeviceBean deviceBean) {
        List<byte[]> packets = new ArrayList<>();

        // ===== 构建配置数据 =====
        byte[] hexOrder = HexUtils.int2Bytes(1, 2);
        // The payload has a fixed size, so any field not written below stays zero; offset tracks
        // the write position up to the start of the option block.
        byte[] bytes = new byte[210];
        int offset = 0;

        bytes[offset++] = 0x01;
        System.arraycopy(hexOrder, 0, bytes, offset, hexOrder.length);
        offset += 2;

        bytes[offset++] = 0x00;
        bytes[offset++] = (byte) 0xFF;
        bytes[offset++] = (byte) deviceBean.icon;//图标
        bytes[offset++] = 0x00; // 跳过1
        bytes[offset++] = (byte) KeyCodeMapper.encodeKey(deviceBean.codeType);//keycode
        bytes[offset++] = (byte) deviceBean.type; // 设备类型
        byte[] codeIdBytes = HexUtils.hexStringToBytes(deviceBean.codeId);
        // codeId is expected to decode to at most 16 bytes; offset always advances by 16, so a
        // shorter id leaves the rest of the area zero.
        System.arraycopy(codeIdBytes, 0, bytes, offset, codeIdBytes.length);
        offset += 16; // 码ID区固定16字节
        bytes[offset++] = 0x00;
        bytes[offset++] = 0x00;
        bytes[offset++] = (byte) deviceBean.tongdao; // 发射通道
        bytes[offset++] = 0x00;
        byte[] bytesName = new byte[60];
        // A null or empty name leaves all 60 bytes zero; a longer encoding is cut to 60 bytes and
        // a shorter one is zero padded.
        if (!TextUtils.isEmpty(deviceBean.name)) {
            byte[] bytesNameTemp = HexUtils.reUformat(deviceBean.name);
            System.arraycopy(bytesNameTemp, 0, bytesName, 0, bytesNameTemp.length > 60 ? 60 : bytesNameTemp.length);
        }
        System.arraycopy(bytesName, 0, bytes, offset, bytesName.length);
        offset += bytesName.length; // 60
        byte[] bytesBrand = new byte[60];
        // Brand follows the same 60-byte truncate-and-pad rule as the name, and its encoded bytes
        // are also logged as hex.
        if (!TextUtils.isEmpty(deviceBean.brand)) {
            byte[] bytesBrandtemp = HexUtils.reUformat(deviceBean.brand);
            Logger.log("品牌：" + HexUtils.toHex(bytesBrandtemp));
            System.arraycopy(bytesBrandtemp, 0, bytesBrand, 0, bytesBrandtemp.length > 60 ? 60 : bytesBrandtemp.length);
        }
        System.arraycopy(bytesBrand, 0, bytes, offset, bytesBrand.length);
        offset += bytesBrand.length;//60
        // Only indexes 0-21 of this 60-byte option block are ever written; the rest stay zero.
        byte[] copy = new byte[60];
        String ip = deviceBean.ip;
        if (!TextUtils.isEmpty(ip)) {
            String[] split = ip.split("\\.");
            boolean b = split != null && split.length == 4;
            if (b) {
                copy[0] = (byte) 0xFC;
                copy[1] = 0x55;
                copy[2] = (byte) Integer.parseInt(split[0]);
                copy[3] = (byte) Integer.parseInt(split[1]);
                copy[4] = (byte) Integer.parseInt(split[2]);
                copy[5] = (byte) Integer.parseInt(split[3]);
            }
        }
        int cilkeTime = deviceBean.cilkeTime;
        // A negative cilkeTime leaves indexes 6-8 zero; otherwise its value goes into indexes 7-8
        // as the two bytes from HexUtils.int2Bytes.
        if (cilkeTime >= 0) {
            copy[6] = (byte) 0xFC;
            byte[] clickTimeBytes = HexUtils.int2Bytes(cilkeTime, 2);
            System.arraycopy(clickTimeBytes, 0, copy, 7, 2);//7.8
        }
        copy[9] = (byte) 0xFC;
        copy[10] = (byte) deviceBean.inputModel;
        copy[11] = (byte) deviceBean.powerModel;
        copy[12] = (byte) deviceBean.power_type;
        byte share = (byte) deviceBean.shareModel;
        copy[13] = share;
        copy[14] = (byte) 0xFC;
        copy[15] = 0x00;
        copy[16] = (byte) 0xFC;
        copy[17] = 0x00;

        // Indexes 18-21 are filled only when RemoteConfig reports a legacy hub; otherwise they
        // stay zero.
        if (RemoteConfig.getInstance().isLegacyHub()) {
            copy[18] = (byte) 0xFC;
            copy[19] = deviceBean.one;
            copy[20] = deviceBean.two;
            copy[21] = deviceBean.three;
        }
        System.arraycopy(copy, 0, bytes, offset, copy.length);
        // The last slot is still zero when the whole payload is passed to getCheckCode, and the
        // result is then stored in that slot.
        bytes[bytes.length - 1] = HexUtils.getCheckCode(bytes); // 校验位
        // Because extraFrames is fixed at 1, the loop builds a single frame from the first 247
        // payload bytes. The 210-byte payload fits, so the frame is 218 bytes long with a length
        // byte of 213 (0xD5).
        int extraFrames = 1;
        for (int i = 0; i < extraFrames; i++) {
            int start = i * 247;
            int end = start + 247;
            if (end > bytes.length) {
                end = bytes.length;
            }
            int length = end - start;
            // The frame is the payload plus 8 bytes: two head bytes, the length, the command, the
            // type, a two-byte sequence number and a trailing check byte.
            byte[] packet = new byte[length + 8];
            packet[0] = (byte) 0xA5;//帧头
            packet[1] = 0x5A;//帧头
            packet[2] = (byte) (packet.length - 5);//长度
            packet[3] = 0x07;//配置命令
            packet[4] = 0x01;//包类型
            byte[] bytesOrder = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(bytesOrder, 0, packet, 5, bytesOrder.length);//包序号
            System.arraycopy(bytes, start, packet, 7, length);
            // The check slot is cleared before getCheckCode reads the whole frame, the same way
            // the payload check byte was made.
            packet[packet.length - 1] = 0;
            packet[packet.length - 1] = HexUtils.getCheckCode(packet);
            packets.add(packet);
        }

        return packets;
    }

    /**
     * Built the same way as buildNewVersionPacket but with a 120-byte payload: name at 29-58 and
     * brand at 59-88, both encoded with HexUtils.reformat, a 30-byte option block at 89-118 with
     * no legacy-hub bytes, and the check byte at 119.
     */
    public List<byte[]> buildOldVersionPacket(DeviceBean deviceBean) {
        List<byte[]> packets = new ArrayList<>();

        // ===== 构建配置数据 =====
        byte[] hexOrder = HexUtils.int2Bytes(1, 2);
        byte[] bytes = new byte[120]; // 总大小
        int offset = 0;

        bytes[offset++] = 0x01;
        System.arraycopy(hexOrder, 0, bytes, offset, hexOrder.length);
        offset += 2;

        bytes[offset++] = 0x00;
        bytes[offset++] = (byte) 0xFF;
        bytes[offset++] = (byte) deviceBean.icon;//图标
        bytes[offset++] = 0x00; // 跳过1
        bytes[offset++] = (byte) KeyCodeMapper.encodeKey(deviceBean.codeType);//keycode
        bytes[offset++] = (byte) deviceBean.type; // 设备类型
        byte[] codeIdBytes = HexUtils.hexStringToBytes(deviceBean.codeId);
        System.arraycopy(codeIdBytes, 0, bytes, offset, codeIdBytes.length);
        offset += 16; // 码ID区固定16字节
        bytes[offset++] = 0x00;
        bytes[offset++] = 0x00;
        bytes[offset++] = (byte) deviceBean.tongdao; // 发射通道
        bytes[offset++] = 0x00;
        byte[] bytesName = new byte[30];
        if (!TextUtils.isEmpty(deviceBean.name)) {
            byte[] bytesNameTemp = HexUtils.reformat(deviceBean.name);
            System.arraycopy(bytesNameTemp, 0, bytesName, 0, bytesNameTemp.length > 30 ? 30 : bytesNameTemp.length);
        }
        System.arraycopy(bytesName, 0, bytes, offset, bytesName.length);
        offset += bytesName.length; // 30
        byte[] bytesBrand = new byte[30];
        if (!TextUtils.isEmpty(deviceBean.brand)) {
            byte[] bytesBrand1 = HexUtils.reformat(deviceBean.brand);
            System.arraycopy(bytesBrand1, 0, bytesBrand, 0, bytesBrand1.length > 30 ? 30 : bytesBrand1.length);
        }
        System.arraycopy(bytesBrand, 0, bytes, offset, bytesBrand.length);
        offset += bytesBrand.length;//30
        // Only indexes 0-17 of this 30-byte block are written.
        byte[] copy = new byte[30];
        String ip = deviceBean.ip;
        if (!TextUtils.isEmpty(ip)) {
            String[] split = ip.split("\\.");
            boolean b = split != null && split.length == 4;

            if (b) {
                copy[0] = (byte) 0xFC;
                copy[1] = 0x55;
                copy[2] = (byte) Integer.parseInt(split[0]);
                copy[3] = (byte) Integer.parseInt(split[1]);
                copy[4] = (byte) Integer.parseInt(split[2]);
                copy[5] = (byte) Integer.parseInt(split[3]);
            }
        }
        int cilkeTime = deviceBean.cilkeTime;
        if (cilkeTime >= 0) {
            copy[6] = (byte) 0xFC;
            byte[] clickTimeBytes = HexUtils.int2Bytes(cilkeTime, 2);
            System.arraycopy(clickTimeBytes, 0, copy, 7, 2);//7.8
        }
        copy[9] = (byte) 0xFC;
        copy[10] = (byte) deviceBean.inputModel;
        copy[11] = (byte) deviceBean.powerModel;
        copy[12] = (byte) deviceBean.power_type;
        byte share = (byte) deviceBean.shareModel;
        copy[13] = share;
        copy[14] = (byte) 0xFC;
        copy[15] = 0x00;
        copy[16] = (byte) 0xFC;
        copy[17] = 0x00;
        System.arraycopy(copy, 0, bytes, offset, copy.length);
        bytes[bytes.length - 1] = HexUtils.getCheckCode(bytes); // 校验位

        // A single 128-byte frame carries the whole 120-byte payload, and its length byte is 123.
        int extraFrames = 1;
        for (int i = 0; i < extraFrames; i++) {
            int start = i * 247;
            int end = start + 247;
            if (end > bytes.length) {
                end = bytes.length;
            }
            int length = end - start;
            byte[] packet = new byte[length + 8];
            packet[0] = (byte) 0xA5;//帧头
            packet[1] = 0x5A;//帧头
            packet[2] = (byte) (packet.length - 5);//长度
            packet[3] = 0x07;//配置命令
            packet[4] = 0x01;//包类型
            byte[] bytesOrder = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(bytesOrder, 0, packet, 5, bytesOrder.length);//包序号
            System.arraycopy(bytes, start, packet, 7, length);
            packet[packet.length - 1] = 0;
            packet[packet.length - 1] = HexUtils.getCheckCode(packet);
            packets.add(packet);
        }

        return packets;
    }

    /**
     * 构建设备配置数据包，按新旧版本选择格式
     *
     * @param deviceBean 包含设备配置信息的Bean对象
     * @return 构建好的数据包列表
     */
    public List<byte[]> buildConfigPackets(DeviceBean deviceBean) {
        // The flag is read from the RemoteConfig singleton on every call, so the layout chosen
        // follows its value at that moment.
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return buildNewVersionPacket(deviceBean);
        } else {
            return buildOldVersionPacket(deviceBean);
        }
    }

}
