/*
 * Encodes a device list as one buffer holding an identifier, the packet count and three bytes per
 * device: sign, deviceID and 1-based list position. It then splits that buffer into frames of at
 * most 12 payload bytes under main command 0x11. Each frame is A5 5A, a length byte, 11 01, a
 * 2-byte sequence number starting at 1, the slice and a check byte.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 同步设备列表，主命令 0x11
 * 每台设备占3个字节：sign、deviceID、序号
 */
public class SyncDeviceListCommand {
    public List<byte[]> encode(List<DeviceBean> deviceList) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes;//用来编码的临时帧结构
        //每个分包最多携带的数据字节数
        int valid_bit = 12;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte DATATYPE1 = (byte) 0X01;
        final byte DATATYPE2 = (byte) 0X11;

        //第一个标识符，用来标识第1个分包
        final byte DATA_IDENTIFIClASS = (byte) 0X01;
        final byte DATA_TOTALReserve = (byte) 0X00;
        int deviceLength = deviceList.size();
        int needDatelength = deviceLength * 3;
        // The buffer is 3 bytes per device plus 4, so 5 devices give 19 bytes and (19 + 11) / 12 =
        // 2 packets.
        int count = needDatelength + 4;
        int totalSum = ((count + valid_bit - 1) / valid_bit);

        sendBytes = new byte[count];
        byte[] totalSumByte = HexUtils.int2Bytes(totalSum, 2);
        //----第一个包
        sendBytes[0] = DATA_IDENTIFIClASS;
        //分包总数
        System.arraycopy(totalSumByte, 0, sendBytes, 1, totalSumByte.length);
        sendBytes[3] = DATA_TOTALReserve;
        //每台设备3个字节：sign、deviceID、序号
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceBean deviceBean = deviceList.get(i);
            // Device i fills indexes 3i+3, 3i+4 and 3i+5. For 2 devices that is indexes 3 to 8 of
            // a 10-byte buffer, leaving index 9 for the check byte. Values above 255 keep their
            // low 8 bits.
            sendBytes[3 * i + 3] = (byte) deviceBean.sign;
            sendBytes[3 * i + 4] = (byte) deviceBean.deviceID;
            // The order byte is the list position plus one, not a field read from the bean.
            sendBytes[3 * i + 5] = (byte) (i + 1);
        }
        //校验
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        // The check covers the whole buffer while its last byte is still zero.
        sendBytes[sendBytes.length - 1] = checkByte;

        for (int index = 0; index < totalSum; index++) {
            //创建分包
            int bagsize = 12;
            byte[] byteSplit = null;
            //最后一个分包的数据长度
            int lastCount = sendBytes.length - (totalSum - 1) * bagsize;
            // A buffer of 12 bytes or less, which means up to 2 devices, goes out as one frame
            // holding all of it. An empty list gives a 4-byte buffer and a single 12-byte frame.
            // For 5 devices the slices are 12 and 7 bytes, so the frames are 20 and 15 long.
            if (sendBytes.length > bagsize) {
                //如果是最后一次  字节的数量需要改变
                if (index == (totalSum - 1)) {
                    byteSplit = new byte[8 + lastCount];
                } else {
                    byteSplit = new byte[8 + bagsize];
                }
            } else {//第一次的小于 只循环一次
                byteSplit = new byte[8 + sendBytes.length];
            }
            byteSplit[0] = (byte) 0xA5;
            byteSplit[1] = (byte) DATA_HEAD;
            // Byte 2 is the frame length minus 5, so a 20-byte frame stores 15.
            byteSplit[2] = (byte) (byteSplit.length - 5);
            byteSplit[3] = (byte) DATATYPE2;
            byteSplit[4] = (byte) DATATYPE1;
            //分包序号，从1开始
            byte[] sumByte = HexUtils.int2Bytes(index + 1, 2);
            System.arraycopy(sumByte, 0, byteSplit, 5, sumByte.length);
            int sourcePos = index * 12;
            int length;
            if (sendBytes.length > bagsize) {
                if ((index == totalSum - 1)) {
                    length = lastCount;
                } else {
                    length = bagsize;
                }
            } else {
                length = sendBytes.length;
            }
            // Packet index times 12 picks the source window, so packet 1 copies from buffer byte
            // 12 onward.
            System.arraycopy(sendBytes, sourcePos, byteSplit, 7, length);
            byteSplit[byteSplit.length - 1] = (byte) 0x00;
            byte code = HexUtils.getCheckCode(byteSplit);
            byteSplit[byteSplit.length - 1] = code;

            frames.add(byteSplit);
        }

        return frames;
    }
}
