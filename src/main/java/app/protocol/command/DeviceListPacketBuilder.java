/*
 * Packs an ordered device list into one payload and splits it into frames that use command byte
 * 0x51. The payload holds 0x01, a two-byte frame count, three bytes per device (sign, deviceID and
 * its 1-based position) and a trailing check byte. Each slice of at most 247 payload bytes then
 * gets its own A5 5A header, a two-byte 1-based index and a check byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 设备列表命令组包（sign + deviceID + sort）
 */
public class DeviceListPacketBuilder {

    public List<byte[]> buildDeviceSortPackets(List<DeviceBean> dbList) {
        List<byte[]> packets = new ArrayList<>();
        // A frame is 247 payload bytes plus 8 framing bytes, which caps it at 255 bytes, so byte 2
        // (len - 5, at most 250) fits in one byte.
        int APDU = 247;
        int total = 4 + 3 * dbList.size();
        // This is ceiling division. For 100 devices, total is 304, which gives 2 frames carrying
        // 247 and 57 payload bytes. An empty list still yields one 4-byte payload.
        int packagesNum = total / APDU + ((total % APDU == 0) ? 0 : 1);
        byte totalSignLen[] = HexUtils.int2Bytes(packagesNum, 2);
        byte totalSort[] = new byte[total];
        totalSort[0] = (byte) 0x01;
        System.arraycopy(totalSignLen, 0, totalSort, 1, 2);
        for (int i = 0; i < dbList.size(); i++) {
            DeviceBean bean = dbList.get(i);
            totalSort[3 + i * 3] = (byte) bean.sign;
            totalSort[4 + i * 3] = (byte) bean.deviceID;
            totalSort[5 + i * 3] = (byte) (i + 1);
        }
        totalSort[totalSort.length - 1] = HexUtils.getCheckCode(totalSort);
        for (int i = 0; i < packagesNum; i++) {
            int currentSize = APDU * i + APDU > totalSort.length ? totalSort.length - APDU * i : APDU;
            int len = 8 + currentSize;
            byte[] subpackage = new byte[len];
            subpackage[0] = (byte) 0xA5;
            subpackage[1] = (byte) 0x5A;
            subpackage[2] = (byte) (len - 5);
            subpackage[3] = (byte) 0x51;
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
