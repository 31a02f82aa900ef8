/*
 * Turns key lists into the frames that carry a key configuration, and builds two small fixed
 * frames. buildKeyPackets reads RemoteConfig's hasHardwareTwo on every call and picks the extended
 * layout (48-byte key records with an inputId byte and a 40-byte name) or the legacy one (27-byte
 * records with a 20-byte name). Both build one body: an 8-byte header, the key records, four
 * 9-byte records for the input_list, input_up, input_down and input_confirm keys, ten 7-byte
 * stress-key records, a custom ID byte and a checksum. They then cut it into 247-byte slices, each
 * wrapped in an A5 5A frame of type 0x46 numbered from 1. buildEmptyConfigPacket sends the same
 * body shape with no keys, and buildCommandPacket builds a single 0x50 frame.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 按键配置包构造器
 */
public class KeyPacketBuilder2 {

    /**
     * 构建旧版本配置包
     */
    private List<byte[]> buildLegacyKeyPackets(int Mode, int groupId,
                                               int keyFlag1, int keyFlag2,
                                               ArrayList<KeyBean> keyList,
                                               ArrayList<KeyBean> inputKeyList,
                                               ArrayList<KeyBean> stressKeyList, int customID) {
        // ======================== 构建完整配置数据 ========================
        int buttonCount = keyList.size();

        // 配置包 = 8(头) + n*27(按键数据) + 36(4个input键) + 70(压力键) + 1(自定义ID) + 1(校验)
        int configLength = 8 + buttonCount * 27 + 36 + 70 + 2;

        // 数据包总数 = (configLength + 247 - 1) / 247
        int totalPackets = (configLength + 247 - 1) / 247;

        // The frame count is needed before the body is filled, because body bytes 1-2 hold it;
        // e.g. 10 legacy keys give 8 + 270 + 36 + 70 + 2 = 386 bytes and (386 + 246) / 247 = 2
        // frames.
        byte[] data = HexUtils.int2Bytes(totalPackets, 2);

        // A new array is zero-filled, so any field not written below stays zero: unused name
        // bytes, input records with no matching key, and all stress records when the stress list
        // does not hold exactly 10 entries.
        byte[] configBytes = new byte[configLength];
        // 0x01 + 包总数(2字节)
        configBytes[0] = 0x01;
        System.arraycopy(data, 0, configBytes, 1, 2);
        // 配置模式
        configBytes[3] = (byte) Mode;
        // groupId and the key count are each cast to a single byte at bytes 4 and 5.
        configBytes[4] = (byte) groupId;
        // 按键数量
        configBytes[5] = (byte) buttonCount;
        // 电源灯
        configBytes[6] = (byte) (keyFlag1 > 0 ? 0x00 : 0x01);
        // 工作灯
        configBytes[7] = (byte) (keyFlag2 > 0 ? 0x00 : 0x01);
        // Key record i starts at 8 + i * 27 and holds keyID, a 6-byte fid and a 20-byte name; e.g.
        // the third key (i = 2) occupies bytes 62 to 88.
        for (int i = 0; i < buttonCount; i++) {
            int offset = 8 + i * 27;
            KeyBean buttonInfo = keyList.get(i);
            // 序号
            configBytes[offset] = (byte) buttonInfo.keyID;
            // 采样序号，6字节
            byte[] fid = HexUtils.int2Bytes(buttonInfo.fid, 6);
            System.arraycopy(fid, 0, configBytes, offset + 1, 6);
            // 按键名字，20字节
            byte[] name = new byte[20];
            // A null or empty name leaves 20 zero bytes; otherwise the HexUtils.reformat bytes are
            // cut to their first 20 or zero-padded up to 20.
            if (!TextUtils.isEmpty(buttonInfo.keyname)) {
                byte[] bytes = HexUtils.reformat(buttonInfo.keyname);

                if (bytes.length > 20) {
                    System.arraycopy(bytes, 0, name, 0, 20);
                } else {
                    System.arraycopy(bytes, 0, name, 0, bytes.length);
                }
            }
            System.arraycopy(name, 0, configBytes, offset + 7, 20);
        }
        // ===== 学习按键1字节,Fid 6字节,定义按键按下次数1字节,定义按键跳转目标1字节：list,up,down,confirm
        KeyBean input = null;
        int inputIndex = 8 + buttonCount * 27;
        byte[] inputDatas = new byte[9];
        // After a match, every later pass rewrites the record from the last input_list entry seen,
        // so with several such entries the last one wins. With none, the 9 bytes stay zero. The
        // same scan runs again over the whole inputKeyList for up, down and confirm.
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_list")) {
                input = keyBean;
            }

            if (input != null) {
                // 学习按键1字节
                inputDatas[0] = (byte) input.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(input.fid, 6);
                System.arraycopy(fid, 0, inputDatas, 1, 6);

                // 定义按键按下次数1字节
                inputDatas[7] = (byte) input.keyTimes;

                // 定义按键跳转目标1字节
                inputDatas[8] = (byte) input.keydelays;
            }
        }
        // The four input records sit right after the last key record, at 8 + n * 27 and then 9, 18
        // and 27 bytes further on, filling the 36 bytes counted in configLength.
        System.arraycopy(inputDatas, 0, configBytes, inputIndex, 9);
        KeyBean up = null;
        int upIndex = inputIndex + 9;
        byte[] upDatas = new byte[9];
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_up")) {
                up = keyBean;
            }

            if (up != null) {
                // 学习按键1字节
                upDatas[0] = (byte) up.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(up.fid, 6);
                System.arraycopy(fid, 0, upDatas, 1, 6);

                // 定义按键按下次数1字节
                upDatas[7] = (byte) up.keyTimes;

                // 定义按键跳转目标1字节
                upDatas[8] = (byte) up.keydelays;
            }
        }
        System.arraycopy(upDatas, 0, configBytes, upIndex, 9);
        KeyBean down = null;
        int downIndex = upIndex + 9;
        byte[] downDatas = new byte[9];
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_down")) {
                down = keyBean;
            }

            if (down != null) {
                // 学习按键1字节
                downDatas[0] = (byte) down.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(down.fid, 6);
                System.arraycopy(fid, 0, downDatas, 1, 6);

                // 定义按键按下次数1字节
                downDatas[7] = (byte) down.keyTimes;

                // 定义按键跳转目标1字节
                downDatas[8] = (byte) down.keydelays;
            }
        }
        System.arraycopy(downDatas, 0, configBytes, downIndex, 9);
        KeyBean confirm = null;
        int confirmIndex = downIndex + 9;
        byte[] confirmDatas = new byte[9];
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_confirm")) {
                confirm = keyBean;
            }

            if (confirm != null) {
                // 学习按键1字节
                confirmDatas[0] = (byte) confirm.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(confirm.fid, 6);
                System.arraycopy(fid, 0, confirmDatas, 1, 6);

                // 定义按键按下次数1字节
                confirmDatas[7] = (byte) confirm.keyTimes;

                // 定义按键跳转目标1字节
                confirmDatas[8] = (byte) confirm.keydelays;
            }
        }
        System.arraycopy(confirmDatas, 0, configBytes, confirmIndex, 9);
        int stressIndex = confirmIndex + 9;
        // === 压力键10 * 7 bytes ===
        for (int i = 0; i < 10; i++) {
            byte[] stressKeyData = new byte[7];
            // Stress records are filled only from a list of exactly 10 entries, record i from
            // entry i; a null list or any other size leaves all 70 bytes zero.
            if (stressKeyList != null && stressKeyList.size() == 10) {
                KeyBean stressKey = stressKeyList.get(i);
                // 按键ID
                stressKeyData[0] = (byte) stressKey.keyID;
                // 采样序号（6字节）
                byte[] fid = HexUtils.int2Bytes(stressKey.fid, 6);
                System.arraycopy(fid, 0, stressKeyData, 1, 6);
            }
            System.arraycopy(stressKeyData, 0, configBytes, stressIndex + i * 7, 7);
        }
        // This works out to configLength - 2, so the custom ID is the second-to-last body byte and
        // the checksum the last.
        int customIdex = stressIndex + 10 * 7;
        // 自定义ID，1字节
        configBytes[customIdex] = (byte) customID;
        // 校验
        byte check = HexUtils.getCheckCode(configBytes);
        // The checksum was taken over the whole body while this last byte was still zero.
        configBytes[customIdex + 1] = check;

        // =======================  数据包 ===========================
        List<byte[]> result = new ArrayList<>();
        // Frame i carries body bytes from i * 247 up to the smaller of i * 247 + 247 and
        // configLength; the 386-byte body above goes out as slices of 247 and 139 bytes in frames
        // of 255 and 147 bytes.
        for (int i = 0; i < totalPackets; i++) {
            int start = i * 247;
            int end = Math.min(start + 247, configLength);
            int sliceLen = end - start;

            // 整包长度 = 头7 + 数据长度 + 校验1
            byte[] packet = new byte[sliceLen + 8];

            packet[0] = (byte) 0xA5;
            packet[1] = (byte) 0x5A;
            // The length byte is packet.length - 5, which is the slice plus 3 (two index bytes and
            // the checksum); a full 247-byte slice gives 250.
            packet[2] = (byte) (packet.length - 5);
            packet[3] = (byte) 0x46;
            packet[4] = 0x01;

            // Frames are numbered from 1 in the 2-byte field at bytes 5-6, and the body slice
            // starts at byte 7.
            byte[] index = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(index, 0, packet, 5, index.length);

            // 拷贝数据
            System.arraycopy(configBytes, start, packet, 7, sliceLen);

            // 校验
            packet[packet.length - 1] = HexUtils.getCheckCode(packet);

            result.add(packet);
        }
        return result;
    }

    /**
     * Same body layout and framing as buildLegacyKeyPackets except that each key record is 48
     * bytes: keyID, 6-byte fid, one inputId byte, then a 40-byte name from HexUtils.reUformat. For
     * example, 5 keys give 8 + 240 + 108 = 356 bytes, sent in two frames carrying 247 and 109 body
     * bytes.
     */
    private List<byte[]> buildExtendedKeyPackets(int Mode, int groupId,
                                                 int keyFlag1, int keyFlag2,
                                                 ArrayList<KeyBean> keyList,
                                                 ArrayList<KeyBean> inputKeyList,
                                                 ArrayList<KeyBean> stressKeyList, int customID) {
        // ======================== 构建完整配置数据 ========================
        int buttonCount = keyList.size();
        // 配置包 = 8(头) + n*48(按键数据) + 36(4个input键) + 70(压力键) + 1(自定义ID) + 1(校验)
        int configLength = 8 + buttonCount * 48 + 36 + 70 + 2;

        // 数据包总数 = (configLength + 247 - 1) / 247
        int totalPackets = (configLength + 247 - 1) / 247;

        byte[] data = HexUtils.int2Bytes(totalPackets, 2);

        byte[] configBytes = new byte[configLength];
        // 0x01 + 包总数(2字节)
        configBytes[0] = 0x01;
        System.arraycopy(data, 0, configBytes, 1, 2);
        // 配置模式
        configBytes[3] = (byte) Mode;
        configBytes[4] = (byte) groupId;
        // 按键数量
        configBytes[5] = (byte) buttonCount;
        // 电源灯
        configBytes[6] = (byte) (keyFlag1 > 0 ? 0x00 : 0x01);
        // 工作灯
        configBytes[7] = (byte) (keyFlag2 > 0 ? 0x00 : 0x01);
        // Key record i starts at 8 + i * 48; e.g. the second key (i = 1) occupies bytes 56 to 103.
        for (int i = 0; i < buttonCount; i++) {
            int offset = 8 + i * 48;
            KeyBean buttonInfo = keyList.get(i);
            // 序号
            configBytes[offset] = (byte) buttonInfo.keyID;
            // 采样序号，6字节
            byte[] fid = HexUtils.int2Bytes(buttonInfo.fid, 6);
            System.arraycopy(fid, 0, configBytes, offset + 1, 6);
            // 空中按键功能（1字节）
            configBytes[offset + 7] = (byte) buttonInfo.inputId;
            // 按键名字，40字节
            byte[] name = new byte[40];
            // A null or empty name leaves 40 zero bytes; longer encodings keep only their first 40
            // bytes and shorter ones are zero-padded.
            if (!TextUtils.isEmpty(buttonInfo.keyname)) {
                byte[] bytes = HexUtils.reUformat(buttonInfo.keyname);

                if (bytes.length > 40) {
                    System.arraycopy(bytes, 0, name, 0, 40);
                } else {
                    System.arraycopy(bytes, 0, name, 0, bytes.length);
                }
            }
            System.arraycopy(name, 0, configBytes, offset + 8, 40);
        }
        // ===== 学习按键1字节,Fid 6字节,定义按键按下次数1字节,定义按键跳转目标1字节：list,up,down,confirm
        KeyBean input = null;
        // The input records follow the 48-byte key records; if several entries share a keyType,
        // the last one's values end up in each record, as in the legacy builder.
        int inputIndex = 8 + buttonCount * 48;
        byte[] inputDatas = new byte[9];
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_list")) {
                input = keyBean;
            }

            if (input != null) {
                // 学习按键1字节
                inputDatas[0] = (byte) input.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(input.fid, 6);
                System.arraycopy(fid, 0, inputDatas, 1, 6);

                // 定义按键按下次数1字节
                inputDatas[7] = (byte) input.keyTimes;

                // 定义按键跳转目标1字节
                inputDatas[8] = (byte) input.keydelays;
            }
        }
        System.arraycopy(inputDatas, 0, configBytes, inputIndex, 9);
        KeyBean up = null;
        int upIndex = inputIndex + 9;
        byte[] upDatas = new byte[9];
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_up")) {
                up = keyBean;
            }

            if (up != null) {
                // 学习按键1字节
                upDatas[0] = (byte) up.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(up.fid, 6);
                System.arraycopy(fid, 0, upDatas, 1, 6);

                // 定义按键按下次数1字节
                upDatas[7] = (byte) up.keyTimes;

                // 定义按键跳转目标1字节
                upDatas[8] = (byte) up.keydelays;
            }
        }
        System.arraycopy(upDatas, 0, configBytes, upIndex, 9);
        KeyBean down = null;
        int downIndex = upIndex + 9;
        byte[] downDatas = new byte[9];
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_down")) {
                down = keyBean;
            }

            if (down != null) {
                // 学习按键1字节
                downDatas[0] = (byte) down.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(down.fid, 6);
                System.arraycopy(fid, 0, downDatas, 1, 6);

                // 定义按键按下次数1字节
                downDatas[7] = (byte) down.keyTimes;

                // 定义按键跳转目标1字节
                downDatas[8] = (byte) down.keydelays;
            }
        }
        System.arraycopy(downDatas, 0, configBytes, downIndex, 9);
        KeyBean confirm = null;
        int confirmIndex = downIndex + 9;
        byte[] confirmDatas = new byte[9];
        for (KeyBean keyBean : inputKeyList) {
            if (keyBean.keyType.equals("input_confirm")) {
                confirm = keyBean;
            }

            if (confirm != null) {
                // 学习按键1字节
                confirmDatas[0] = (byte) confirm.keyID;
                // Fid 6字节
                byte[] fid = HexUtils.int2Bytes(confirm.fid, 6);
                System.arraycopy(fid, 0, confirmDatas, 1, 6);

                // 定义按键按下次数1字节
                confirmDatas[7] = (byte) confirm.keyTimes;

                // 定义按键跳转目标1字节
                confirmDatas[8] = (byte) confirm.keydelays;
            }
        }
        System.arraycopy(confirmDatas, 0, configBytes, confirmIndex, 9);
        int stressIndex = confirmIndex + 9;
        // === 压力键10 * 7 bytes ===
        for (int i = 0; i < 10; i++) {
            byte[] stressKeyData = new byte[7];
            // Only a stress list of exactly 10 entries is copied; otherwise the 70 bytes stay
            // zero.
            if (stressKeyList != null && stressKeyList.size() == 10) {
                KeyBean stressKey = stressKeyList.get(i);
                // 按键ID
                stressKeyData[0] = (byte) stressKey.keyID;
                // 采样序号（6字节）
                byte[] fid = HexUtils.int2Bytes(stressKey.fid, 6);
                System.arraycopy(fid, 0, stressKeyData, 1, 6);
            }
            System.arraycopy(stressKeyData, 0, configBytes, stressIndex + i * 7, 7);
        }
        int customIdex = stressIndex + 10 * 7;
        // 自定义ID，1字节
        configBytes[customIdex] = (byte) customID;
        // 校验
        byte check = HexUtils.getCheckCode(configBytes);
        // The checksum covers the whole body while this final slot is still zero; customIdex
        // equals configLength - 2 here too.
        configBytes[customIdex + 1] = check;

        // =======================  数据包 ===========================
        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < totalPackets; i++) {
            int start = i * 247;
            int end = Math.min(start + 247, configLength);
            int sliceLen = end - start;

            // 整包长度 = 头7 + 数据长度 + 校验1
            byte[] packet = new byte[sliceLen + 8];

            packet[0] = (byte) 0xA5;
            packet[1] = (byte) 0x5A;
            // The length byte is again the slice length plus 3, so a 109-byte final slice gives
            // 112.
            packet[2] = (byte) (packet.length - 5);
            packet[3] = (byte) 0x46;
            packet[4] = 0x01;

            byte[] index = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(index, 0, packet, 5, index.length);


            // 拷贝数据
            System.arraycopy(configBytes, start, packet, 7, sliceLen);

            // 校验
            packet[packet.length - 1] = HexUtils.getCheckCode(packet);

            result.add(packet);
        }
        return result;
    }

    /**
     * Builds a single 7-byte frame: A5 5A, a length byte of 2 for the mode and flag bytes, type
     * 0x50, mode, flag and checksum. It returns the frame in a one-element list, like the other
     * builders.
     */
    public List<byte[]> buildCommandPacket(int mode, int flag) {
        List<byte[]> result = new ArrayList<>();
        // A5 5A 02 50 模式 标志 (加校验)
        byte[] data = new byte[7];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x5A;
        data[2] = (byte) 2;
        data[3] = (byte) 0x50;
        data[4] = (byte) mode;
        data[5] = (byte) flag;
        // The checksum is computed over all 7 bytes while data[6] is still zero.
        byte checkCode = HexUtils.getCheckCode(data);
        data[6] = checkCode;
        result.add(data);
        return result;
    }

    public List<byte[]> buildKeyPackets(int Mode, int groupId,
                                        int keyFlag1, int keyFlag2,
                                        ArrayList<KeyBean> keyList,
                                        ArrayList<KeyBean> inputKeyList,
                                        ArrayList<KeyBean> stressKeyList, int customID) {
        // The hardware check runs on every call, so both the key-record size and the name encoder
        // follow RemoteConfig's current answer.
        boolean isNewVersion = RemoteConfig.getInstance().hasHardwareTwo();
        List<byte[]> result;
        if (isNewVersion) {
            result = buildExtendedKeyPackets(Mode, groupId, keyFlag1, keyFlag2, keyList, inputKeyList, stressKeyList, customID);
        } else {
            result = buildLegacyKeyPackets(Mode, groupId, keyFlag1, keyFlag2, keyList, inputKeyList, stressKeyList, customID);
        }
        return result;
    }

    /**
     * Builds a body shaped like the legacy layout with zero keys: 8 + 36 + 70 + 2 = 116 bytes,
     * sent in one frame. Byte 3 holds deviceId, and byte 4 and both light bytes are zero.
     */
    public List<byte[]> buildEmptyConfigPacket(int deviceId) {
        // The frame count is fixed at 1, which matches (116 + 246) / 247 = 1 for this fixed
        // length.
        byte[] packetLength = HexUtils.int2Bytes(1, 2);
        int keyCount = 0;
        // 配置包长度计算:
        // 8 + 4 * 9 + 10 * 7 + 2
        // = 8 + 36 + 70 + 2
        // = 116
        int configLength = 8 + (keyCount * 9) + (10 * 7) + 2 + 36;
        // index walks the body: 8 header bytes bring it to 8, the four empty input records to 44
        // and the ten stress records to 114.
        byte[] configBytes = new byte[configLength];
        // === Header ===
        int index = 0;
        configBytes[index++] = (byte) 0x01;
        System.arraycopy(packetLength, 0, configBytes, index, packetLength.length);
        index += 2;
        configBytes[index++] = (byte) deviceId;
        configBytes[index++] = 0x00;
        // === 按键数量 ===
        configBytes[index++] = (byte) keyCount;
        // === 命令2/命令3 ===
        configBytes[index++] = 0x00;
        configBytes[index++] = 0x00;
        // === Keys(4 * 9) ===
        for (int i = 0; i < 4; i++) {
            byte[] keyData = new byte[9];
            System.arraycopy(keyData, 0, configBytes, index, keyData.length);
            index += keyData.length;
        }
        // === 压力键(10 * 7) ===
        for (int i = 0; i < 10; i++) {
            byte[] stressKey = new byte[7];
            System.arraycopy(stressKey, 0, configBytes, index, stressKey.length);
            index += stressKey.length;
        }
        // Byte 114 is the zero custom ID and byte 115 the checksum, so index ends at 116, equal to
        // configLength.
        configBytes[index++] = 0x00;
        byte check = HexUtils.getCheckCode(configBytes);
        configBytes[index++] = check;
        // ======================== 构建数据包 ===========================
        List<byte[]> result = new ArrayList<>();
        int totalPackets = (configLength + 247 - 1) / 247; // 向上取整
        for (int i = 0; i < totalPackets; i++) {
            int start = i * 247;
            int end = Math.min(start + 247, configLength);
            int len = end - start;

            // 构建带包头的数据包
            byte[] packet = new byte[len + 8]; // 5字节包头 + 数据 + 序列号 + 校验
            // index is reused and reset to 0 for the frame header, which matches the key frames:
            // A5 5A, a length byte, type 0x46 and 0x01.
            packet[index = 0] = (byte) 0xA5;
            packet[++index] = (byte) 0x5A;
            // len + 3 equals packet.length - 5, as in the other builders; for the 116-byte body it
            // is 119 in a 124-byte frame.
            packet[++index] = (byte) (len + 3);
            packet[++index] = (byte) 0x46;
            packet[++index] = 0x01;
            byte[] indexBytes = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(indexBytes, 0, packet, 5, indexBytes.length);
            System.arraycopy(configBytes, start, packet, 7, len);
            int packetIndex = 7 + len;
            // The checksum slot is zero when getCheckCode runs over the whole frame.
            packet[packetIndex] = 0x00;
            byte check2 = HexUtils.getCheckCode(packet);
            packet[packetIndex] = check2;
            HexUtils.formatHexString(packet);

            result.add(packet);
        }

        return result;
    }
}
