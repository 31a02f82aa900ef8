/*
 * Turns a comma-separated pulse list into one buffer holding key metadata, the frequency and
 * 4-byte pulse values. It then splits that buffer into frames of at most 12 payload bytes under
 * main command 0x0E. Each frame is A5 5A, a length byte, 0E, the key's position byte, a 2-byte
 * sequence number starting at 1, the slice and a check byte. A pulse list with fewer than 2 or at
 * least 500 entries gives an empty list.
 */
package app.protocol.frame;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 发送红外码，主命令 0x0e，按12字节分包
 */
public class SendInfraredCodeCommand {

    public List<byte[]> encode(KeyBean keyBean) {
        List<byte[]> frames = new ArrayList<>();
        String[] pulse = keyBean.pulse.split(",");
        // String.split never returns null, so only the entry count decides here. A single value,
        // or 500 values, returns no frames.
        if (pulse == null || pulse.length <= 1 || pulse.length >= 500) {
            return frames;
        }
        int sum = 0;
        int size = pulse.length;
        int pluseLength = size * 4;
        byte[] pluses = new byte[pluseLength];
        for (int i = 0; i < pulse.length; i++) {
            String p = pulse[i];
            // An empty entry, such as one between two commas, is skipped and leaves its four bytes
            // zero. A non-numeric entry makes Integer.parseInt throw.
            if (!TextUtils.isEmpty(p)) {
                byte[] b = HexUtils.int2Bytes(Integer.parseInt(p), 4);
                System.arraycopy(b, 0, pluses, 0 + i * 4, b.length);
            }
        }
        //每个分包最多携带的数据字节数
        int valid_bit = 12;
        final byte DATA_HEAD = (byte) 0x5A;
        //主命令
        final byte DATATYPE2 = (byte) 0x0E;

        //码库总长度
        sum = 0X15 + pulse.length * 4;
//        例如要发送的文件长度是20，第一个数据包只能发0到9，第二个数据包发10到19，所以前面的20在加一个9，在除以10  这就是分包的核心
        int count = (sum + valid_bit - 1) / valid_bit;

        // Length is 21 plus 4 per pulse. Layout: allSize, 2-byte packet count, deviceID, btnID,
        // code_type, 3-byte remoteId, remoteType, 2-byte fid, 4-byte pulse byte length, 4-byte
        // frequency, then the pulses from index 20, with the check byte in the last slot.
        byte[] sendBytes = new byte[sum];
        int totalSum = count;

        byte[] totalSumByte = HexUtils.int2Bytes(totalSum, 2);
        sendBytes[0] = (byte) keyBean.allSize;
        //分包总数
        System.arraycopy(totalSumByte, 0, sendBytes, 1, totalSumByte.length);

        sendBytes[3] = (byte) keyBean.deviceID;
        sendBytes[4] = (byte) keyBean.btnID;
        sendBytes[5] = (byte) keyBean.code_type;
        byte[] devices = new byte[6];
        byte[] id = HexUtils.int2Bytes(keyBean.remoteId, 3);
        System.arraycopy(id, 0, devices, 0, 3);
        devices[3] = (byte) keyBean.remoteType;

        byte[] fid = HexUtils.int2Bytes(keyBean.fid, 2);
        System.arraycopy(fid, 0, devices, 4, 2);

        System.arraycopy(devices, 0, sendBytes, 6, devices.length);
        byte[] fre = HexUtils.int2Bytes(pluseLength, 4);
        System.arraycopy(fre, 0, sendBytes, 12, 4);

        // fre is parsed as a decimal string, so a null or non-numeric value throws before any
        // frame is built.
        byte[] f = HexUtils.int2Bytes(Integer.parseInt(keyBean.fre), 4);
        System.arraycopy(f, 0, sendBytes, 16, 4);

        System.arraycopy(pluses, 0, sendBytes, 20, pluses.length);
        //校验
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        // The check is taken over the whole buffer while its last slot is still zero.
        sendBytes[sendBytes.length - 1] = checkByte;

        for (int index = 0; index < totalSum; index++) {
            //创建分包
            int bagsize = 12;
            byte[] byteSplit = null;
            //最后一个分包的数据长度
            int lastCount = sendBytes.length - (totalSum - 1) * 12;
            // For 3 pulses the buffer is 33 bytes and (33 + 11) / 12 = 3 packets. The last packet
            // carries 33 − 24 = 9 bytes, so the frames are 20, 20 and 17 bytes long.
            if (sendBytes.length > bagsize) {
                //如果是最后一次  字节的数量需要改变
                if (index == (totalSum - 1)) {
                    byteSplit = new byte[8 + lastCount];
                } else {
                    byteSplit = new byte[8 + bagsize];
                }
            } else {//第一次的小于 只要总长度的
                byteSplit = new byte[8 + sendBytes.length];
            }
            byteSplit[0] = (byte) 0xA5;
            byteSplit[1] = (byte) DATA_HEAD;
            // Byte 2 stores the frame length minus 5, so a 17-byte frame stores 12.
            byteSplit[2] = (byte) (byteSplit.length - 5);
            byteSplit[3] = (byte) DATATYPE2;
            // Byte 4 carries keyBean.position, where the other split commands put a fixed type
            // byte.
            byteSplit[4] = (byte) keyBean.position;
            //分包序号，从1开始
            byte[] sumByte = HexUtils.int2Bytes(index + 1, 2);
            System.arraycopy(sumByte, 0, byteSplit, 5, sumByte.length);
            // Packet index times 12 selects the source window in the buffer.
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
            System.arraycopy(sendBytes, sourcePos, byteSplit, 7, length);
            byteSplit[byteSplit.length - 1] = (byte) 0x00;
            byte code = HexUtils.getCheckCode(byteSplit);
            // The check runs over header and payload together while the last slot is zero.
            byteSplit[byteSplit.length - 1] = code;
            frames.add(byteSplit);
        }

        return frames;
    }
}
