/*
 * Builds key-ordering commands: a single six-byte 0x62 frame for one key, and command 0x61 frames
 * that carry a device's keys or collection keys with their sort positions. The 0x61 payload is
 * 0x01, a two-byte frame count, the deviceID, a keyID/sort pair per entry and a check byte. It is
 * split into slices of at most 247 bytes, and each slice gets an A5 5A header, len - 5, 0x61,
 * 0x01, a two-byte 1-based index and a check byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.CollectionKey;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 按键排序命令组包
 */
public class KeySortPacketBuilder {

    /**
     * 单帧命令 A5 5A 01 62 XX Check.
     */
    public List<byte[]> buildSingleFrame(int keyID) {
        List<byte[]> packets = new ArrayList<>();
        byte[] frame = new byte[6];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x5A;
        frame[2] = (byte) 0x01;
        frame[3] = (byte) 0x62;
        // Masking keeps only the low 8 bits of keyID. frame[5] is still zero when the check is
        // computed over all six bytes.
        frame[4] = (byte) (keyID & 0xff);
        frame[5] = HexUtils.getCheckCode(frame);
        packets.add(frame);
        return packets;
    }

    /**
     * 根据按键集组合成按键排序数据包集(61)
     */
    public List<byte[]> buildKeySortPackets(DeviceBean deviceBean, List<KeyBean> keyBeanList) {
        List<byte[]> packets = new ArrayList<>();
        int APDU = 247;

        // The payload is four header bytes, two bytes per key and one check byte. For example, 200
        // keys give 405 bytes, sent as frames carrying 247 and 158 payload bytes.
        int total = 5 + keyBeanList.size() * 2;
        int packagesNum = total / APDU + ((total % APDU == 0) ? 0 : 1);
        byte totalSignLen[] = HexUtils.int2Bytes(packagesNum, 2);

        byte totalSort[] = new byte[total];
        totalSort[0] = (byte) 0x01;
        System.arraycopy(totalSignLen, 0, totalSort, 1, 2);
        totalSort[3] = (byte) deviceBean.deviceID;
        for (int i = 0; i < keyBeanList.size(); i++) {
            KeyBean keyBean = keyBeanList.get(i);
            // sort_id is sent as stored, so the order of the list does not decide a key's
            // position. Both values keep only their low 8 bits.
            totalSort[4 + 2 * i] = (byte) keyBean.keyID;
            totalSort[4 + 2 * i + 1] = (byte) keyBean.sort_id;
        }
        totalSort[totalSort.length - 1] = HexUtils.getCheckCode(totalSort);
        // An empty key list still produces one frame, whose 5-byte payload holds only the header
        // and the check byte.
        for (int i = 0; i < packagesNum; i++) {
            int currentSize = APDU * i + APDU > totalSort.length ? totalSort.length - APDU * i : APDU;
            int len = 8 + currentSize;
            byte[] subpackage = new byte[len];
            subpackage[0] = (byte) 0xA5;
            subpackage[1] = (byte) 0x5A;
            subpackage[2] = (byte) (len - 5);
            subpackage[3] = (byte) 0x61;
            subpackage[4] = (byte) 0x01;
            byte[] packageNum = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(packageNum, 0, subpackage, 5, packageNum.length);
            System.arraycopy(totalSort, i * APDU, subpackage, 7, currentSize);
            int checkCodeIndex = subpackage.length - 1;
            subpackage[checkCodeIndex] = 0;
            subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);
            packets.add(subpackage);
        }
        return packets;
    }

    /**
     * 根据按键集组合成集合排序数据包集(61)
     */
    public List<byte[]> buildCollectionSortPackets(DeviceBean deviceBean,
                                                   List<CollectionKey> collectionKeyList) {
        List<byte[]> packets = new ArrayList<>();
        int APDU = 247;

        // This uses the same layout as the key sort payload, but each position comes from
        // CollectionKey.sort.
        int total = 5 + collectionKeyList.size() * 2;
        int packagesNum = total / APDU + ((total % APDU == 0) ? 0 : 1);
        byte totalSignLen[] = HexUtils.int2Bytes(packagesNum, 2);

        byte totalSort[] = new byte[total];
        totalSort[0] = (byte) 0x01;
        System.arraycopy(totalSignLen, 0, totalSort, 1, 2);
        totalSort[3] = (byte) deviceBean.deviceID;
        for (int i = 0; i < collectionKeyList.size(); i++) {
            CollectionKey keyBean = collectionKeyList.get(i);
            totalSort[4 + 2 * i] = (byte) keyBean.keyID;
            totalSort[4 + 2 * i + 1] = (byte) keyBean.sort;
        }
        totalSort[totalSort.length - 1] = HexUtils.getCheckCode(totalSort);
        for (int i = 0; i < packagesNum; i++) {
            int currentSize = APDU * i + APDU > totalSort.length ? totalSort.length - APDU * i : APDU;
            int len = 8 + currentSize;
            byte[] subpackage = new byte[len];
            subpackage[0] = (byte) 0xA5;
            subpackage[1] = (byte) 0x5A;
            subpackage[2] = (byte) (len - 5);
            // These frames use command 0x61 and byte 4 = 0x01, exactly as the key sort frames do,
            // so the two share identical framing.
            subpackage[3] = (byte) 0x61;
            subpackage[4] = (byte) 0x01;
            byte[] packageNum = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(packageNum, 0, subpackage, 5, packageNum.length);
            System.arraycopy(totalSort, i * APDU, subpackage, 7, currentSize);
            int checkCodeIndex = subpackage.length - 1;
            subpackage[checkCodeIndex] = 0;
            subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);
            packets.add(subpackage);
        }
        return packets;
    }
}
