/*
 * Packs one DeviceBean into a fixed-size body and wraps it in a single 0x38 frame. encode picks
 * the 120-byte compact body or the 210-byte full body from
 * RemoteConfig.getInstance().hasHardwareTwo(). Both builders share the same layout up to byte 28.
 * They differ only in the width of the name, brand and trailing blocks and in which HexUtils text
 * encoder they call. The body carries its own check byte in its last slot, and the frame around it
 * gets a second one.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.KeyCodeMapper;
import hub.RemoteConfig;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 根据配置选择格式，将设备信息编码成帧。
 */
public class DeviceInfoEncoder {

    /**
     * 紧凑格式 —— 单帧。
     */
    public List<byte[]> buildCompactFrames(DeviceBean deviceBean) {
        List<byte[]> frames = new ArrayList<>();

        int totalFrameIndices = 1;//总帧数
        int contentLength = 120;

        byte[] frameTotalIndices = HexUtils.int2Bytes(totalFrameIndices, 2);

        // Compact body layout: byte 0 is 1, bytes 1-2 the total frame count, 3-8 single-byte
        // fields, 9-24 the codeId bytes, 25-28 more single-byte fields, 29-58 name, 59-88 brand,
        // 89-118 the trailing block, and 119 the body check byte.
        byte[] values = new byte[contentLength];
        values[0] = 1;
        System.arraycopy(frameTotalIndices, 0, values, 1, frameTotalIndices.length);
        values[3] = (byte) deviceBean.sign;
        values[4] = (byte) deviceBean.deviceID;
        values[5] = (byte) deviceBean.icon;
        values[6] = (byte) deviceBean.sort;
        values[7] = (byte) KeyCodeMapper.encodeKey(deviceBean.codeType);
        values[8] = (byte) deviceBean.type;
        // codeId is parsed from hex into bytes and copied at offset 9; the slot before hide at
        // offset 25 is 16 bytes wide.
        byte[] code_id = HexUtils.hexStringToBytes(deviceBean.codeId);
        System.arraycopy(code_id, 0, values, 9, code_id.length);
        values[25] = (byte) deviceBean.hide;
        values[26] = (byte) deviceBean.input;
        values[27] = (byte) deviceBean.tongdao;
        values[28] = (byte) deviceBean.powerState;
        // The name is encoded with HexUtils.reformat, cut to 30 bytes and zero-padded; a null or
        // empty name leaves 30 zero bytes.
        byte[] nameBytes = new byte[30];
        if (!TextUtils.isEmpty(deviceBean.name)) {
            byte[] nameBs = HexUtils.reformat(deviceBean.name);
            System.arraycopy(nameBs, 0, nameBytes, 0, nameBs.length > 30 ? 30 : nameBs.length);
        }
        System.arraycopy(nameBytes, 0, values, 29, 30);
        byte[] brandBytes = new byte[30];
        if (!TextUtils.isEmpty(deviceBean.brand)) {
            byte[] brandBs = HexUtils.reformat(deviceBean.brand);
            System.arraycopy(brandBs, 0, brandBytes, 0, brandBs.length > 30 ? 30 : brandBs.length);
        }
        System.arraycopy(brandBytes, 0, values, 59, 30);
        // The trailing block is 0xFC, isAllNormal, 0xFC, isChange, followed by 26 zero bytes.
        byte[] redvals = new byte[30];
        redvals[0] = (byte) (0xFC);
        redvals[1] = (byte) deviceBean.isAllNormal;
        redvals[2] = (byte) (0xFC);
        redvals[3] = (byte) deviceBean.isChange;
        System.arraycopy(redvals, 0, values, 89, 30);

        // values[119] is still 0 here because the array is new, so the check byte is computed over
        // the filled bytes plus that zero and then stored in the last slot.
        byte value = HexUtils.getCheckCode(values);
        values[contentLength - 1] = value;
        //分帧计算
        for (int i = 0; i < totalFrameIndices; i++) {
            // With one frame and contentLength 120, the offset is 0 and valueNum is 120; 0 + 247
            // <= 120 is false, so it stays 120. The frame is 5 + 2 + 120 + 1 = 128 bytes, and byte
            // 2 becomes 123.
            int valueOffSet = 247 * i;
            int valueNum = contentLength - valueOffSet;
            if (valueOffSet + 247 <= contentLength) {
                valueNum = 247;
            }
            byte[] frame = new byte[5 + 2 + valueNum + 1];
            frame[0] = (byte) 0xA5;
            frame[1] = 0x5A;
            frame[2] = (byte) (frame.length - 5);
            frame[3] = 0x38;
            frame[4] = 0x01;
            byte[] frameIndices = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(frameIndices, 0, frame, 5, frameIndices.length);
            System.arraycopy(values, valueOffSet, frame, 7, valueNum);
            //设置校验码  校验码是当前指令除校验码以外的，所有字节相加后的和
            frame[frame.length - 1] = 0;  // 先置0，不参与校验码计算
            value = HexUtils.getCheckCode(frame);
            frame[frame.length - 1] = value;
            frames.add(frame);
        }
        return frames;
    }

    /**
     * 完整格式 —— 单帧，名称与品牌字段更长。
     */
    public List<byte[]> buildFullFrames(DeviceBean deviceBean) {
        List<byte[]> frames = new ArrayList<>();

        int totalFrameIndices = 1;//总帧数
        int contentLength = 210;
        byte[] frameTotalIndices = HexUtils.int2Bytes(totalFrameIndices, 2);
        byte[] values = new byte[contentLength];
        values[0] = 1;
        System.arraycopy(frameTotalIndices, 0, values, 1, frameTotalIndices.length);
        values[3] = (byte) deviceBean.sign;
        values[4] = (byte) deviceBean.deviceID;
        values[5] = (byte) deviceBean.icon;
        values[6] = (byte) deviceBean.sort;
        values[7] = (byte) KeyCodeMapper.encodeKey(deviceBean.codeType);
        values[8] = (byte) deviceBean.type;
        byte[] code_id = HexUtils.hexStringToBytes(deviceBean.codeId);
        System.arraycopy(code_id, 0, values, 9, code_id.length);
        values[25] = (byte) deviceBean.hide;
        values[26] = (byte) deviceBean.input;
        values[27] = (byte) deviceBean.tongdao;
        values[28] = (byte) deviceBean.powerState;
        // The full format widens name and brand to 60 bytes each and encodes them with
        // HexUtils.reUformat. This moves brand to offset 89, the trailing block to 149 and the
        // body check byte to 209.
        byte[] nameBytes = new byte[60];
        if (!TextUtils.isEmpty(deviceBean.name)) {
            byte[] nameBs = HexUtils.reUformat(deviceBean.name);
            System.arraycopy(nameBs, 0, nameBytes, 0, nameBs.length > 60 ? 60 : nameBs.length);
        }
        System.arraycopy(nameBytes, 0, values, 29, 60);
        byte[] brandBytes = new byte[60];
        if (!TextUtils.isEmpty(deviceBean.brand)) {
            byte[] brandBs = HexUtils.reUformat(deviceBean.brand);
            System.arraycopy(brandBs, 0, brandBytes, 0, brandBs.length > 60 ? 60 : brandBs.length);
        }
        System.arraycopy(brandBytes, 0, values, 89, 60);
        byte[] redvals = new byte[60];
        redvals[0] = (byte) (0xFC);
        redvals[1] = (byte) deviceBean.isAllNormal;
        redvals[2] = (byte) (0xFC);
        redvals[3] = (byte) deviceBean.isChange;
        System.arraycopy(redvals, 0, values, 149, 60);
        byte value = HexUtils.getCheckCode(values);
        values[contentLength - 1] = value;
        //分帧计算
        for (int i = 0; i < totalFrameIndices; i++) {
            // For contentLength 210, the frame is 5 + 2 + 210 + 1 = 218 bytes, and byte 2 holds
            // 213, which fits in one unsigned byte.
            int valueOffSet = 247 * i;
            int valueNum = contentLength - valueOffSet;
            if (valueOffSet + 247 <= contentLength) {
                valueNum = 247;
            }
            byte[] frame = new byte[5 + 2 + valueNum + 1];
            frame[0] = (byte) 0xA5;
            frame[1] = 0x5A;
            frame[2] = (byte) (frame.length - 5);
            frame[3] = 0x38;
            frame[4] = 0x01;
            byte[] frameIndices = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(frameIndices, 0, frame, 5, frameIndices.length);
            System.arraycopy(values, valueOffSet, frame, 7, valueNum);
            //设置校验码  校验码是当前指令除校验码以外的，所有字节相加后的和
            frame[frame.length - 1] = 0;  // 先置0，不参与校验码计算
            value = HexUtils.getCheckCode(frame);
            frame[frame.length - 1] = value;
            frames.add(frame);
        }
        return frames;
    }

    /**
     * Either branch returns a list holding exactly one frame.
     */
    public List<byte[]> encode(DeviceBean deviceBean) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (config.hasHardwareTwo()) {
            return buildFullFrames(deviceBean);
        } else {
            return buildCompactFrames(deviceBean);
        }
    }
}
