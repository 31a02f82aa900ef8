/*
 * Serializes one BackupDevice into a device record and sends it as one framed packet with command
 * byte 0x07. parse chooses get60 (a 210-byte record with 60-byte text blocks) when RemoteConfig
 * reports hasHardwareTwo(), otherwise get30 (120 bytes with 30-byte blocks). Both write header
 * fields at offsets 0–28, then name, brand and model blocks, then a check byte. The record then
 * goes through the same framing: 7 header bytes and a trailing check. The field layout matches
 * ActivitySets; the command byte and the handling of the model block differ.
 */
package www.romateck.com.x.backup.set;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.KeyCodeMapper;
import hub.RemoteConfig;


import www.romateck.com.x.backup.bean.BackupDevice;
import www.romateck.com.x.utils.HexUtils;

/**
 * Holds no fields. Each parse call returns a new list with exactly one packet.
 */
public class DeviceSets implements XSets<BackupDevice> {
    @Override
    public List<byte[]> parse(BackupDevice entity) {
        // The flag is read on every call, so the layout follows the current RemoteConfig.
        if (RemoteConfig.getInstance().hasHardwareTwo())
            return get60(entity);
        return get30(entity);
    }

    private List<byte[]> get60(BackupDevice entity) {
        List<byte[]> list = new ArrayList<>();
        byte[] sn = HexUtils.int2Bytes(0x01, 2);// 序号
        byte[] DEVICE = new byte[210];// 一条数据流
        DEVICE[0] = 0x01;// 1条设备
        System.arraycopy(sn, 0, DEVICE, 1, sn.length);// 2位 数据流序号
        DEVICE[3] = (byte) entity.tag; // 1位 设备的标签
        DEVICE[4] = (byte) entity.deviceid; // 1位 设备对应的ID
        DEVICE[5] = (byte) entity.iconid;    // 1位 设备的图标 ID
        DEVICE[6] = (byte) entity.sortorder; // 1位 设备的顺序
        // 1位 对应的库 ID
        DEVICE[7] = (byte) KeyCodeMapper.encodeKey(entity.librarytype);
        DEVICE[8] = (byte) entity.devicemodel;

        // 16位 库文件 ID
        byte[] native_librarydata = HexUtils.hexStringToBytes(entity.libraryid);
        // The decoded library id is copied to offset 9 at its own length. The 16 slots 9–24 come
        // before hiddenflag at 25, so a shorter id leaves the remainder zero.
        System.arraycopy(native_librarydata, 0, DEVICE, 9, native_librarydata.length);

        DEVICE[25] = (byte) entity.hiddenflag; // 1位 设备名称是否隐藏
        DEVICE[26] = (byte) entity.sourcestatus; // 1位 媒体源状态指示
        DEVICE[27] = (byte) entity.irchannelstatus; // 1字节IR指示
        DEVICE[28] = (byte) entity.powerstatus; // 1字节 电源状态指示

        // Name and brand are text-encoded with reUformat into zero-filled 60-byte buffers. Longer
        // text is cut at 60 bytes, and empty or null text leaves the block zero. The blocks sit at
        // 29 and 89.
        byte[] NAME_tmp = new byte[60];// 设备名称
        if (!TextUtils.isEmpty(entity.devicename)) {
            byte[] tmp = HexUtils.reUformat(entity.devicename);
            System.arraycopy(tmp, 0, NAME_tmp, 0, tmp.length > 60 ? 60
                    : tmp.length);
        }
        System.arraycopy(NAME_tmp, 0, DEVICE, 29, 60);

        byte[] BRAND_tmp = new byte[60];// 设备品牌
        if (!TextUtils.isEmpty(entity.brandname)) {
            byte[] tmp = HexUtils.reUformat(entity.brandname);
            System.arraycopy(tmp, 0, BRAND_tmp, 0, tmp.length > 60 ? 60
                    : tmp.length);
        }
        System.arraycopy(BRAND_tmp, 0, DEVICE, 89, 60);

        byte[] MODEL_tmp = new byte[60];// 设备型号
        if (!TextUtils.isEmpty(entity.modelname)) {
            // The model string is decoded as hex rather than text-encoded.
            byte[] tmp = HexUtils.hexStringToBytes(entity.modelname);
            System.arraycopy(tmp, 0, MODEL_tmp, 0, tmp.length > 60 ? 60
                    : tmp.length);
        }
        // The model block is copied as decoded, with no byte forced, unlike ActivitySets. It ends
        // at 208.
        System.arraycopy(MODEL_tmp, 0, DEVICE, 149, 60);
        // The check is taken over all 210 bytes while slot 209 is still zero.
        DEVICE[209] = HexUtils.getCheckCode(DEVICE);

        // Runs once: endPos 247 is clipped to 210, giving a 218-byte packet.
        for (int i = 0; i < 1; i++) {
            int startPos = 247 * i;
            int endPos = 247 * (i + 1);
            if (endPos > 210)
                endPos = 210;
            byte[] packath = new byte[endPos - startPos + 8];
            packath[0] = (byte) 0xA5;
            packath[1] = (byte) 0x5A;
            // 218 − 5 = 213, stored as the byte pattern 0xD5.
            packath[2] = (byte) (packath.length - 5);
            // 0x07 is the command byte for device packets. Byte 4 is fixed at 1, and bytes 5–6
            // number the packet from 1.
            packath[3] = (byte) 0x07;
            packath[4] = (byte) 0x01;
            byte[] sn_t = HexUtils.int2Bytes(i + 1, 2);// 序号
            System.arraycopy(sn_t, 0, packath, 5, sn_t.length);
            System.arraycopy(DEVICE, startPos, packath, 7, packath.length - 8);// 减去7字节包头和1字节校验
            // The slot is zeroed so the packet check is computed with its own position zero.
            packath[packath.length - 1] = 0x00;
            packath[packath.length - 1] = HexUtils.getCheckCode(packath);
            list.add(packath);
        }

        return list;
    }

    /**
     * Same steps as get60 with 30-byte blocks from HexUtils.reformat: name at 29, brand at 59,
     * model at 89, and the check at 119.
     */
    public List<byte[]> get30(BackupDevice entity) {
        List<byte[]> list = new ArrayList<>();

        byte[] sn = HexUtils.int2Bytes(0x01, 2);// 序号
        byte[] DEVICE = new byte[120];// 一条数据流
        DEVICE[0] = 0x01;// 1条设备
        System.arraycopy(sn, 0, DEVICE, 1, sn.length);// 2位 数据流序号
        DEVICE[3] = (byte) entity.tag; // 1位 设备的标签
        DEVICE[4] = (byte) entity.deviceid; // 1位 设备对应的ID
        DEVICE[5] = (byte) entity.iconid;  // 1位 设备的图标 ID
        DEVICE[6] = (byte) entity.sortorder; // 1位 设备的顺序
        // 1位 对应的库 ID
        DEVICE[7] = (byte) KeyCodeMapper.encodeKey(entity.librarytype);
        DEVICE[8] = (byte) entity.devicemodel;

        // 16位 库文件 ID
        byte[] native_librarydata = HexUtils.hexStringToBytes(entity.libraryid);
        System.arraycopy(native_librarydata, 0, DEVICE, 9, native_librarydata.length);

        DEVICE[25] = (byte) entity.hiddenflag; // 1位 设备名称是否隐藏
        DEVICE[26] = (byte) entity.sourcestatus; // 1位 媒体源状态指示
        DEVICE[27] = (byte) entity.irchannelstatus; // 1字节IR指示
        DEVICE[28] = (byte) entity.powerstatus; // 1字节 电源状态指示

        byte[] NAME_tmp = new byte[30];// 设备名称
        if (!TextUtils.isEmpty(entity.devicename)) {
            byte[] tmp = HexUtils.reformat(entity.devicename);
            System.arraycopy(tmp, 0, NAME_tmp, 0, tmp.length > 30 ? 30
                    : tmp.length);
        }
        System.arraycopy(NAME_tmp, 0, DEVICE, 29, 30);

        byte[] BRAND_tmp = new byte[30];// 设备品牌
        if (!TextUtils.isEmpty(entity.brandname)) {
            byte[] tmp = HexUtils.reformat(entity.brandname);
            System.arraycopy(tmp, 0, BRAND_tmp, 0, tmp.length > 30 ? 30
                    : tmp.length);
        }
        System.arraycopy(BRAND_tmp, 0, DEVICE, 59, 30);

        byte[] MODEL_tmp = new byte[30];// 设备型号
        if (!TextUtils.isEmpty(entity.modelname)) {
            byte[] tmp = HexUtils.hexStringToBytes(entity.modelname);
            System.arraycopy(tmp, 0, MODEL_tmp, 0, tmp.length > 30 ? 30
                    : tmp.length);
        }
        System.arraycopy(MODEL_tmp, 0, DEVICE, 89, 30);
        // The check covers bytes 0–118 plus the still-zero slot 119.
        DEVICE[119] = HexUtils.getCheckCode(DEVICE);

        // One pass. The 120-byte record fits in a 128-byte packet with length byte 123.
        for (int i = 0; i < 1; i++) {
            int startPos = 247 * i;
            int endPos = 247 * (i + 1);
            if (endPos > 120)
                endPos = 120;
            byte[] packath = new byte[endPos - startPos + 8];
            packath[0] = (byte) 0xA5;
            packath[1] = (byte) 0x5A;
            packath[2] = (byte) (packath.length - 5);
            packath[3] = (byte) 0x07;
            packath[4] = (byte) 0x01;
            byte[] sn_t = HexUtils.int2Bytes(i + 1, 2);// 序号
            System.arraycopy(sn_t, 0, packath, 5, sn_t.length);
            System.arraycopy(DEVICE, startPos, packath, 7, packath.length - 8);// 减去7字节包头和1字节校验
            packath[packath.length - 1] = 0x00;
            packath[packath.length - 1] = HexUtils.getCheckCode(packath);
            list.add(packath);
        }

        return list;
    }
}
