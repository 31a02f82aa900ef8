/*
 * Encodes a comma-separated pulse list with its frequency into one buffer, then splits it into
 * frames of at most 12 payload bytes under main command 0x0F. Each frame is A5 5A, a length byte,
 * 0F, 01, a 2-byte sequence number starting at 1, the slice and a check byte. Unlike the infrared
 * command there is no upper limit on pulse count, and bytes 4 to 11 of the buffer stay zero.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 发送脉冲码，主命令 0x0f，按12字节分包
 */
public class SendPulseCodeCommand {

    public List<byte[]> encode(KeyBean keyBean) {
        String[] pulse = keyBean.pulse.split(",");
        List<byte[]> frames = new ArrayList<>();
        // A single value with no comma yields one entry and returns no frames.
        if (pulse == null || pulse.length <= 1) {
            return frames;
        }
        int sum = 0;
        int size = pulse.length;
        int pluseLength = size * 4;
        byte[] pluses = new byte[pluseLength];
        for (int i = 0; i < pulse.length; i++) {
            String p = pulse[i];
            // Every entry is parsed, so an empty entry from two adjacent commas or a trailing
            // comma makes Integer.parseInt throw NumberFormatException.
            byte[] b = HexUtils.int2Bytes(Integer.parseInt(p), 4);
            System.arraycopy(b, 0, pluses, 0 + i * 4, b.length);
        }
        //每个分包最多携带的数据字节数
        int valid_bit = 12;
        final byte DATA_HEAD = (byte) 0x5A;
        //主命令
        final byte DATATYPE2 = (byte) 0x0F;

        //第一个标识符，用来标识第1个分包
        final byte DATA_IDENTIFIClASS = (byte) 0X01;
        final byte DATA_TOTALReserve = (byte) 0X00;
        // 21 fixed bytes plus 4 per pulse: 2 pulses give 29 bytes and (29 + 11) / 12 = 3 packets.
        sum = 0X15 + pulse.length * 4;
        int count = (sum + valid_bit - 1) / valid_bit;
        // Layout: identifier 01, 2-byte packet count, reserve, eight zero bytes, 4-byte pulse data
        // length, 4-byte frequency, then the pulses from index 20, with the check byte in the last
        // index.
        byte[] sendBytes = new byte[sum];
        int totalSum = count;

        byte[] totalSumByte = HexUtils.int2Bytes(totalSum, 2);
        sendBytes[0] = DATA_IDENTIFIClASS;
        //分包总数
        System.arraycopy(totalSumByte, 0, sendBytes, 1, totalSumByte.length);
        sendBytes[3] = DATA_TOTALReserve;
        sendBytes[4] = 0x00;
        sendBytes[5] = 0x00;
        sendBytes[6] = 0x00;
        sendBytes[7] = 0x00;
        sendBytes[8] = 0x00;
        sendBytes[9] = 0x00;
        sendBytes[10] = 0x00;
        sendBytes[11] = 0x00;
        //脉冲数据长度
        byte[] fre = HexUtils.int2Bytes(pluseLength, 4);
        System.arraycopy(fre, 0, sendBytes, 12, 4);
        //传输的频率
        byte[] f = HexUtils.int2Bytes(Integer.parseInt(keyBean.fre), 4);
        System.arraycopy(f, 0, sendBytes, 16, 4);
        //脉冲数据
        System.arraycopy(pluses, 0, sendBytes, 20, pluses.length);
        //校验
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        // The check covers the whole buffer while its last byte is still zero.
        sendBytes[sendBytes.length - 1] = checkByte;

        for (int index = 0; index < totalSum; index++) {
            //创建分包
            int bagsize = 12;
            byte[] byteSplit = null;
            //最后一个分包的数据长度
            int lastCount = sendBytes.length - (totalSum - 1) * 12;
            // With 29 bytes the slices are 12, 12 and 29 − 24 = 5 bytes, so the frames are 20, 20
            // and 13 long.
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
            // Byte 2 stores the frame length minus 5, so a 13-byte frame stores 8.
            byteSplit[2] = (byte) (byteSplit.length - 5);
            byteSplit[3] = (byte) DATATYPE2;
            //分包序号，从1开始
            byte[] sumByte = HexUtils.int2Bytes(index + 1, 2);
            byteSplit[4] = 0x01;//第一步字节4 是 01 ，然后就发送 (索引, 索引 + 1)
            System.arraycopy(sumByte, 0, byteSplit, 5, sumByte.length);
            // Packet index times 12 picks where this slice starts in the buffer.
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
            // The check slot is zeroed before getCheckCode runs over the whole frame.
            byteSplit[byteSplit.length - 1] = code;;
            frames.add(byteSplit);

        }

        return frames;
    }
}
