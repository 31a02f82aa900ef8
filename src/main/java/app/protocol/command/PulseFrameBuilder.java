/*
 * Encodes each key's pulse sequences into one buffer per key and splits that buffer into frames of
 * at most 247 payload bytes. buildPulseFrames chooses the layout from RemoteConfig; the new one
 * has a 60-byte name and shifts every later field by 30 bytes. Each pulse value, and each value of
 * an optional second sequence taken from repulse or else flippulse, becomes a 4-byte field beside
 * ids, the name, both block sizes, a type byte, a 3-byte fre value, four zero bytes and a check
 * byte. Frames carry command 0x0E, the key's 1-based list position and a 1-based chunk number, in
 * key order.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

public class PulseFrameBuilder {
    public List<byte[]> buildPulseFrames(List<KeyBean> list) {
        boolean flag = RemoteConfig.getInstance().hasHardwareTwo();
        if (flag) {
            return buildNewPulseFrames(list);
        }
        return buildOldPulseFrames(list);
    }

    /**
     * 老版本
     */
    public List<byte[]> buildOldPulseFrames(List<KeyBean> list) {
        List<byte[]> allsend = new ArrayList<>();
        int keysize = list.size();
        for (int i = 0; i < keysize; i++) {
            KeyBean bean = list.get(i);
            String pulseStr = bean.pulse;
            // A null pulse string throws here. A key whose pulse splits into fewer than 2, or 500
            // or more, comma-separated entries produces no frames but still counts toward keysize
            // and the position byte.
            String[] pulseArr = pulseStr.split(",");
            if (pulseArr == null || pulseArr.length <= 1 || pulseArr.length >= 500) {
                continue;
            }
            // Each entry takes 4 bytes, so 100 entries give 400; empty entries stay zero and any
            // other entry must parse as an int.
            int pulsenum = pulseArr.length * 4;
            byte[] pulse = new byte[pulsenum];
            for (int j = 0; j < pulseArr.length; j++) {
                String str = pulseArr[j];
                if (!TextUtils.isEmpty(str)) {
                    byte[] content = HexUtils.int2Bytes(Integer.parseInt(str), 4);
                    System.arraycopy(content, 0, pulse, j * 4, content.length);
                }
            }

            int pulseType;
            byte[] pulseReverse = null;
            String repulseStr = bean.repulse;
            String flipulseStr = bean.flippulse;
            String temp;
            // repulse is used when both are set; the type byte records which string was chosen, 1
            // or 2, or 0 for neither.
            if (!TextUtils.isEmpty(repulseStr)) {
                pulseType = 0x01;
                temp = repulseStr;
            } else if (!TextUtils.isEmpty(flipulseStr)) {
                pulseType = 0x02;
                temp = flipulseStr;
            } else {
                pulseType = 0x00;
                temp = null;
            }
            if (!TextUtils.isEmpty(temp)) {
                String[] split = temp.split(",");
                // The second sequence is encoded only with 2 to 499 entries, otherwise its size is
                // 0 and the type byte is left as chosen above; every entry, empty ones included,
                // must parse as an int.
                if (split != null && split.length > 1 && split.length < 500) {
                    pulseReverse = new byte[split.length * 4];
                    for (int j = 0; j < split.length; j++) {
                        int pulseInt = Integer.parseInt(split[j]);
                        byte[] content = HexUtils.int2Bytes(pulseInt, 4);
                        System.arraycopy(content, 0, pulseReverse, j * 4, content.length);
                    }
                }
            }

            int pulseReSize = pulseReverse == null ? 0 : pulseReverse.length;

            // 55 fixed bytes plus both pulse blocks: a 50-byte head, 4 zero bytes and the check
            // byte; 400 pulse bytes and no second sequence give 455.
            int length = 8 + 47 + pulsenum + pulseReSize;

            // Ceiling division by 247: 455 bytes need 2 frames, carrying 247 and 208 bytes.
            int allcount = (length + 247 - 1) / 247;

            byte[] bytesnum = HexUtils.int2Bytes(allcount, 2);

            byte[] bytes = new byte[length];
            // Byte 0 is the size of the whole input list, skipped keys included; bytes 1–2 are
            // this key's frame count.
            bytes[0] = (byte) keysize;
            System.arraycopy(bytesnum, 0, bytes, 1, bytesnum.length);

            bytes[3] = (byte) bean.deviceID;
            bytes[4] = (byte) bean.keyID;
            bytes[5] = (byte) 0x0D;

            byte[] fid = HexUtils.int2Bytes(bean.fid, 6);
            System.arraycopy(fid, 0, bytes, 6, fid.length);

            // Names longer than 30 encoded bytes are cut off and shorter ones are zero-padded into
            // bytes 12–41.
            byte[] keyname = new byte[30];
            if (!TextUtils.isEmpty(bean.keyname)) {
                byte[] temp_ = HexUtils.reformat(bean.keyname);
                int len = temp_.length > 30 ? 30 : temp_.length;
                System.arraycopy(temp_, 0, keyname, 0, len);
            }
            System.arraycopy(keyname, 0, bytes, 12, 30);

            // Bytes 42–43 and 44–45 hold both block sizes in bytes, not entry counts, as 2-byte
            // fields.
            byte[] pulseNum = HexUtils.int2Bytes(pulsenum, 2);
            byte[] pulseReSizeNum = HexUtils.int2Bytes(pulseReSize, 2);
            System.arraycopy(pulseNum, 0, bytes, 42, 2);
            System.arraycopy(pulseReSizeNum, 0, bytes, 44, 2);

            bytes[46] = (byte) pulseType;
            // fre must be a numeric string; it fills bytes 47–49 as a 3-byte field.
            byte[] fre = HexUtils.int2Bytes(Integer.parseInt(bean.fre), 3);
            System.arraycopy(fre, 0, bytes, 47, fre.length);

            // The pulse block starts at 50 and the second block directly after it; that copy is
            // skipped when there is no second block.
            System.arraycopy(pulse, 0, bytes, 50, pulse.length);
            if (pulseReSize > 0) {
                System.arraycopy(pulseReverse, 0, bytes, 50 + pulsenum, pulseReSize);
            }

            byte[] fff = new byte[4];
            System.arraycopy(fff, 0, bytes, 50 + pulsenum + pulseReSize, 4);

            // num equals length − 1, so the check byte fills the last slot, which is zero while
            // the check is computed.
            int num = 54 + pulsenum + pulseReSize;
            bytes[num] = 0x00;
            bytes[num] = HexUtils.getCheckCode(bytes);

            for (int j = 0; j < allcount; j++) {
                int start = j * 247;
                int end = start + 247;
                if (end > length) {
                    end = length;
                }
                int rang = end - start;
                int total = 8 + rang;

                byte[] data = new byte[total];
                data[0] = (byte) 0xA5;
                data[1] = (byte) 0x5A;
                // Length byte is the frame size minus 5; chunks of 247 and 208 give frames of 255
                // and 216 with length bytes 250 and 211.
                data[2] = (byte) (total - 5);
                data[3] = 0x0E;

                // Byte 4 is the key's 1-based position among all input keys, bytes 5–6 the 1-based
                // chunk number within this key.
                data[4] = (byte) (i + 1);
                byte[] curindex = HexUtils.int2Bytes(j + 1, 2);
                System.arraycopy(curindex, 0, data, 5, curindex.length);

                System.arraycopy(bytes, start, data, 7, rang);

                // The frame's check byte is computed with its last slot zeroed, the same rule as
                // the buffer.
                data[total - 1] = 0x00;
                data[total - 1] = HexUtils.getCheckCode(data);

                allsend.add(data);
            }
        }
        return allsend;
    }

    /**
     * 新版本
     */
    public List<byte[]> buildNewPulseFrames(List<KeyBean> list) {
        List<byte[]> allsend = new ArrayList<>();
        int keysize = list.size();
        for (int i = 0; i < keysize; i++) {
            KeyBean bean = list.get(i);
            String pulseStr = bean.pulse;
            String[] pulseArr = pulseStr.split(",");
            if (pulseArr == null || pulseArr.length <= 1 || pulseArr.length >= 500) {
                continue;
            }
            int pulsenum = pulseArr.length * 4;
            byte[] pulse = new byte[pulsenum];
            for (int j = 0; j < pulseArr.length; j++) {
                String str = pulseArr[j];
                if (!TextUtils.isEmpty(str)) {
                    byte[] content = HexUtils.int2Bytes(Integer.parseInt(str), 4);
                    System.arraycopy(content, 0, pulse, j * 4, content.length);
                }
            }

            int pulseType;
            byte[] pulseReverse = null;
            String repulseStr = bean.repulse;
            String flipulseStr = bean.flippulse;
            String temp;
            if (!TextUtils.isEmpty(repulseStr)) {
                pulseType = 0x01;
                temp = repulseStr;
            } else if (!TextUtils.isEmpty(flipulseStr)) {
                pulseType = 0x02;
                temp = flipulseStr;
            } else {
                pulseType = 0x00;
                temp = null;
            }
            if (!TextUtils.isEmpty(temp)) {
                String[] split = temp.split(",");
                if (split != null && split.length > 1 && split.length < 500) {
                    pulseReverse = new byte[split.length * 4];
                    for (int j = 0; j < split.length; j++) {
                        int pulseInt = Integer.parseInt(split[j]);
                        byte[] content = HexUtils.int2Bytes(pulseInt, 4);
                        System.arraycopy(content, 0, pulseReverse, j * 4, content.length);
                    }
                }
            }

            int pulseReSize = pulseReverse == null ? 0 : pulseReverse.length;

            // New layout has 85 fixed bytes: name at 12–71, sizes at 72–75, type at 76, fre at
            // 77–79 and pulses from 80; 400 pulse bytes give 485, still 2 frames of 247 and 238.
            int length = 8 + 77 + pulsenum + pulseReSize;

            int allcount = (length + 247 - 1) / 247;

            byte[] bytesnum = HexUtils.int2Bytes(allcount, 2);

            byte[] bytes = new byte[length];
            bytes[0] = (byte) keysize;
            System.arraycopy(bytesnum, 0, bytes, 1, bytesnum.length);

            bytes[3] = (byte) bean.deviceID;
            bytes[4] = (byte) bean.keyID;
            bytes[5] = (byte) 0x0D;

            byte[] fid = HexUtils.int2Bytes(bean.fid, 6);
            System.arraycopy(fid, 0, bytes, 6, fid.length);

            byte[] keyname = new byte[60];
            if (!TextUtils.isEmpty(bean.keyname)) {
                // Names go through reUformat here and are cut or zero-padded to 60 bytes.
                byte[] temp_ = HexUtils.reUformat(bean.keyname);
                int len = temp_.length > 60 ? 60 : temp_.length;
                System.arraycopy(temp_, 0, keyname, 0, len);
            }
            System.arraycopy(keyname, 0, bytes, 12, 60);

            byte[] pulseNum = HexUtils.int2Bytes(pulsenum, 2);
            byte[] pulseReSizeNum = HexUtils.int2Bytes(pulseReSize, 2);
            System.arraycopy(pulseNum, 0, bytes, 72, 2);
            System.arraycopy(pulseReSizeNum, 0, bytes, 74, 2);

            bytes[76] = (byte) pulseType;
            byte[] fre = HexUtils.int2Bytes(Integer.parseInt(bean.fre), 3);
            System.arraycopy(fre, 0, bytes, 77, fre.length);

            System.arraycopy(pulse, 0, bytes, 80, pulse.length);
            if (pulseReSize > 0) {
                System.arraycopy(pulseReverse, 0, bytes, 80 + pulsenum, pulseReSize);
            }

            byte[] fff = new byte[4];
            System.arraycopy(fff, 0, bytes, 80 + pulsenum + pulseReSize, 4);

            // num is again length − 1, so the check byte takes the last slot.
            int num = 84 + pulsenum + pulseReSize;
            bytes[num] = 0x00;
            bytes[num] = HexUtils.getCheckCode(bytes);

            for (int j = 0; j < allcount; j++) {
                int start = j * 247;
                int end = start + 247;
                if (end > length) {
                    end = length;
                }
                int rang = end - start;
                int total = 8 + rang;

                byte[] data = new byte[total];
                data[0] = (byte) 0xA5;
                data[1] = (byte) 0x5A;
                data[2] = (byte) (total - 5);
                data[3] = 0x0E;

                // Frame header matches the old layout: key position in byte 4, chunk number in
                // bytes 5–6.
                data[4] = (byte) (i + 1);
                byte[] curindex = HexUtils.int2Bytes(j + 1, 2);
                System.arraycopy(curindex, 0, data, 5, curindex.length);

                System.arraycopy(bytes, start, data, 7, rang);

                data[total - 1] = 0x00;
                data[total - 1] = HexUtils.getCheckCode(data);

                allsend.add(data);
            }
        }
        return allsend;
    }
}
