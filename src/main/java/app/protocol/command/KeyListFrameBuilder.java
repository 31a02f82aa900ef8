/*
 * Packs a whole key list into one buffer and cuts it into frames of at most 247 payload bytes.
 * buildKeyFrames asks RemoteConfig for the second hardware and picks the layout: 48-byte key
 * records with an inputId and a 40-byte name, or 27-byte records with a 20-byte name. The buffer
 * holds an 8-byte header with the frame count and the first key's deviceID, then the records,
 * zero-filled dongtai and lianji blocks, a zero byte and a check byte. Each frame adds sync bytes,
 * a length, command 0x46, its 1-based index and its own check byte.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 按键列表帧构建器
 */
public class KeyListFrameBuilder {

    /**
     * 构建按键列表帧
     */
    public List<byte[]> buildKeyFrames(List<KeyBean> keyBeans) {
        boolean flag = RemoteConfig.getInstance().hasHardwareTwo();
        if (flag) {
            return buildNewKeyFrames(keyBeans);
        }
        return buildOldKeyFrames(keyBeans);
    }

    /**
     * Old firmware.
     */
    public List<byte[]> buildOldKeyFrames(List<KeyBean> keyBeans) {
        // An empty list makes get(0) throw IndexOutOfBoundsException; only the first key's
        // deviceID is written into the header.
        int keysize = keyBeans.size();
        KeyBean keyBean = keyBeans.get(0);

        // 116 fixed bytes plus 27 per key: 8 header bytes, 4×9 dongtai bytes, 10×7 lianji bytes, a
        // zero byte and the check byte; 10 keys give 386.
        int length = 8 + keysize * 27 + 4 * 9 + 10 * 7 + 1 + 1;
        // Ceiling division by the 247-byte chunk size: 386 bytes need 2 frames, 197 need 1. The
        // count goes into bytes 1–2 before the check byte is computed, so the check covers it.
        int allCount = (length + 247 - 1) / 247;
        byte[] index = HexUtils.int2Bytes(allCount, 2);

        byte[] bytes = new byte[length];

        bytes[0] = 0x01;
        System.arraycopy(index, 0, bytes, 1, index.length);

        bytes[3] = (byte) keyBean.deviceID;
        bytes[4] = 0x01;
        bytes[5] = (byte) keysize;
        bytes[6] = 0x00;
        bytes[7] = 0x00;

        for (int i = 0; i < keyBeans.size(); i++) {
            KeyBean bean = keyBeans.get(i);
            // Record i starts at 8 + 27·i: keyID at +0, fid at +1..+6 and the zero-padded name at
            // +7..+26.
            int offset = i * 27;
            bytes[offset + 8] = (byte) bean.keyID;

            byte[] fid = HexUtils.int2Bytes(bean.fid, 6);
            System.arraycopy(fid, 0, bytes, offset + 9, 6);

            byte[] keyname = new byte[20];
            if (!TextUtils.isEmpty(bean.keyname)) {
                byte[] temp = HexUtils.reformat(bean.keyname);
                int len = temp.length > 20 ? 20 : temp.length;
                System.arraycopy(temp, 0, keyname, 0, len);
            }
            System.arraycopy(keyname, 0, bytes, offset + 15, 20);
        }

        // num now points just past the last record and is advanced block by block to place the
        // trailing fields.
        int num = 8 + keysize * 27;

        byte[] dongtai = new byte[9];
        for (int i = 0; i < 4; i++) {
            System.arraycopy(dongtai, 0, bytes, i * 9 + num, 9);
        }

        num += 9 * 4;
        byte[] lianji = new byte[7];
        for (int i = 0; i < 10; i++) {
            System.arraycopy(lianji, 0, bytes, i * 7 + num, 7);
        }

        num += 10 * 7;

        // After the zero byte num equals length − 1, so the check byte lands in the last slot and
        // is computed while that slot is still zero.
        bytes[num++] = 0x00;
        bytes[num] = HexUtils.getCheckCode(bytes);

        List<byte[]> list = new ArrayList<>();
        // Chunk i copies bytes from 247·i up to min(247·i + 247, length); 386 bytes split into 247
        // and 139.
        for (int i = 0; i < allCount; i++) {
            int start = i * 247;
            int end = start + 247;
            if (end > length) {
                end = length;
            }
            int rang = end - start;
            // Each frame is its chunk plus 7 header bytes and a check byte, so the length byte
            // total − 5 is at most 250 and fits in one byte; 247 and 139 give 250 and 142.
            int total = 8 + rang;

            byte[] packet = new byte[total];
            packet[0] = (byte) 0xA5;
            packet[1] = (byte) 0x5A;
            packet[2] = (byte) (total - 5);
            packet[3] = 0x46;

            packet[4] = 0x01;
            // Byte 4 is fixed at 1; bytes 5–6 carry the 1-based chunk number as a 2-byte field.
            byte[] curindex = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(curindex, 0, packet, 5, curindex.length);
            System.arraycopy(bytes, start, packet, 7, rang);

            // As in the inner buffer, the check byte is computed over the frame with its last slot
            // zeroed.
            packet[total - 1] = 0x00;
            packet[total - 1] = HexUtils.getCheckCode(packet);

            HexUtils.formatHexString(packet);

            list.add(packet);
        }

        return list;
    }

    /**
     * New firmware.
     */
    public List<byte[]> buildNewKeyFrames(List<KeyBean> keyBeans) {
        int keysize = keyBeans.size();
        KeyBean keyBean = keyBeans.get(0);

        // New layout: 48 bytes per key, so 116 + 48·k; 10 keys give 596 bytes and 3 frames of 247,
        // 247 and 102.
        int length = 8 + keysize * 48 + 4 * 9 + 10 * 7 + 1 + 1;
        int allCount = (length + 247 - 1) / 247;
        byte[] index = HexUtils.int2Bytes(allCount, 2);

        byte[] bytes = new byte[length];

        bytes[0] = 0x01;
        System.arraycopy(index, 0, bytes, 1, index.length);

        bytes[3] = (byte) keyBean.deviceID;
        bytes[4] = 0x01;
        bytes[5] = (byte) keysize;
        bytes[6] = 0x00;
        bytes[7] = 0x00;

        for (int i = 0; i < keyBeans.size(); i++) {
            KeyBean bean = keyBeans.get(i);
            int offset = i * 48;
            bytes[offset + 8] = (byte) bean.keyID;

            byte[] fid = HexUtils.int2Bytes(bean.fid, 6);
            System.arraycopy(fid, 0, bytes, offset + 9, 6);

            // New records put inputId at +7 and move the 40-byte name to +8..+47.
            bytes[offset + 15] = (byte) bean.inputId;

            byte[] keyname = new byte[40];
            if (!TextUtils.isEmpty(bean.keyname)) {
                byte[] temp = HexUtils.reUformat(bean.keyname);
                int len = temp.length > 40 ? 40 : temp.length;
                System.arraycopy(temp, 0, keyname, 0, len);
            }
            System.arraycopy(keyname, 0, bytes, offset + 16, 40);
        }

        int num = 8 + keysize * 48;

        byte[] dongtai = new byte[9];
        for (int i = 0; i < 4; i++) {
            System.arraycopy(dongtai, 0, bytes, i * 9 + num, 9);
        }

        num += 9 * 4;
        byte[] lianji = new byte[7];
        for (int i = 0; i < 10; i++) {
            System.arraycopy(lianji, 0, bytes, i * 7 + num, 7);
        }
        num += 10 * 7;

        bytes[num++] = 0x00;
        bytes[num] = HexUtils.getCheckCode(bytes);

        List<byte[]> list = new ArrayList<>();

        for (int i = 0; i < allCount; i++) {
            int start = i * 247;
            int end = start + 247;
            if (end > length) {
                end = length;
            }
            int rang = end - start;
            int total = 8 + rang;

            byte[] packet = new byte[total];
            packet[0] = (byte) 0xA5;
            packet[1] = (byte) 0x5A;
            packet[2] = (byte) (total - 5);
            packet[3] = 0x46;

            packet[4] = 0x01;
            byte[] curindex = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(curindex, 0, packet, 5, curindex.length);
            System.arraycopy(bytes, start, packet, 7, rang);

            packet[total - 1] = 0x00;
            packet[total - 1] = HexUtils.getCheckCode(packet);

            list.add(packet);
        }
        return list;
    }
}
