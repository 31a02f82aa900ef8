/*
 * Serialises a DeviceBean into one block (an 18-byte header, the reformatted name with a zero
 * terminator, and a check byte), then cuts it into 12-byte slices. Each slice is sent in its own
 * frame of A5 5A, a length byte, 08 01, a 1-based two-byte index, the slice and a check byte.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 设备添加包构建器
 *
 * 包结构：
 * [0]      标识 0x01
 * [1..2]   总包数（2字节）
 * [3]      sign
 * [4]      设备ID
 * [5]      设备图标
 * [6]      排序
 * [7]      编码类型
 * [8..10]  遥控ID（3字节）
 * [11]     遥控类型
 * [12..13] codeFrom == 1 时为 A5 5A，否则为 0
 * [14]     状态
 * [15..17] 0
 * [18..]   设备名称 + 0
 * [末尾]   校验字节
 */
public class DevicePacketBuilder {

    public List<byte[]> buildDevicePackets(DeviceBean deviceBean) {
        // 构建设备数据体
        byte[] bytes = HexUtils.reformat(deviceBean.name);
        // The extra byte stays zero and gives the name its terminator.
        int dataLength = bytes.length + 1;
        byte[] dataBytes = new byte[dataLength];
        System.arraycopy(bytes, 0, dataBytes, 0, bytes.length);


        List<byte[]> packets = new ArrayList<>();
        // 18 header bytes + name + terminator + check byte, so a 5-byte name gives 19 + 6 = 25.
        int infoLength = 19 + dataLength;

        // Ceiling division by the 12-byte slice size: (25 + 11) / 12 = 3 frames carrying 12, 12
        // and 1 bytes. The count is also written into header bytes 1..2.
        int totalPackets = (infoLength + 12 - 1) / 12;
        byte[] totalPacketBytes = HexUtils.int2Bytes(totalPackets, 2);
        byte[] data = new byte[infoLength];
        data[0] = 1;  // 标识

        System.arraycopy(totalPacketBytes, 0, data, 1, totalPacketBytes.length);
        data[3] = (byte) deviceBean.sign;
        data[4] = (byte) deviceBean.deviceID;
        data[5] = (byte) deviceBean.icon;
        data[6] = (byte) deviceBean.sort;
        data[7] = (byte) deviceBean.codeType;
        System.arraycopy(HexUtils.int2Bytes(deviceBean.remoteId, 3), 0, data, 8, 3);
        data[11] = (byte) deviceBean.remoteType;
        if (deviceBean.codeFrom == 1) {
            data[12] = (byte) 0xA5;
            data[13] = (byte) 0x5A;
        } else {
            data[12] = 0;
            data[13] = 0;
        }
        data[14] = (byte) deviceBean.state;
        data[15] = 0;
        data[16] = 0;
        data[17] = 0;
        System.arraycopy(dataBytes, 0, data, 18, dataBytes.length);
        // The check byte lands at infoLength - 1 and is computed while that slot is still zero.
        data[18 + dataBytes.length] = HexUtils.getCheckCode(data);

        // 分包
        for (int i = 0; i < totalPackets; i++) {
            int start = i * 12;
            int end = start + 12;
            if (end > data.length) {
                end = data.length;
            }
            int payloadSize = end - start;

            // 格式: A5 5A [payloadSize+3] 08 01 [packetIndex(2)] [payload] [check]
            int packetSize = payloadSize + 8;
            // Overhead is 8 bytes, so a full 12-byte slice makes a 20-byte frame whose length byte
            // is 15.
            byte[] dataPack = new byte[packetSize];
            dataPack[0] = (byte) 0xA5;
            dataPack[1] = (byte) 0x5A;
            dataPack[2] = (byte) (packetSize - 5); // 数据长度 = 包总长 - 5
            dataPack[3] = (byte) 0x08;             // 指令类型
            dataPack[4] = (byte) 0x01;
            byte[] packetIndex = HexUtils.int2Bytes(i + 1, 2);  // 包序号从1开始
            System.arraycopy(packetIndex, 0, dataPack, 5, packetIndex.length);
            System.arraycopy(data, start, dataPack, 7, payloadSize);
            // Zeroing the check slot first means getCheckCode reads the whole frame with a zero in
            // that position.
            dataPack[payloadSize + 7] = 0;
            dataPack[payloadSize + 7] = HexUtils.getCheckCode(dataPack);
            packets.add(dataPack);
        }

        return packets;
    }
}
