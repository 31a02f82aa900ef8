/*
 * Turns each key's 433 code data into one payload stream and cuts it into 0x0E frames of at most
 * 247 data bytes. For every KeyBean whose b433 holds more than one byte, the payload is the total
 * key count, this key's frame count, deviceID, keyID, code_type, a 6-byte fid, a 60-byte name, the
 * code bytes and a check code. The frames of all keys go into one list, key after key, and frame
 * numbers restart at 1 for each key.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 按键数据协议构建器（分包传输）
 * <p>负责构建按键433数据相关的协议包，支持数据分包传输</p>
 *
 */
public class KeyDataPacketBuilder2 {

    /**
     * 构建按键数据帧列表（433数据）
     * <p>支持分包传输</p>
     * <p>格式：[TotalKeys(1)][FrameCount(2)][DeviceID(1)][KeyId(1)][CodeType(1)][Fid(6)][KeyName(60)][CodeData(n)][Check(1)]</p>
     *
     * @param beanList 按键信息列表（没有433数据的按键会被跳过）
     * @return 命令字节数组列表
     */
    public List<byte[]> buildKeyDataFrames(List<KeyBean> beanList) {

        List<byte[]> frames = new ArrayList<>();

        int size = beanList.size();
        for (int index = 0; index < size; index++) {
            KeyBean keyBean = beanList.get(index);
            byte[] bytes = keyBean.b433;
            // Null, empty and single-byte codes are skipped, but such keys still count in
            // dataBytes[0] and in the key position written into each frame.
            if (bytes != null && bytes.length > 1) {
                int len = bytes.length;
                // There are 73 fixed bytes: 72 before the code (1+2+1+1+1+6+60) plus the trailing
                // check code. A 200-byte code gives 273 bytes, and (273 + 246) / 247 = 2 frames of
                // 247 and 26 data bytes.
                int totalLen = 73 + len;

                int frameDataLen = 247;
                int frameCount = (totalLen + frameDataLen - 1) / frameDataLen;

                byte[] countBytes = HexUtils.int2Bytes(frameCount, 2);
                byte[] dataBytes = new byte[totalLen];

                dataBytes[0] = (byte) beanList.size();
                System.arraycopy(countBytes, 0, dataBytes, 1, countBytes.length);
                dataBytes[3] = (byte) keyBean.deviceID;
                dataBytes[4] = (byte) keyBean.keyID;
                dataBytes[5] = (byte) keyBean.code_type;

                // key_code(6 Bytes)
                byte[] fidData = HexUtils.int2Bytes(keyBean.fid, 6);
                System.arraycopy(fidData, 0, dataBytes, 6, fidData.length);

                // user_key_name(60 Bytes)
                byte[] keyNameData = new byte[60];
                if (!TextUtils.isEmpty(keyBean.keyname)) {
                    byte[] values = HexUtils.reUformat(keyBean.keyname);

                    //长度检查
                    int keyNameLen = values.length;
                    // Longer names are cut at 60 bytes; shorter ones leave the rest of the field
                    // zero.
                    if (keyNameLen > keyNameData.length) {
                        keyNameLen = keyNameData.length;
                    }
                    System.arraycopy(values, 0, keyNameData, 0, keyNameLen);
                }

                System.arraycopy(keyNameData, 0, dataBytes, 12, keyNameData.length);

                // code(n Bytes)
                System.arraycopy(bytes, 0, dataBytes, 72, len);
                dataBytes[totalLen - 1] = HexUtils.getCheckCode(dataBytes);

                for (int i = 0; i < frameCount; i++) {

                    int start = i * frameDataLen;
                    int end = start + frameDataLen;

                    if (end > dataBytes.length) {
                        end = dataBytes.length;
                    }

                    int len2 = end - start;

                    // Each frame is the chunk plus 8 bytes: header, key position, 2-byte frame
                    // number, data and check. A full 247-byte chunk makes a 255-byte frame with
                    // length byte 250.
                    byte[] currentFrame = new byte[len2 + 8];

                    currentFrame[0] = (byte) 0xA5;
                    currentFrame[1] = 0x5A;
                    currentFrame[2] = (byte) (currentFrame.length - 5);
                    currentFrame[3] = 0x0E;

                    // This is the 1-based position of the key in beanList, which counts skipped
                    // keys too.
                    currentFrame[4] = (byte) (index + 1);

                    byte[] frameNumBuffer = HexUtils.int2Bytes(i + 1, 2);
                    System.arraycopy(frameNumBuffer, 0, currentFrame, 5, frameNumBuffer.length);
                    System.arraycopy(dataBytes, start, currentFrame, 7, len2);

                    currentFrame[7 + len2] = 0;
                    currentFrame[7 + len2] = HexUtils.getCheckCode(currentFrame);

                    frames.add(currentFrame);
                }
            }
        }

        return frames;
    }
}
