/*
 * Turns a KeyBean's macro, a list of KMacroBean sub-macros, into wire frames. Both builders lay
 * out one data block: a 17-byte header, then a 23-byte info record per sub-macro, then each
 * sub-macro's content ending in its own check byte. The block is cut into 12-byte slices, and each
 * slice is wrapped in a frame with command byte 0x12, the key's position and a 1-based index.
 * Frames are grouped so that each group ends with the frame in which a sub-macro's content ends.
 * buildMacroPackets picks the V2 or V1 layout from RemoteState.isFirmwareSupported().
 */
package app.protocol.frame;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.device.RemoteState;

import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 宏指令组包构建器
 *
 * 数据头（17字节）：
 * [0]      allSize
 * [1..2]   总包数（2字节）
 * [3]      设备ID
 * [4]      按键ID
 * [5]      编码类型
 * [6..11]  FID（6字节）
 * [12..15] 指令编号（V2 中 commandid > 0 时为 0xAA + commandid，否则为0）
 * [16]     子宏数量
 * [17..]   每个子宏23字节信息，之后依次为各子宏内容（每项以校验字节结尾）
 *
 * 总包数 = (总长度 + 12 - 1) / 12
 */
public class MacroPacketBuilder {

    /**
     * V2 layout: sub-macros with codeType 3 take their pulses from a hex string, each content
     * stores the key name, and a positive commandid is tagged into header bytes 12..15. Work runs
     * in three passes: build each record and content, assemble the block, then slice and group it.
     * keyBean.mKMacroBeans must be non-null and is walked in list order, so group order follows
     * it.
     */
    @NonNull
    private List<List<byte[]>> buildMacroPacketsV2(int commandid, KeyBean keyBean) {
        List<KMacroBean> kMacroBeans = keyBean.mKMacroBeans;
        int allMacroSize = kMacroBeans.size();

        List<byte[]> macroInfos = new ArrayList<>();
        List<byte[]> pulses = new ArrayList<>();
        int macroInfoLength = allMacroSize * 23;
        int allPulseLength = 0;

        for (int i = 0; i < allMacroSize; i++) {
            KMacroBean kMacroBean = kMacroBeans.get(i);
            byte[] deViceName = HexUtils.reformat(kMacroBean.deviceName);
            byte[] keyName = HexUtils.reformat(kMacroBean.keyName);
            byte[] pulseData;
            // codeType 3 stores the pulse as a hex string turned straight into bytes; any other
            // type holds comma-separated decimal integers.
            if (kMacroBean.codeType == 3) {
                pulseData = HexUtils.hexStringToBytes(kMacroBean.pulse);
            } else {
                // Each token becomes four bytes at offset k * 4 via int2Bytes, so "100,200" yields
                // 8 bytes. An empty inner token, as in "1,,3", leaves its four bytes zero.
                // String.split drops trailing empty tokens, and a non-numeric token makes
                // Integer.parseInt throw NumberFormatException.
                String[] pulseStrings = kMacroBean.pulse.split(",");
                pulseData = new byte[4 * pulseStrings.length];
                for (int k = 0; k < pulseStrings.length; k++) {
                    String pulseStr = pulseStrings[k];
                    if (!TextUtils.isEmpty(pulseStr)) {
                        int pulse = Integer.parseInt(pulseStr);
                        byte[] pulseValue = HexUtils.int2Bytes(pulse, 4);
                        System.arraycopy(pulseValue, 0, pulseData, k * 4, pulseValue.length);
                    }
                }
            }
            // Content length = pulse bytes + icon byte + name-length byte + device name +
            // key-length byte + key name + check byte. For example, 8 pulse bytes, a 3-byte device
            // name and a 2-byte key name give (3 + 2) + (2 + 1) + (8 + 1) = 17.
            int infoLength = deViceName.length + 2;
            infoLength += (keyName == null ? 0 : keyName.length) + 1;
            infoLength += pulseData.length + 1; // 末尾校验字节

            byte[] pulseBytes = HexUtils.int2Bytes(pulseData.length, 4);
            byte[] infoLenBytes = HexUtils.int2Bytes(infoLength, 4);
            byte[] millis = HexUtils.int2Bytes(kMacroBean.time, 2);
            int deviceType = kMacroBean.deviceID;
            int keySystem = kMacroBean.btnID;
            int keySignal = kMacroBean.codeType;

            byte[] unitId = new byte[6];
            System.arraycopy(HexUtils.int2Bytes(kMacroBean.remoteId, 3), 0, unitId, 0, 3);
            unitId[3] = (byte) kMacroBean.remoteType;
            System.arraycopy(HexUtils.int2Bytes(kMacroBean.fid, 2), 0, unitId, 4, 2);
            byte[] frequency = HexUtils.int2Bytes(kMacroBean.fre, 4);


            // Record layout: [0..3] content length, [4..5] time, [6] deviceID, [7] btnID, [8]
            // codeType, [9..14] remoteId (3 bytes) then remoteType then fid (2 bytes), [15..18]
            // pulse byte count, [19..22] frequency.
            byte[] macroInfo = new byte[23];
            System.arraycopy(infoLenBytes, 0, macroInfo, 0, 4);
            System.arraycopy(millis, 0, macroInfo, 4, 2);
            macroInfo[6] = (byte) deviceType;
            macroInfo[7] = (byte) keySystem;
            macroInfo[8] = (byte) keySignal;
            System.arraycopy(unitId, 0, macroInfo, 9, 6);
            System.arraycopy(pulseBytes, 0, macroInfo, 15, 4);
            System.arraycopy(frequency, 0, macroInfo, 19, 4);
            macroInfos.add(macroInfo);

            // Content layout: pulse bytes, icon, device-name length, device name, key-name length
            // (0 when keyName is null), key name, check byte.
            byte[] pulse = new byte[infoLength];
            System.arraycopy(pulseData, 0, pulse, 0, pulseData.length);
            pulse[pulseData.length] = (byte) kMacroBean.icon;
            pulse[pulseData.length + 1] = (byte) deViceName.length;
            System.arraycopy(deViceName, 0, pulse, pulseData.length + 2, deViceName.length);
            pulse[pulseData.length + 2 + deViceName.length] = (byte) (keyName == null ? 0 : keyName.length);
            int keyStartIndex = pulseData.length + 2 + deViceName.length + 1;
            if (keyName != null && keyName.length > 0) {
                System.arraycopy(keyName, 0, pulse, keyStartIndex, keyName.length);
            }
            // The check byte is computed over the whole content while its own slot still holds
            // zero.
            pulse[infoLength - 1] = HexUtils.getCheckCode(pulse);
            pulses.add(pulse);

            allPulseLength += infoLength;
        }

        // 17 header bytes, plus 23 per record, plus all contents: one sub-macro with 17 content
        // bytes gives 17 + 23 + 17 = 57.
        int dataLength = macroInfoLength + allPulseLength + 17;

        // Frame count by ceiling division: (57 + 11) / 12 = 5 frames. This count is also stored in
        // header bytes 1..2.
        int devNum = (dataLength + 12 - 1) / 12;
        byte[] byte3 = HexUtils.int2Bytes(devNum, 2);

        byte[] data = new byte[dataLength];
        data[0] = (byte) keyBean.allSize;
        System.arraycopy(byte3, 0, data, 1, 2);
        data[3] = (byte) keyBean.deviceID;
        data[4] = (byte) keyBean.btnID;
        data[5] = (byte) keyBean.code_type;
        byte[] fid = HexUtils.int2Bytes(keyBean.fid, 6);
        System.arraycopy(fid, 0, data, 6, fid.length);
        // Only the low byte of commandid is kept after the 0xAA tag, and bytes 14..15 stay zero. A
        // commandid of 0 or less leaves all four bytes zero.
        byte[] commandid_ = new byte[4];
        if (commandid > 0) {
            commandid_[0] = (byte) 0xAA;
            commandid_[1] = (byte) commandid;
        }
        System.arraycopy(commandid_, 0, data, 12, 4);
        data[16] = (byte) allMacroSize;

        for (int i = 0; i < allMacroSize; i++) {
            // Records sit back to back from offset 17, in the same order as the contents that
            // follow them.
            System.arraycopy(macroInfos.get(i), 0, data, 23 * i + 17, 23);
        }

        // 每个子宏内容结束时所在的包序号
        List<Integer> macroPositions = new ArrayList<>();

        int nowPulse = 0;
        int nowPos = 0;
        for (int i = 0; i < allMacroSize; i++) {
            byte[] pulseData = pulses.get(i);
            System.arraycopy(pulseData, 0, data, macroInfoLength + 17 + nowPos, pulseData.length);
            nowPos += pulseData.length;
            // nowPulse holds the lengths of the earlier contents, so sendPos is the block offset
            // where sub-macro i's content ends. Ceiling division turns that offset into a 1-based
            // frame number. For example, with two sub-macros whose contents are 17 bytes each, 63
            // + 17 = 80 gives frame 7 and 63 + 34 = 97 gives frame 9.
            int sendPos = macroInfoLength + 17 + pulseData.length + nowPulse;   // 到第i+1个子宏数据发完为止的字节数
            int packetNum = (sendPos + 12 - 1) / 12;
            macroPositions.add(packetNum);
            nowPulse += pulseData.length;
        }

        List<List<byte[]>> allDiv = new ArrayList<>();
        List<byte[]> div = new ArrayList<>();
        for (int i = 0; i < devNum; i++) {
            int start = i * 12;
            int end = start + 12;
            if (end > data.length) {
                end = data.length;
            }
            int payloadSize = end - start;
            // 格式: A5 5A [payloadSize+3] 12 [position] [packetIndex(2)] [payload] [check]
            int packetSize = payloadSize + 8;
            byte[] dataPack = new byte[packetSize];
            dataPack[0] = (byte) 0xA5;
            dataPack[1] = (byte) 0x5A;
            dataPack[2] = (byte) (packetSize - 5); // 数据长度 = 包总长 - 5
            dataPack[3] = (byte) 0x12;             // 指令类型
            dataPack[4] = (byte) keyBean.position; // 设备位置
            byte[] packetIndex = HexUtils.int2Bytes(i + 1, 2);  // 包序号从1开始
            System.arraycopy(packetIndex, 0, dataPack, 5, packetIndex.length);
            System.arraycopy(data, start, dataPack, 7, payloadSize);
            // The check slot is zeroed before getCheckCode reads the whole frame, so the checksum
            // covers a zero in its own position.
            dataPack[payloadSize + 7] = 0;
            dataPack[payloadSize + 7] = HexUtils.getCheckCode(dataPack);
            div.add(dataPack);

            // After each frame, every sub-macro that ends in it closes the current group and
            // starts a new one; in the example above, frames 1..7 form one group and frames 8..9
            // the next. The last sub-macro ends in the final frame, so a non-empty list leaves no
            // frame out. Two sub-macros ending in one frame close an extra, empty group, and an
            // empty macro list returns no groups.
            for (Integer macroPosition : macroPositions) {
                if (macroPosition - 1 == i) {
                    allDiv.add(div);
                    div = new ArrayList<>();
                }
            }
        }

        return allDiv;
    }

    // =========================================================================
    // V1 宏构建
    // =========================================================================

    @NonNull
    private List<List<byte[]>> buildMacroPacketsV1(KeyBean keyBean) {
        // V1 layout uses the same block, slicing and grouping as V2, with three differences: every
        // pulse is parsed as comma-separated decimals whatever the codeType, no key name is
        // stored, and header bytes 12..15 stay zero.
        List<KMacroBean> kMacroBeans = keyBean.mKMacroBeans;
        int allMacroSize = kMacroBeans.size();

        List<byte[]> macroInfos = new ArrayList<>();
        List<byte[]> pulses = new ArrayList<>();
        int macroInfoLength = allMacroSize * 23;
        int allPulseLength = 0;

        for (int i = 0; i < allMacroSize; i++) {
            KMacroBean kMacroBean = kMacroBeans.get(i);

            byte[] deViceName = HexUtils.reformat(kMacroBean.deviceName);
            String[] pulseStrings = kMacroBean.pulse.split(",");
            byte[] pulseData = new byte[4 * pulseStrings.length];
            for (int k = 0; k < pulseStrings.length; k++) {
                String pulseStr = pulseStrings[k];
                if (!TextUtils.isEmpty(pulseStr)) {
                    int pulse = Integer.parseInt(pulseStr);
                    byte[] pulseValue = HexUtils.int2Bytes(pulse, 4);
                    System.arraycopy(pulseValue, 0, pulseData, k * 4, pulseValue.length);
                }
            }
            // With no key name, the key-name length slot still takes one byte, and pulseType below
            // writes it as 0.
            int keyName = 0;
            int infoLength = deViceName.length + 2;
            infoLength += keyName + 1;
            infoLength += pulseData.length + 1; // 末尾校验字节

            byte[] pulseBytes = HexUtils.int2Bytes(pulseData.length, 4);
            byte[] infoLenBytes = HexUtils.int2Bytes(infoLength, 4);
            byte[] millis = HexUtils.int2Bytes(kMacroBean.time, 2);
            int deviceType = kMacroBean.deviceID;
            int keySystem = kMacroBean.btnID;
            int keySignal = kMacroBean.codeType;
            byte[] unitId = new byte[6];
            System.arraycopy(HexUtils.int2Bytes(kMacroBean.remoteId, 3), 0, unitId, 0, 3);
            unitId[3] = (byte) kMacroBean.remoteType;

            System.arraycopy(HexUtils.int2Bytes(kMacroBean.fid, 2), 0, unitId, 4, 2);
            byte[] frequency = HexUtils.int2Bytes(kMacroBean.fre, 4);

            byte[] macroInfo = new byte[23];
            System.arraycopy(infoLenBytes, 0, macroInfo, 0, 4);
            System.arraycopy(millis, 0, macroInfo, 4, 2);
            macroInfo[6] = (byte) deviceType;
            macroInfo[7] = (byte) keySystem;
            macroInfo[8] = (byte) keySignal;
            System.arraycopy(unitId, 0, macroInfo, 9, 6);
            System.arraycopy(pulseBytes, 0, macroInfo, 15, 4);
            System.arraycopy(frequency, 0, macroInfo, 19, 4);
            macroInfos.add(macroInfo);

            byte[] pulse = new byte[infoLength];
            System.arraycopy(pulseData, 0, pulse, 0, pulseData.length);
            int pulseType = 0;
            pulse[pulseData.length] = (byte) kMacroBean.icon;
            pulse[pulseData.length + 1] = (byte) deViceName.length;
            System.arraycopy(deViceName, 0, pulse, pulseData.length + 2, deViceName.length);
            pulse[pulseData.length + 2 + deViceName.length] = (byte) pulseType;
            pulse[infoLength - 1] = HexUtils.getCheckCode(pulse);
            pulses.add(pulse);

            allPulseLength += infoLength;
        }

        int dataLength = macroInfoLength + allPulseLength + 17;

        int devNum = (dataLength + 12 - 1) / 12;
        byte[] byte3 = HexUtils.int2Bytes(devNum, 2);

        byte[] data = new byte[dataLength];
        data[0] = (byte) keyBean.allSize;
        System.arraycopy(byte3, 0, data, 1, 2);
        data[3] = (byte) keyBean.deviceID;
        data[4] = (byte) keyBean.btnID;
        data[5] = (byte) keyBean.code_type;
        byte[] fid = HexUtils.int2Bytes(keyBean.fid, 6);
        System.arraycopy(fid, 0, data, 6, fid.length);
        // Left all zero, because V1 carries no command number.
        byte[] commandid_ = new byte[4];
        System.arraycopy(commandid_, 0, data, 12, 4);
        data[16] = (byte) allMacroSize;

        for (int i = 0; i < allMacroSize; i++) {
            System.arraycopy(macroInfos.get(i), 0, data, 23 * i + 17, 23);
        }

        List<Integer> macroPositions = new ArrayList<>();
        int nowPulse = 0;
        int nowPos = 0;
        for (int i = 0; i < allMacroSize; i++) {
            byte[] pulseData = pulses.get(i);
            System.arraycopy(pulseData, 0, data, macroInfoLength + 17 + nowPos, pulseData.length);
            nowPos += pulseData.length;
            int sendPos = macroInfoLength + 17 + pulseData.length + nowPulse;
            int packetNum = (sendPos + 12 - 1) / 12;
            macroPositions.add(packetNum);
            nowPulse += pulseData.length;
        }

        List<List<byte[]>> allDiv = new ArrayList<>();
        List<byte[]> div = new ArrayList<>();
        for (int i = 0; i < devNum; i++) {
            int start = i * 12;
            int end = start + 12;
            if (end > data.length) {
                end = data.length;
            }
            int payloadSize = end - start;
            // 格式: A5 5A [payloadSize+3] 12 [position] [packetIndex(2)] [payload] [check]
            int packetSize = payloadSize + 8;
            byte[] dataPack = new byte[packetSize];
            dataPack[0] = (byte) 0xA5;
            dataPack[1] = (byte) 0x5A;
            dataPack[2] = (byte) (packetSize - 5); // 数据长度 = 包总长 - 5
            dataPack[3] = (byte) 0x12;             // 指令类型
            dataPack[4] = (byte) keyBean.position; // 设备位置
            byte[] packetIndex = HexUtils.int2Bytes(i + 1, 2);  // 包序号从1开始
            System.arraycopy(packetIndex, 0, dataPack, 5, packetIndex.length);
            System.arraycopy(data, start, dataPack, 7, payloadSize);
            dataPack[payloadSize + 7] = 0;
            dataPack[payloadSize + 7] = HexUtils.getCheckCode(dataPack);
            div.add(dataPack);

            for (Integer macroPosition : macroPositions) {
                if (macroPosition - 1 == i) {
                    allDiv.add(div);
                    div = new ArrayList<>();
                }
            }
        }

        return allDiv;
    }

    // =========================================================================
    // 公共入口
    // =========================================================================

    /**
     * 根据固件支持情况构建宏指令数据包
     *
     * @param commandid 指令编号（仅 V2 使用，大于0时写入）
     * @param keyBean   KeyBean 对象，包含宏列表
     * @return 分段数据报列表，每段为 List<byte[]>
     */
    public List<List<byte[]>> buildMacroPackets(int commandid, KeyBean keyBean) {
        // The layout is chosen on each call from RemoteState.isFirmwareSupported(), and commandid
        // is dropped on the V1 path.
        if (RemoteState.isFirmwareSupported()) {
            return buildMacroPacketsV2(commandid, keyBean);
        } else {
            return buildMacroPacketsV1(keyBean);
        }
    }
}
