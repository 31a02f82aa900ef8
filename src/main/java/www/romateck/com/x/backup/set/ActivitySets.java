/*
 * Serializes one BackupDevice into an activity record and wraps it in one framed packet with
 * command byte 0x37. parse picks the layout when it is called. If RemoteConfig reports
 * hasHardwareTwo(), get60 builds a 210-byte record with 60-byte text blocks; otherwise get30
 * builds a 120-byte record with 30-byte blocks. Both layouts write the same header fields at
 * offsets 0–28, then name, brand and model blocks, then a check byte from HexUtils.getCheckCode.
 * The record is then framed the same way in both. No state is kept between calls.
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
 * Holds no fields. Each parse call returns a new list holding exactly one packet.
 */
public class ActivitySets implements XSets<BackupDevice> {
    @Override
    public List<byte[]> parse(BackupDevice entity) {
        // The flag is read on every call, so a change in RemoteConfig applies from the next parse
        // on.
        if (RemoteConfig.getInstance().hasHardwareTwo())
            return get60(entity);
        return get30(entity);
    }

    private List<byte[]> get60(BackupDevice entity) {
        List<byte[]> list = new ArrayList<>();
        // Byte 0 says the record holds one activity, so the two-byte record sequence number is
        // fixed at 1.
        byte[] sn = HexUtils.int2Bytes(0x01, 2);// 序号
        byte[] ACTIVITY = new byte[210];// 一条数据流
        ACTIVITY[0] = 0x01;// 1条指定活动
        System.arraycopy(sn, 0, ACTIVITY, 1, sn.length);// 2位 数据流序号
        ACTIVITY[3] = (byte) entity.tag; // 1位 活动的标签
        ACTIVITY[4] = (byte) entity.deviceid; // 1位 活动对应的设备 ID
        ACTIVITY[5] = (byte) entity.iconid;  // 1位 活动的图披 ID
        ACTIVITY[6] = (byte) entity.sortorder; // 1位 活动的顺序
        // 1位 对应的库 ID
        ACTIVITY[7] = (byte) KeyCodeMapper.encodeKey(entity.librarytype);
        ACTIVITY[8] = (byte) entity.devicemodel;
        // 16位 库文件 ID
        byte[] native_librarydata = HexUtils.hexStringToBytes(entity.libraryid);
        // The decoded library id is copied to offset 9 at its own length. Bytes 9–24 are the 16
        // slots before hiddenflag at 25, so a shorter id leaves the rest of that range zero.
        System.arraycopy(native_librarydata, 0, ACTIVITY, 9, native_librarydata.length);
        ACTIVITY[25] = (byte) entity.hiddenflag; // 1位 活动名称是否隐藏
        ACTIVITY[26] = (byte) entity.sourcestatus; // 1位 媒体源状态指示
        ACTIVITY[27] = (byte) entity.irchannelstatus; // 1字节IR指示
        ACTIVITY[28] = (byte) entity.powerstatus; // 1字节 电源状态指示

        // Name, brand and model each get a zero-filled 60-byte buffer. Longer encoded text is cut
        // at 60 bytes, shorter text is zero-padded, and empty or null text leaves the block all
        // zero. The blocks land at 29, 89 and 149 and end at 208.
        byte[] NAME_tmp = new byte[60];// 活动名称
        if (!TextUtils.isEmpty(entity.devicename)) {
            byte[] tmp = HexUtils.reUformat(entity.devicename);
            System.arraycopy(tmp, 0, NAME_tmp, 0, tmp.length > 60 ? 60
                    : tmp.length);
        }
        System.arraycopy(NAME_tmp, 0, ACTIVITY, 29, 60);

        byte[] BRAND_tmp = new byte[60];// 活动品牌
        if (!TextUtils.isEmpty(entity.brandname)) {
            byte[] tmp = HexUtils.reUformat(entity.brandname);
            System.arraycopy(tmp, 0, BRAND_tmp, 0, tmp.length > 60 ? 60 : tmp.length);
        }
        System.arraycopy(BRAND_tmp, 0, ACTIVITY, 89, 60);

        byte[] MODEL_tmp = new byte[60];// 活动型号
        String strModelName = entity.modelname;
        if (!TextUtils.isEmpty(strModelName)) {
            // Unlike name and brand, the model string is decoded as hex, not text-encoded.
            byte[] tmp = HexUtils.hexStringToBytes(strModelName);
            System.arraycopy(tmp, 0, MODEL_tmp, 0, tmp.length > 60 ? 60 : tmp.length);
        }
        // Byte 4 of the model block (record offset 153) is set to 0x01 after the copy, overriding
        // whatever the decoded model held there.
        MODEL_tmp[4] = 0x01;
        System.arraycopy(MODEL_tmp, 0, ACTIVITY, 149, 60);
        // The check is computed over all 210 bytes while slot 209 is still zero from allocation.
        ACTIVITY[209] = HexUtils.getCheckCode(ACTIVITY);
        // Runs exactly once: startPos 0, and endPos 247 clipped to 210. That gives a 218-byte
        // packet: 7 header bytes, 210 payload bytes and 1 check byte.
        for (int i = 0; i < 1; i++) {
            int startPos = 247 * i;
            int endPos = 247 * (i + 1);
            if (endPos > 210) endPos = 210;
            byte[] packath = new byte[endPos - startPos + 8];
            packath[0] = (byte) 0xA5;
            packath[1] = (byte) 0x5A;
            // Length byte is the total minus 5. Here 218 − 5 = 213, which is negative as a Java
            // byte but keeps the bit pattern 0xD5.
            packath[2] = (byte) (packath.length - 5);
            // 0x37 is the command byte for this packet. Byte 4 is fixed at 1, and bytes 5–6 carry
            // the packet number i + 1.
            packath[3] = (byte) 0x37;
            packath[4] = (byte) 0x01;
            byte[] sn_t = HexUtils.int2Bytes(i + 1, 2);// 序号
            System.arraycopy(sn_t, 0, packath, 5, sn_t.length);
            System.arraycopy(ACTIVITY, startPos, packath, 7, packath.length - 8);// 减去7字节包头和1字节校验
            // Clearing the last byte first means the packet check covers bytes 0–216 with its own
            // slot zero, the same rule as the record check.
            packath[packath.length - 1] = 0x00;
            packath[packath.length - 1] = HexUtils.getCheckCode(packath);
            list.add(packath);
        }
        return list;
    }

    /**
     * Same steps as get60 but with 30-byte blocks from HexUtils.reformat: name at 29, brand at 59,
     * model at 89, and the check at 119, for 120 bytes in all.
     */
    public List<byte[]> get30(BackupDevice entity) {
        List<byte[]> list = new ArrayList<>();

        byte[] sn = HexUtils.int2Bytes(0x01, 2);// 序号
        byte[] ACTIVITY = new byte[120];// 一条数据流
        ACTIVITY[0] = 0x01;// 1条指定活动
        System.arraycopy(sn, 0, ACTIVITY, 1, sn.length);// 2位 数据流序号
        ACTIVITY[3] = (byte) entity.tag; // 1位 活动的标签
        ACTIVITY[4] = (byte) entity.deviceid; // 1位 活动对应的设备 ID
        ACTIVITY[5] = (byte) entity.iconid;  // 1位 活动的图披 ID
        ACTIVITY[6] = (byte) entity.sortorder; // 1位 活动的顺序
        // 1位 对应的库 ID
        ACTIVITY[7] = (byte) KeyCodeMapper.encodeKey(entity.librarytype);
        ACTIVITY[8] = (byte) entity.devicemodel;

        // 16位 库文件 ID
        byte[] native_librarydata = HexUtils
                .hexStringToBytes(entity.libraryid);
        System.arraycopy(native_librarydata, 0, ACTIVITY, 9,
                native_librarydata.length);

        ACTIVITY[25] = (byte) entity.hiddenflag; // 1位 活动名称是否隐藏
        ACTIVITY[26] = (byte) entity.sourcestatus; // 1位 媒体源状态指示
        ACTIVITY[27] = (byte) entity.irchannelstatus; // 1字节IR指示
        ACTIVITY[28] = (byte) entity.powerstatus; // 1字节 电源状态指示

        byte[] NAME_tmp = new byte[30];// 活动名称
        if (!TextUtils.isEmpty(entity.devicename)) {
            byte[] tmp = HexUtils.reformat(entity.devicename);
            System.arraycopy(tmp, 0, NAME_tmp, 0, tmp.length > 30 ? 30
                    : tmp.length);
        }
        System.arraycopy(NAME_tmp, 0, ACTIVITY, 29, 30);

        byte[] BRAND_tmp = new byte[30];// 活动品牌
        if (!TextUtils.isEmpty(entity.brandname)) {
            byte[] tmp = HexUtils.reformat(entity.brandname);
            System.arraycopy(tmp, 0, BRAND_tmp, 0, tmp.length > 30 ? 30
                    : tmp.length);
        }
        System.arraycopy(BRAND_tmp, 0, ACTIVITY, 59, 30);

        byte[] MODEL_tmp = new byte[30];// 活动型号
        if (!TextUtils.isEmpty(entity.modelname)) {
            byte[] tmp = HexUtils.hexStringToBytes(entity.modelname);
            System.arraycopy(tmp, 0, MODEL_tmp, 0, tmp.length > 30 ? 30
                    : tmp.length);
        }
        // As in get60, byte 4 of the model block (record offset 93) is forced to 0x01 after the
        // copy.
        MODEL_tmp[4] = 0x01;
        System.arraycopy(MODEL_tmp, 0, ACTIVITY, 89, 30);
        ACTIVITY[119] = HexUtils.getCheckCode(ACTIVITY);

        // One pass. The 120-byte record gives a 128-byte packet, whose length byte is 123.
        for (int i = 0; i < 1; i++) {
            int startPos = 247 * i;
            int endPos = 247 * (i + 1);
            if (endPos > 120)
                endPos = 120;
            byte[] packath = new byte[endPos - startPos + 8];
            packath[0] = (byte) 0xA5;
            packath[1] = (byte) 0x5A;
            packath[2] = (byte) (packath.length - 5);
            packath[3] = (byte) 0x37;
            packath[4] = (byte) 0x01;
            byte[] sn_t = HexUtils.int2Bytes(i + 1, 2);// 序号
            System.arraycopy(sn_t, 0, packath, 5, sn_t.length);
            System.arraycopy(ACTIVITY, startPos, packath, 7, packath.length - 8);// 减去7字节包头和1字节校验
            packath[packath.length - 1] = 0x00;
            packath[packath.length - 1] = HexUtils.getCheckCode(packath);
            list.add(packath);
        }
        return list;
    }
}
