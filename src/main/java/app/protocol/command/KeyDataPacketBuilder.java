/*
 * Builds command 0x0E frames that carry each key's name and its forward and flipped pulse data.
 * Keys are handled one at a time, and each gets its own payload and its own frames. Byte 4 of
 * those frames is the key's 1-based position, so the returned list holds all frames of key 1, then
 * all of key 2, and so on. Two layouts exist: one has a 30-byte name field, and the other has a
 * 60-byte field that shifts later fields by 30. buildKeyDataPacketsAuto picks between them based
 * on RemoteConfig.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;


/**
 * 按键数据命令组包
 */
public class KeyDataPacketBuilder {

    /**
     * 根据设备和按键生成按键数据包集(0E)
     */
    public List<byte[]> buildKeyDataPackets(List<KeyBean> keyBeanList) {
        List<byte[]> packets = new ArrayList<>();
        int APDU = 247;

        for (int i = 0; i < keyBeanList.size(); i++) {
            KeyBean keyBean = keyBeanList.get(i);
            // HexUtils.reformat turns pulse and flippulse into byte arrays, which are copied into
            // the payload unchanged.
            byte[] fData = HexUtils.reformat(keyBean.pulse);
            byte[] rData = HexUtils.reformat(keyBean.flippulse);

            // The payload is a 45-byte header, both pulse arrays and a check byte. With 100 and
            // 200 data bytes, total is 346, and the key needs two frames carrying 247 and 99
            // payload bytes.
            int total = 46 + fData.length + rData.length;
            byte totalSort[] = new byte[total];

            int packagesNum = (total + APDU - 1) / APDU;
            // Byte 0 carries the number of keys in the whole list, so it is the same in every
            // key's payload, and only its low 8 bits are kept.
            totalSort[0] = (byte) keyBeanList.size();

            byte totalSignLen[] = HexUtils.int2Bytes(packagesNum, 2);
            System.arraycopy(totalSignLen, 0, totalSort, 1, totalSignLen.length);

            totalSort[3] = (byte) keyBean.deviceID;
            totalSort[4] = (byte) keyBean.keyID;
            totalSort[5] = (byte) 0x1B;

            byte fId[] = HexUtils.int2Bytes(keyBean.fid, 6);
            System.arraycopy(fId, 0, totalSort, 6, fId.length);

            byte keyname[] = new byte[30];
            // The name is encoded with HexUtils.reformat, cut to 30 bytes if longer and padded
            // with zeros if shorter. A null or empty name leaves the field all zero.
            if (!TextUtils.isEmpty(keyBean.keyname)) {
                byte kname[] = HexUtils.reformat(keyBean.keyname);
                System.arraycopy(kname, 0, keyname, 0, kname.length > 30 ? 30 : kname.length);
            }
            System.arraycopy(keyname, 0, totalSort, 12, keyname.length);

            int flen = fData.length;
            // The forward length is a single byte holding only the low 8 bits of fData.length,
            // while the flipped length gets two bytes at offsets 43-44.
            totalSort[42] = (byte) flen;
            byte rlen[] = HexUtils.int2Bytes(rData.length, 2);
            System.arraycopy(rlen, 0, totalSort, 43, 2);

            System.arraycopy(fData, 0, totalSort, 45, flen);
            System.arraycopy(rData, 0, totalSort, 45 + flen, rData.length);

            totalSort[totalSort.length - 1] = HexUtils.getCheckCode(totalSort);
            for (int j = 0; j < packagesNum; j++) {
                int currentSize = APDU * j + APDU > totalSort.length ? totalSort.length - APDU * j : APDU;
                int len = 8 + currentSize;
                byte[] subpackage = new byte[len];
                subpackage[0] = (byte) 0xA5;
                subpackage[1] = (byte) 0x5A;
                subpackage[2] = (byte) (len - 5);
                subpackage[3] = (byte) 0x0E;
                // Byte 4 of each frame is the key's 1-based position, which ties the frame to its
                // key. The frame index in bytes 5-6 restarts at 1 for every key.
                subpackage[4] = (byte) (i + 1);
                byte[] packageNum = HexUtils.int2Bytes((j + 1), 2);
                System.arraycopy(packageNum, 0, subpackage, 5, 2);
                System.arraycopy(totalSort, j * APDU, subpackage, 7, currentSize);
                int checkCodeIndex = subpackage.length - 1;
                subpackage[checkCodeIndex] = 0;
                subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);

                packets.add(subpackage);
            }
        }
        return packets;
    }

    /**
     * 按键数据包生成(60字节按键名称)
     */
    public List<byte[]> buildKeyDataPacketsWide(List<KeyBean> keyBeanList) {
        List<byte[]> packets = new ArrayList<>();
        int APDU = 247;

        for (int i = 0; i < keyBeanList.size(); i++) {
            KeyBean keyBean = keyBeanList.get(i);
            byte[] fData = HexUtils.reformat(keyBean.pulse);
            byte[] rData = HexUtils.reformat(keyBean.flippulse);

            // The payload is 30 bytes longer than the narrow layout because the name field is 60
            // bytes. The later fields move from offsets 42, 43 and 45 to 72, 73 and 75.
            int total = 76 + fData.length + rData.length;
            byte totalSort[] = new byte[total];

            int packagesNum = (total + APDU - 1) / APDU;
            totalSort[0] = (byte) keyBeanList.size();

            byte totalSignLen[] = HexUtils.int2Bytes(packagesNum, 2);
            System.arraycopy(totalSignLen, 0, totalSort, 1, totalSignLen.length);

            totalSort[3] = (byte) keyBean.deviceID;
            totalSort[4] = (byte) keyBean.keyID;
            totalSort[5] = (byte) 0x1B;

            byte fId[] = HexUtils.int2Bytes(keyBean.fid, 6);
            System.arraycopy(fId, 0, totalSort, 6, fId.length);

            byte keyname[] = new byte[60];
            if (!TextUtils.isEmpty(keyBean.keyname)) {
                // The wide name is encoded with HexUtils.reUformat rather than reformat, and it is
                // cut to 60 bytes.
                byte kname[] = HexUtils.reUformat(keyBean.keyname);
                System.arraycopy(kname, 0, keyname, 0, kname.length > 60 ? 60 : kname.length);
            }
            System.arraycopy(keyname, 0, totalSort, 12, keyname.length);

            int flen = fData.length;
            totalSort[72] = (byte) flen;
            byte rlen[] = HexUtils.int2Bytes(rData.length, 2);
            System.arraycopy(rlen, 0, totalSort, 73, 2);

            System.arraycopy(fData, 0, totalSort, 75, flen);
            System.arraycopy(rData, 0, totalSort, 75 + flen, rData.length);

            totalSort[totalSort.length - 1] = HexUtils.getCheckCode(totalSort);
            for (int j = 0; j < packagesNum; j++) {
                int currentSize = APDU * j + APDU > totalSort.length ? totalSort.length - APDU * j : APDU;
                int len = 8 + currentSize;
                byte[] subpackage = new byte[len];
                subpackage[0] = (byte) 0xA5;
                subpackage[1] = (byte) 0x5A;
                subpackage[2] = (byte) (len - 5);
                subpackage[3] = (byte) 0x0E;
                subpackage[4] = (byte) (i + 1);
                byte[] packageNum = HexUtils.int2Bytes((j + 1), 2);
                System.arraycopy(packageNum, 0, subpackage, 5, 2);
                System.arraycopy(totalSort, j * APDU, subpackage, 7, currentSize);
                int checkCodeIndex = subpackage.length - 1;
                subpackage[checkCodeIndex] = 0;
                subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);

                packets.add(subpackage);
            }
        }
        return packets;
    }

    /**
     * 根据当前硬件版本自动选择按键数据包生成方式
     */
    public List<byte[]> buildKeyDataPacketsAuto(List<KeyBean> keyBeanList) {
        // When hasHardwareTwo() is true, the 60-byte name layout is used; otherwise the 30-byte
        // layout is used.
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return buildKeyDataPacketsWide(keyBeanList);
        } else {
            return buildKeyDataPackets(keyBeanList);
        }
    }
}
