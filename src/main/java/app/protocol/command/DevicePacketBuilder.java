/*
 * Builds the frames that describe one device. buildPackets picks between a 210-byte record with
 * 60-byte name and brand blocks and a 120-byte record with a 30-byte name block, based on
 * RemoteConfig. Each record ends in a check byte and is then wrapped in one frame: A5 5A, a length
 * byte equal to frame size minus 5, command 0x37, a 1, a two-byte frame number, the record, and a
 * second check byte.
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

/**
 * Build device metadata packets.
 */
public class DevicePacketBuilder {
    /**
     * Fills a 210-byte record: count, icon, encoded code type, type, codeId, tongdao, then 60-byte
     * name, brand and model blocks, with the check byte at 209.
     */
    private List<byte[]> buildExtendedDevicePackets(DeviceBean deviceBean) {
        List<byte[]> writes = new ArrayList<>();
        // A record count of 1, written from offset 1 up to the fixed byte at 3.
        byte[] countBytes = HexUtils.int2Bytes(1, 2);
        int deviceLen = 210;
        int blockLen = 60;
        byte[] packet = new byte[deviceLen];
        packet[0] = 1;
        System.arraycopy(countBytes, 0, packet, 1, countBytes.length);
        packet[3] = 0;
        packet[4] = -1;
        packet[5] = (byte) deviceBean.icon;
        packet[6] = 0;
        // The code type goes through KeyCodeMapper.encodeKey, and only the low eight bits of the
        // result are kept.
        packet[7] = (byte) KeyCodeMapper.encodeKey(deviceBean.codeType);
        packet[8] = (byte) deviceBean.type;
        byte[] codeId = HexUtils.hexStringToBytes(deviceBean.codeId);
        // The decoded codeId bytes start at offset 9, and the next fixed fields begin at 25, so
        // the reserved span is 16 bytes.
        System.arraycopy(codeId, 0, packet, 9, codeId.length);
        packet[25] = 0;
        packet[26] = 0;
        packet[27] = (byte) deviceBean.tongdao;
        packet[28] = 0;
        byte[] name = new byte[blockLen];
        // A null or empty name leaves the 60-byte block all zero; a longer encoded name is cut to
        // 60 bytes and a shorter one is zero-padded.
        if (!TextUtils.isEmpty(deviceBean.name)) {
            byte[] namebytes = HexUtils.reUformat(deviceBean.name);
            Logger.debug("名称：" + HexUtils.toHex(namebytes));
            System.arraycopy(namebytes, 0, name, 0, namebytes.length > name.length ? name.length : namebytes.length);
        }
        System.arraycopy(name, 0, packet, 29, blockLen);
        byte[] brand = new byte[blockLen];
        if (!TextUtils.isEmpty(deviceBean.brand)) {
            byte[] brandBytes = HexUtils.reUformat(deviceBean.brand);
            Logger.debug("品牌：" + HexUtils.toHex(brandBytes));
            System.arraycopy(brandBytes, 0, brand, 0, brandBytes.length > brand.length ? brand.length : brandBytes.length);
        }
        System.arraycopy(brand, 0, packet, 89, blockLen);
        // The model block holds these four fixed bytes followed by zeros up to the block length.
        byte[] model = new byte[] {(byte) 0xFC, (byte) 0x00, (byte) 0xFC, (byte) 0x00};
        byte[] mmbytes = new byte[blockLen];
        System.arraycopy(model, 0, mmbytes, 0, model.length);
        System.arraycopy(mmbytes, 0, packet, 149, blockLen);
        // Byte 209 is still zero from allocation here, so the check code is computed over a record
        // whose own slot is zero.
        packet[209] = HexUtils.getCheckCode(packet);
        // The loop runs only once. For k = 0, end = 247 is clamped to 210, so partLen = 210, the
        // frame is 218 bytes, and byte 2 is 213.
        for (int k = 0; k < 1; k++) {
            int start = k * 247;
            int end = start + 247;
            if (end > deviceLen) {
                end = deviceLen;
            }
            int partLen = end - start;
            int total_len = 8 + partLen;
            byte[] totalRecord = new byte[total_len];
            totalRecord[0] = (byte) 0xA5;
            totalRecord[1] = (byte) 0x5A;
            totalRecord[2] = (byte) (total_len - 5);
            totalRecord[3] = (byte) 0x37;
            totalRecord[4] = 1;
            byte[] current_pack = HexUtils.int2Bytes((k + 1), 2);
            System.arraycopy(current_pack, 0, totalRecord, 5, current_pack.length);
            System.arraycopy(packet, start, totalRecord, 7, partLen);
            // The trailing slot is zeroed first so the frame check code covers the header and
            // record with a zero placeholder.
            totalRecord[totalRecord.length - 1] = (byte) 0x0;
            totalRecord[totalRecord.length - 1] = HexUtils.getCheckCode(totalRecord);
            writes.add(totalRecord);
        }
        return writes;
    }

    /**
     * Fills the 120-byte record used without the second hardware: name block at 29, zeroed brand
     * at 59, model block at 89, check byte at 119.
     */
    public List<byte[]> buildDevicePackets(DeviceBean deviceBean) {
        List<byte[]> writes = new ArrayList<>();
        byte[] countBytes = HexUtils.int2Bytes(1, 2);
        int deviceLen = 120;
        int blockLen = 30;
        byte[] packet = new byte[deviceLen];
        packet[0] = 1;
        System.arraycopy(countBytes, 0, packet, 1, countBytes.length);
        packet[3] = 0;
        packet[4] = -1;
        packet[5] = (byte) deviceBean.icon;
        packet[6] = 0;
        // Code type, type, codeId and tongdao are written as zeros in this record.
        packet[7] = 0;
        packet[8] = 0;
        byte[] codeId = new byte[16];
        System.arraycopy(codeId, 0, packet, 9, codeId.length);
        packet[25] = 0;
        packet[26] = 0;
        packet[27] = 0;
        packet[28] = 0;
        byte[] name = new byte[blockLen];
        if (!TextUtils.isEmpty(deviceBean.name)) {
            // Uses reformat rather than reUformat, and the name is cut or zero-padded to 30 bytes.
            byte[] namebytes = HexUtils.reformat(deviceBean.name);
            System.arraycopy(namebytes, 0, name, 0, namebytes.length > name.length ? name.length : namebytes.length);
        }
        System.arraycopy(name, 0, packet, 29, blockLen);
        byte[] brand = new byte[blockLen];
        System.arraycopy(brand, 0, packet, 59, brand.length);
        byte[] model = new byte[] {(byte) 0xFC, (byte) 0x00, (byte) 0xFC, (byte) 0x00};
        byte[] mmbytes = new byte[blockLen];
        System.arraycopy(model, 0, mmbytes, 0, model.length);
        System.arraycopy(mmbytes, 0, packet, 89, mmbytes.length);
        // With deviceLen 120 the single frame carries all 120 bytes: 128 in total, with length
        // byte 123.
        packet[119] = HexUtils.getCheckCode(packet);
        for (int k = 0; k < 1; k++) {
            int start = k * 247;
            int end = start + 247;
            if (end > deviceLen) {
                end = deviceLen;
            }
            int partLen = end - start;
            int total_len = 8 + partLen;
            byte[] totalRecord = new byte[total_len];
            totalRecord[0] = (byte) 0xA5;
            totalRecord[1] = (byte) 0x5A;
            totalRecord[2] = (byte) (total_len - 5);
            totalRecord[3] = (byte) 0x37;
            totalRecord[4] = 1;
            byte[] current_pack = HexUtils.int2Bytes((k + 1), 2);
            System.arraycopy(current_pack, 0, totalRecord, 5, current_pack.length);
            System.arraycopy(packet, start, totalRecord, 7, partLen);
            totalRecord[totalRecord.length - 1] = (byte) 0x0;
            totalRecord[totalRecord.length - 1] = HexUtils.getCheckCode(totalRecord);
            writes.add(totalRecord);
        }
        return writes;
    }

    /**
     * RemoteConfig decides the layout; both paths return a single-frame list for one device.
     */
    public List<byte[]> buildPackets(DeviceBean deviceBean) {
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return buildExtendedDevicePackets(deviceBean);
        }
        return buildDevicePackets(deviceBean);
    }
}
