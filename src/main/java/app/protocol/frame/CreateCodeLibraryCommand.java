/*
 * Gives a new code library an ID and a sort number taken from the shared static
 * MainActivity.deviceList, and writes both back into the given DeviceBean. It then encodes the
 * library as one buffer and hands that whole buffer to FrameDispatcher.dispatch. After that it
 * cuts the buffer into frames of at most 12 payload bytes. Each frame is A5 5A, a length byte, 07
 * 01, a 2-byte sequence number starting at 1, the slice and a check byte. The caller's bean is
 * changed even though only the frame list is returned.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import app.placeholder.FrameDispatcher;

import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.utils.HexUtils;

/**
 * 新建码库
 */
public class CreateCodeLibraryCommand {

    public List<byte[]> encode(DeviceBean deviceBean) {
        List<byte[]> frames = new ArrayList<>();
        // Reads the shared list directly, so the result depends on what MainActivity holds at call
        // time. A null or empty list gives ID 1 and sort 1.
        List<DeviceBean> deviceBeans = MainActivity.deviceList;
        int deviceID = 1;
        int sort = 1;
        if (deviceBeans != null && deviceBeans.size() > 0) {
            int maxDeviceId = 0, maxSort = 0;

            for (DeviceBean deviceBean1 : deviceBeans) {
                if (deviceBean1.sort > maxSort) {
                    maxSort = deviceBean1.sort;
                }
                if (deviceBean1.deviceID > maxDeviceId) {
                    maxDeviceId = deviceBean1.deviceID;
                }
            }

            //排序最大为255
            sort = 255;
            // Sort is the largest existing sort plus one, capped at 255 so it fits in one byte. A
            // max of 254 gives 255, and a max of 255 gives 255 again.
            if (maxSort < 255) {
                sort = maxSort + 1;
            }
            // Scans IDs from 1 up to, but not including, the largest ID and takes the first one no
            // device uses, so IDs 1, 2, 4 give 3. If every lower ID is taken, deviceID stays 0 and
            // falls back to max plus one, so IDs 1, 2, 3 give 4.
            boolean findfree = true;
            int currentId = 1;
            deviceID = 0;
            //查找设备ID间隔中的空闲ID
            while (findfree && currentId < maxDeviceId) {
                boolean isIdExist = false;
                for (DeviceBean deviceBean1 : deviceBeans) {
                    if (deviceBean1.deviceID == currentId) {
                        isIdExist = true;
                    }
                }
                if (!isIdExist) {//该ID不存在，就使用它
                    deviceID = currentId;
                    findfree = false;
                }
                currentId++;
            }
           //如果间隔中找不到空闲位置 则使用最大ID+1
            if (deviceID < 1) {
                deviceID = maxDeviceId + 1;
            }
        }else {
            //第一个码库
            deviceID=1;
            sort=1;

        }
        // The chosen values go into the caller's bean before encoding, so the bean matches what is
        // sent.
        deviceBean.deviceID = deviceID;
        deviceBean.sort = sort;

        byte[] reformatByes = HexUtils.reformat(deviceBean.name);
        // nameByte is one byte longer than the reformatted name. The extra zero ends up just
        // before the check byte.
        byte[] nameByte = new byte[reformatByes.length + 1];
        System.arraycopy(reformatByes, 0, nameByte, 0, nameByte.length - 1);
        //每个分包最多携带的数据字节数
        int valid_bit = 12;
        final byte DATA_HEAD = (byte) 0x5A;
        final byte LENGTH = (byte) 0X00;
        final byte DATATYPE1 = (byte) 0X01;
        final byte DATATYPE2 = (byte) 0X07;
        byte[] sendBytes;
        //标识符
        final byte DATA_IDENTIFIClASS = (byte) 0X01;
        final byte DATA_TOTALReserve = (byte) 0X00;

        int count = 19 + nameByte.length;
        //例如要发送的文件长度是20，第一个数据包只能发0到9，第二个数据包发10到19，所以前面的20在加一个9，在除以10  这就是分包的核心
        int totalSum = ((count + valid_bit - 1) / valid_bit);
        // Layout: identifier, 2-byte packet count, reserve, deviceID, icon, sort, codeType, 3-byte
        // remoteId, remoteType, then A5 5A 01 00 00 00. The name starts at index 18, and the last
        // index is kept for the check byte.
        sendBytes = new byte[count];
        // A 5-byte reformatted name gives a 6-byte nameByte, a count of 25, and (25 + 11) / 12 = 3
        // packets.
        byte[] totalSumByte = HexUtils.int2Bytes(totalSum, 2);
        sendBytes[0] = DATA_IDENTIFIClASS;
        System.arraycopy(totalSumByte, 0, sendBytes, 1, totalSumByte.length);
        sendBytes[3] = DATA_TOTALReserve;
        sendBytes[4] = (byte) deviceID;
        sendBytes[5] = (byte) deviceBean.icon;
        sendBytes[6] = (byte) sort;//序号
        sendBytes[7] = (byte) deviceBean.codeType;
        byte[] bytes = HexUtils.int2Bytes(deviceBean.remoteId, 3);
        System.arraycopy(bytes, 0, sendBytes, 8, 3);
        sendBytes[11] = (byte) deviceBean.remoteType;
        //添加内容
        sendBytes[12] = (byte) 0xA5;
        sendBytes[13] = (byte) DATA_HEAD;
        sendBytes[14] = (byte) DATATYPE1;
        sendBytes[15] = (byte) LENGTH;
        sendBytes[16] = (byte) LENGTH;
        sendBytes[17] = (byte) LENGTH;
        System.arraycopy(nameByte, 0, sendBytes, 18, nameByte.length);
        //校验位
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        // The check covers the whole buffer while its last byte is still zero.
        sendBytes[sendBytes.length - 1] = checkByte;
        //不分包的第一部分
        FrameDispatcher.dispatch(sendBytes);
        //最后一个分包的数据长度
        int lastCount = sendBytes.length - (totalSum - 1) * 12;
        // With a count of 25 the loop makes three frames: two carry 12 bytes each and the last
        // carries 25 − 24 = 1 byte, so the frame sizes are 20, 20 and 9.
        for (int index = 0; index < totalSum; index++) {
            //创建分包
            int bagsize = 12;
            byte[] byteSplit = null;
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
            // Byte 2 holds the frame length minus 5, so a 20-byte frame stores 15.
            byteSplit[2] = (byte) (byteSplit.length - 5);
            byteSplit[3] = (byte) DATATYPE2;
            byteSplit[4] = (byte) DATATYPE1;
            //分包序号，从1开始
            byte[] sumByte = HexUtils.int2Bytes(index + 1, 2);
            System.arraycopy(sumByte, 0, byteSplit, 5, sumByte.length);
            // The packet index picks the source window: packet 0 copies buffer bytes 0 to 11,
            // packet 1 copies bytes 12 to 23, and so on.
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
            // The check slot is zero when getCheckCode runs over the whole frame, and the result
            // then replaces it.
            byteSplit[byteSplit.length - 1] = (byte) 0x00;
            byte code = HexUtils.getCheckCode(byteSplit);
            byteSplit[byteSplit.length - 1] = code;
            frames.add(byteSplit);
        }
        return frames;
    }
}
