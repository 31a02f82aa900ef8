/*
 * Builds the same payload layout as the device list command (0x01, a two-byte frame count, then
 * sign, deviceID and 1-based position per device, then a check byte) but sends it under command
 * byte 0x11. The payload is cut into slices of at most 247 bytes. Each slice is wrapped as A5 5A,
 * len - 5, 0x11, 0x01, a two-byte 1-based frame index, the slice and a check byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 设备标识命令组包（sign + deviceID + 序号）
 */
public class DeviceSignPacketBuilder {

    public List<byte[]> buildDeviceSignPackets(List<DeviceBean> dbList) {
        List<byte[]> packets = new ArrayList<>();
        int APDU = 247;
        int total = 4 + 3 * dbList.size();
        int packagesNum = total / APDU + ((total % APDU == 0) ? 0 : 1);
        byte totalSignLen[] = HexUtils.int2Bytes(packagesNum, 2);
        byte totalSign[] = new byte[total];
        totalSign[0] = (byte) 0x01;
        System.arraycopy(totalSignLen, 0, totalSign, 1, 2);
        for (int i = 0; i < dbList.size(); i++) {
            DeviceBean bean = dbList.get(i);
            // Each field is cast to a byte, so only the low 8 bits of sign and deviceID are sent,
            // and positions wrap after 255.
            totalSign[3 + i * 3] = (byte) bean.sign;
            totalSign[4 + i * 3] = (byte) bean.deviceID;
            totalSign[5 + i * 3] = (byte) (i + 1);
        }
        // The last slot is still zero here, so the check byte is computed over the whole payload
        // with that slot as zero.
        totalSign[totalSign.length - 1] = HexUtils.getCheckCode(totalSign);
        for (int i = 0; i < packagesNum; i++) {
            int currentSize = APDU * i + APDU > totalSign.length ? totalSign.length - APDU * i : APDU;
            int len = 8 + currentSize;
            byte[] subpackage = new byte[len];
            subpackage[0] = (byte) 0xA5;
            subpackage[1] = (byte) 0x5A;
            subpackage[2] = (byte) (len - 5);
            subpackage[3] = (byte) 0x11;
            subpackage[4] = (byte) 0x01;
            byte[] packageNum = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(packageNum, 0, subpackage, 5, packageNum.length);
            System.arraycopy(totalSign, i * APDU, subpackage, 7, currentSize);
            int checkCodeIndex = subpackage.length - 1;
            subpackage[checkCodeIndex] = 0;
            subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);
            packets.add(subpackage);
        }
        return packets;
    }
}
