/*
 * Encodes a macro, a list of key steps and delay steps, into one payload and splits it into 0x5F
 * frames of at most 247 payload bytes each. The payload is 0x01, the frame count, deviceID, keyID,
 * the step count, a 10-byte slot per step, the macro name and a check code. The two builders
 * differ only in the name field: 30 bytes via HexUtils.reformat or 60 bytes via
 * HexUtils.reUformat. buildMacroFramesForDevice picks one of them from RemoteConfig.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 宏定义协议构建器
 * <p>负责构建宏定义相关的协议包</p>
 *
 */
public class MacroPacketBuilder2 {


    /**
     * 构建设置宏的包（名字 30 字节）
     */
    public List<byte[]> buildMacroFrames(MacroBean macroBean) {

        List<byte[]> frames = new ArrayList<>();


        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = macroBean.mMacroKeyBeans;

        int macroKeyCount = mMacroKeyBeans.size();
        // Every step takes exactly 10 bytes, whatever its type.
        int macroKeyLen = macroKeyCount * 10;

        // Six header bytes, 30 name bytes and 1 check byte make 37, plus the steps. Three steps
        // give 67 bytes, which fit in one frame of 75 bytes with length byte 70.
        int dataBodyLen = 37 + macroKeyLen;

        int frameDataLen = 247;

        int frameCount = (dataBodyLen + frameDataLen - 1) / frameDataLen;


        byte[] countBytes = HexUtils.int2Bytes(frameCount, 2);
        byte[] dataBytes = new byte[dataBodyLen];
        dataBytes[0] = 0x01;

        System.arraycopy(countBytes, 0, dataBytes, 1, countBytes.length);

        dataBytes[3] = (byte) macroBean.deviceID;
        dataBytes[4] = (byte) macroBean.keyID;
        // The step count keeps only its low 8 bits.
        dataBytes[5] = (byte) macroKeyCount;

        for (int index = 0; index < mMacroKeyBeans.size(); index++) {
            MacroBean.MacroKeyBean macroKeyBean = mMacroKeyBeans.get(index);
            // A type 1 step is a key step: deviceID, keyID, 6 fid bytes, duration and a closing
            // 0xFF. Any other type is a delay step of nine 0xFF bytes followed by the delay value.
            if (macroKeyBean.type == 1) {
                dataBytes[6 + index * 10] = (byte) macroKeyBean.deviceID;
                // 这些按键不携带 fid，以 0 填充
                if (macroKeyBean.keyID == 198 ||
                        macroKeyBean.keyID == 199 ||
                        macroKeyBean.keyID == 197
                ) {
                    dataBytes[7 + index * 10] = (byte) macroKeyBean.keyID;

                    byte[] fidData = new byte[6];
                    System.arraycopy(fidData, 0, dataBytes, 8 + index * 10, fidData.length);

                    dataBytes[14 + index * 10] = (byte) macroKeyBean.duration;

                } else {
                    // Keys other than 197, 198 and 199 need mKeyBean set, since its fid fills slot
                    // bytes 2-7.
                    KeyBean keyBean = macroKeyBean.mKeyBean;
                    dataBytes[7 + index * 10] = (byte) macroKeyBean.keyID;
                    byte[] fidData = HexUtils.int2Bytes(keyBean.fid, 6);
                    System.arraycopy(fidData, 0, dataBytes, 8 + index * 10, 6);

                    // Duration keeps only its low 8 bits.
                    dataBytes[14 + index * 10] = (byte) macroKeyBean.duration;
                }

                dataBytes[15 + index * 10] = (byte) 0xFF;

            } else {

                for (int i = 0; i < 9; i++) {
                    dataBytes[6 + index * 10 + i] = (byte) 0xFF;
                }

                // The delay lands in the slot's last byte, where key steps hold 0xFF.
                dataBytes[15 + index * 10] = (byte) macroKeyBean.delay;
            }
        }

        byte[] macroNames = new byte[30];
        if (!TextUtils.isEmpty(macroBean.keyName)) {
            byte[] values = HexUtils.reformat(macroBean.keyName);
            // Names longer than 30 bytes are cut; shorter ones leave the rest of the field zero.
            System.arraycopy(values, 0, macroNames, 0, values.length > 30 ? 30 : values.length);
        }

        //填充名字
        System.arraycopy(macroNames, 0, dataBytes, 6 + macroKeyLen, macroNames.length);

        // The check code is computed while its own slot is still zero, and it covers the whole
        // payload including the name.
        dataBytes[dataBodyLen - 1] = HexUtils.getCheckCode(dataBytes);

        for (int index = 0; index < frameCount; index++) {

            int start = index * frameDataLen;
            int end = start + frameDataLen;

            if (end > dataBytes.length) {
                end = dataBytes.length;
            }

            int len = end - start;

            // Each frame is the chunk plus 8 bytes: header, 0x01, a 1-based 2-byte frame number,
            // the chunk and the check code. The length byte is the frame length minus 5.
            byte[] currentFrame = new byte[len + 8];

            currentFrame[0] = (byte) 0xA5;
            currentFrame[1] = 0x5A;
            currentFrame[2] = (byte) (currentFrame.length - 5);
            currentFrame[3] = 0x5F;

            currentFrame[4] = 0x01;

            byte[] frameNumBuffer = HexUtils.int2Bytes(index + 1, 2);
            System.arraycopy(frameNumBuffer, 0, currentFrame, 5, frameNumBuffer.length);
            System.arraycopy(dataBytes, start, currentFrame, 7, len);

            // The check slot is zero while getCheckCode reads the whole frame, including this
            // position.
            currentFrame[7 + len] = 0;
            currentFrame[7 + len] = HexUtils.getCheckCode(currentFrame);

            frames.add(currentFrame);
        }


        return frames;
    }

    /**
     * 构建设置宏的包（名字 60 字节）
     */
    public List<byte[]> buildLongNameMacroFrames(MacroBean macroBean) {

        List<byte[]> frames = new ArrayList<>();


        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = macroBean.mMacroKeyBeans;

        int macroKeyCount = mMacroKeyBeans.size();
        int macroKeyLen = macroKeyCount * 10;

        // Six header bytes, 60 name bytes and 1 check byte. Twenty steps give 267 bytes, so (267 +
        // 246) / 247 = 2 frames carrying 247 and 20 payload bytes.
        int dataBodyLen = 67 + macroKeyLen;

        int frameDataLen = 247;

        int frameCount = (dataBodyLen + frameDataLen - 1) / frameDataLen;


        byte[] countBytes = HexUtils.int2Bytes(frameCount, 2);
        byte[] dataBytes = new byte[dataBodyLen];
        dataBytes[0] = 0x01;

        System.arraycopy(countBytes, 0, dataBytes, 1, countBytes.length);

        dataBytes[3] = (byte) macroBean.deviceID;
        dataBytes[4] = (byte) macroBean.keyID;
        dataBytes[5] = (byte) macroKeyCount;

        for (int index = 0; index < mMacroKeyBeans.size(); index++) {
            MacroBean.MacroKeyBean macroKeyBean = mMacroKeyBeans.get(index);
            if (macroKeyBean.type == 1) {
                dataBytes[6 + index * 10] = (byte) macroKeyBean.deviceID;
                // 这些按键不携带 fid，以 0 填充
                if (macroKeyBean.keyID == 198 ||
                        macroKeyBean.keyID == 199 ||
                        macroKeyBean.keyID == 197
                ) {
                    dataBytes[7 + index * 10] = (byte) macroKeyBean.keyID;

                    byte[] fidData = new byte[6];
                    System.arraycopy(fidData, 0, dataBytes, 8 + index * 10, fidData.length);

                    dataBytes[14 + index * 10] = (byte) macroKeyBean.duration;

                } else {
                    KeyBean keyBean = macroKeyBean.mKeyBean;
                    dataBytes[7 + index * 10] = (byte) macroKeyBean.keyID;
                    byte[] fidData = HexUtils.int2Bytes(keyBean.fid, 6);
                    System.arraycopy(fidData, 0, dataBytes, 8 + index * 10, 6);

                    dataBytes[14 + index * 10] = (byte) macroKeyBean.duration;
                }

                dataBytes[15 + index * 10] = (byte) 0xFF;

            } else {

                for (int i = 0; i < 9; i++) {
                    dataBytes[6 + index * 10 + i] = (byte) 0xFF;
                }

                dataBytes[15 + index * 10] = (byte) macroKeyBean.delay;
            }
        }

        // This is the same name field as in the short builder, but 60 bytes wide and filled from
        // reUformat.
        byte[] macroNames = new byte[60];
        if (!TextUtils.isEmpty(macroBean.keyName)) {
            byte[] values = HexUtils.reUformat(macroBean.keyName);
            System.arraycopy(values, 0, macroNames, 0, values.length > 60 ? 60 : values.length);
        }

        //填充名字
        System.arraycopy(macroNames, 0, dataBytes, 6 + macroKeyLen, macroNames.length);

        dataBytes[dataBodyLen - 1] = HexUtils.getCheckCode(dataBytes);

        for (int index = 0; index < frameCount; index++) {

            int start = index * frameDataLen;
            int end = start + frameDataLen;

            if (end > dataBytes.length) {
                end = dataBytes.length;
            }

            int len = end - start;

            byte[] currentFrame = new byte[len + 8];

            currentFrame[0] = (byte) 0xA5;
            currentFrame[1] = 0x5A;
            currentFrame[2] = (byte) (currentFrame.length - 5);
            currentFrame[3] = 0x5F;

            currentFrame[4] = 0x01;

            byte[] frameNumBuffer = HexUtils.int2Bytes(index + 1, 2);
            System.arraycopy(frameNumBuffer, 0, currentFrame, 5, frameNumBuffer.length);
            System.arraycopy(dataBytes, start, currentFrame, 7, len);

            currentFrame[7 + len] = 0;
            currentFrame[7 + len] = HexUtils.getCheckCode(currentFrame);

            frames.add(currentFrame);
        }


        return frames;
    }

    /**
     * hasHardwareTwo() selects the 60-byte name layout; otherwise the 30-byte one is used. Both
     * layouts share the same step encoding and framing.
     */
    public List<byte[]> buildMacroFramesForDevice(MacroBean macroBean) {
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return buildLongNameMacroFrames(macroBean);
        } else {
            return buildMacroFrames(macroBean);
        }
    }
}
