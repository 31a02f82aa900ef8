/*
 * Rebuilds device records from protocol packets and turns each finished record into a DeviceBean.
 * parseDevices picks the short or long layout from RemoteConfig. Each layout first stitches
 * together the payloads of packets whose byte 3 is 59 into a fixed-size buffer of 120 or 210
 * bytes, then reads every finished buffer at fixed offsets. A sequence starts at the packet whose
 * index field is 1, which also carries the expected packet count, and ends at the packet whose
 * index equals that count. Both layouts return a list sorted by DeviceBean's natural order, even
 * when decoding stops early.
 */
package app.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.protocol.Packet;
import hub.KeyCodeMapper;
import hub.RemoteConfig;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

public class DevicePacketParser {

    /**
     * Short layout: 120-byte records whose 30-byte name and brand fields are decoded with
     * HexUtils.format. Packets are read in list order, so the fragments of one record must arrive
     * in sequence, with index 1 first.
     */
    public List<DeviceBean> parseShortDevices(List<Packet> packets) {
        List<byte[]> deviceData = new ArrayList<byte[]>();
        // This array is replaced by a fresh one at each index-1 packet, so a buffer already queued
        // in deviceData is never overwritten by the next record.
        byte[] deviceByte = new byte[120];
        int start = 0 , total = 0 ;
        for (Packet node : packets) {
            byte[] bytes = node.data;
            if (bytes == null || bytes.length < 7) {
                continue;
            }
            // Packets with any other value at byte 3 are ignored. The length byte at index 2
            // counts three bytes beyond the payload, and the payload starts at offset 7. Example:
            // byte 2 = 63 gives packLen 60, copied from bytes 7 to 66.
            if (59 == (bytes[3] & 0xFF)) {
                int packLen = (bytes[2] & 0xFF) - 3;
                // Drops a packet whose declared length is below 3 or whose payload would run past
                // the end of its array.
                if (packLen < 0 || 7 + packLen > bytes.length) {
                    continue;
                }
                // The packet index is the two bytes at offsets 5 and 6.
                int n = HexUtils.bytes2Int(bytes, 5, 2);
                // The first packet must reach offset 9 so that the total can be read from bytes 8
                // and 9. Those bytes lie inside the payload, so they also become bytes 1 and 2 of
                // the rebuilt record.
                if (n == 1 && bytes.length < 10) {
                    continue;
                }
                if (n == 1) {
                    deviceByte = new byte[120];
                    total = HexUtils.bytes2Int(bytes, 8, 2);
                    start = 0;
                }
                // A fragment that would overflow the buffer is skipped whole, and start stays
                // unchanged.
                if (start + packLen > deviceByte.length) {
                    continue;
                }
                System.arraycopy(bytes,7,deviceByte,start,packLen);
                start+=packLen;
                // Example: with total 2 and packLen 60, index 1 fills bytes 0 to 59, index 2 fills
                // 60 to 119, and the full buffer is queued. If the index never reaches the total,
                // the partial buffer is never queued.
                if (n == total) {
                    deviceData.add(deviceByte);
                }
            }
        }

        List<DeviceBean> dataList = new ArrayList<DeviceBean>();
        try {
            // The offsets are fixed: identity bytes 3 to 8, a 16-byte code id at 9 to 24 rendered
            // as hex, four state bytes at 25 to 28, the name at 29 to 58, the brand at 59 to 88
            // and a status block at 89 to 118.
            for (byte[] data : deviceData) {
                DeviceBean bean = new DeviceBean();
                bean.sign = data[3] & 0xFF;
                bean.deviceID = data[4] & 0xFF;
                bean.icon = data[5] & 0xFF;
                bean.sort = data[6] & 0XFF;
                bean.codeType = KeyCodeMapper.decodeKey(data[7] & 0XFF);
                bean.type = data[8] & 0XFF;
                byte[] temp = new byte[16];
                System.arraycopy(data,9,temp,0,16);
                bean.codeId = HexUtils.formatHexString(temp);

                bean.hide = data[25] & 0XFF;
                bean.input = data[26] & 0XFF;
                bean.tongdao = data[27] & 0XFF;
                bean.powerState = data[28] & 0XFF;

                byte[] nameByte = new byte[30];
                System.arraycopy(data,29,nameByte,0,30);
                bean.name = HexUtils.format(nameByte).trim();

                byte[] brandByte = new byte[30];
                System.arraycopy(data,59,brandByte,0,30);
                bean.brand = HexUtils.format(brandByte).trim();
                byte[] byte_isNormalData = new byte[30];
                System.arraycopy(data, 89, byte_isNormalData, 0, 30);

                // A 252 marker says the following byte holds the flag. Without the marker,
                // isAllNormal defaults to 1 and, in the next check, isChange defaults to 0.
                if ((byte_isNormalData[0] & 0XFF) == 252) {
                    bean.isAllNormal = byte_isNormalData[1];
                } else {
                    bean.isAllNormal = (int) 1;
                }
                if ((byte_isNormalData[2] & 0XFF) == 252) {
                    bean.isChange = byte_isNormalData[3];
                } else {
                    bean.isChange = (int) 0;
                }
                bean.isBackup = byte_isNormalData[4];//用于判断是否当前是正在备份的设备
                dataList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Collections.sort(dataList);
            return dataList;
        }
    }

    /**
     * Long layout, used when hasHardwareTwo is true. Reassembly is the same but with 210-byte
     * records. The name, brand and status fields are 60 bytes each, at offsets 29, 89 and 149, and
     * text is decoded with HexUtils.uformat.
     */
    public List<DeviceBean> parseLongDevices(List<Packet> packets) {
        List<byte[]> deviceData = new ArrayList<byte[]>();
        byte[] deviceByte = new byte[210];
        int start = 0 , total = 0 ;
        for (Packet node : packets) {
            byte[] bytes = node.data;
            if (bytes == null || bytes.length < 7) {
                continue;
            }
            if (59 == (bytes[3] & 0xFF)) {
                int packLen = (bytes[2] & 0xFF) - 3;
                if (packLen < 0 || 7 + packLen > bytes.length) {
                    continue;
                }
                int n = HexUtils.bytes2Int(bytes, 5, 2);
                if (n == 1 && bytes.length < 10) {
                    continue;
                }
                if (n == 1) {
                    deviceByte = new byte[210];
                    total = HexUtils.bytes2Int(bytes, 8, 2);
                    start = 0;
                }
                if (start + packLen > deviceByte.length) {
                    continue;
                }
                System.arraycopy(bytes,7,deviceByte,start,packLen);
                start+=packLen;
                if (n == total) {
                    deviceData.add(deviceByte);
                }
            }
        }


        List<DeviceBean> dataList = new ArrayList<DeviceBean>();
        try {
            for (byte[] data : deviceData) {
                DeviceBean bean = new DeviceBean();
                bean.sign = data[3] & 0xFF;
                bean.deviceID = data[4] & 0xFF;
                bean.icon = data[5] & 0xFF;
                bean.sort = data[6] & 0XFF;
                bean.codeType = KeyCodeMapper.decodeKey(data[7] & 0XFF);
                bean.type = data[8] & 0XFF;

                byte[] temp = new byte[16];
                System.arraycopy(data,9,temp,0,16);
                bean.codeId = HexUtils.formatHexString(temp);

                bean.hide = data[25] & 0XFF;
                bean.input = data[26] & 0XFF;
                bean.tongdao = data[27] & 0XFF;
                bean.powerState = data[28] & 0XFF;

                byte[] nameByte = new byte[60];
                System.arraycopy(data,29,nameByte,0,60);
                bean.name = HexUtils.uformat(nameByte).trim();

                byte[] brandByte = new byte[60];
                System.arraycopy(data,89,brandByte,0,60);
                bean.brand = HexUtils.uformat(brandByte).trim();

                byte[] byte_isNormalData = new byte[60];
                // The status block covers bytes 149 to 208, which fits inside the 210-byte buffer.
                // Its flags use the same 252 marker and defaults as the short layout.
                System.arraycopy(data, 149, byte_isNormalData, 0, 60);

                if ((byte_isNormalData[0] & 0XFF) == 252) {
                    bean.isAllNormal = byte_isNormalData[1];
                } else {
                    bean.isAllNormal = (int) 1;
                }
                if ((byte_isNormalData[2] & 0XFF) == 252) {
                    bean.isChange = byte_isNormalData[3];
                } else {
                    bean.isChange = (int) 0;
                }
                bean.isBackup = byte_isNormalData[4];//用于判断是否当前是正在备份的设备
                dataList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Collections.sort(dataList);
            return dataList;
        }
    }

    /**
     * The layout is chosen on every call from the RemoteConfig singleton, so the same packets
     * decode differently depending on its state at that moment.
     */
    public List<DeviceBean> parseDevices(List<Packet> packets) {
        if (RemoteConfig.getInstance().hasHardwareTwo()){
            return parseLongDevices(packets);
        } else {
            return parseShortDevices(packets);
        }
    }
}
