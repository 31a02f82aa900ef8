/*
 * Serializes a DeviceBean into a fixed-layout device record and wraps it in a command-8 frame.
 * buildDevicePackets picks the layout from RemoteConfig: with hasHardwareTwo it uses a 210-byte
 * record with 60-byte name, brand and extension areas, and otherwise a 120-byte record with
 * 30-byte areas. Both records share bytes 0 to 28 and end with their own check code. The outer
 * frame then gets a second check code. The split loop runs once, so each call returns a list of
 * exactly one packet.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.KeyCodeMapper;
import hub.RemoteConfig;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

public class DevicePacketBuilder2 {

    /**
     * Record layout: byte 0 is 0x01, bytes 1-2 hold the value 1 from int2Bytes, 3 to 8 hold
     * single-byte bean fields, 9 to 24 the decoded codeId, 25 to 28 more flags, 29 to 58 the name,
     * 59 to 88 the brand, 89 to 118 the extension area, and 119 the check code.
     */
    public List<byte[]> buildDeviceInfoPackets(DeviceBean deviceBean) {
        List<byte[]> packets = new ArrayList<>();
        byte[] infoData = new byte[120];
        byte[] version = HexUtils.int2Bytes(1,2);
        infoData[0] = 0x01;
        System.arraycopy(version, 0, infoData, 1, version.length);
        infoData[3] = (byte)deviceBean.sign;
        infoData[4] = (byte)deviceBean.deviceID;
        infoData[5] = (byte)deviceBean.icon;
        infoData[6] = (byte)deviceBean.sort;
        infoData[7] = (byte)KeyCodeMapper.encodeKey(deviceBean.codeType);
        infoData[8] = (byte)deviceBean.type;
        // codeId must decode to at most 16 bytes. Anything longer spills past offset 24 and is
        // overwritten by the fields written next, and more than 111 bytes makes arraycopy throw.
        byte[] data = HexUtils.hexStringToBytes(deviceBean.codeId);

        System.arraycopy(data, 0, infoData, 9, data.length);
        infoData[25] = (byte) deviceBean.hide;
        infoData[26] = (byte) deviceBean.input;
        infoData[27] = (byte) deviceBean.tongdao;
        infoData[28] = (byte) deviceBean.powerState;
        // device name, at most 30 bytes
        byte[] name = new byte[30];
        // An empty or null name leaves the 30 bytes zero. A longer encoding is cut, so a 40-byte
        // result keeps its first 30 bytes, and a shorter one stays zero-padded.
        if (!TextUtils.isEmpty(deviceBean.name)) {
            byte[] bytes = HexUtils.reformat(deviceBean.name);
            int length = bytes.length;
            if (length > 30) {
                length = 30;
            }

            System.arraycopy(bytes, 0, name, 0, length);
        }
        System.arraycopy(name, 0, infoData, 29, 30);

        // device brand, at most 30 bytes
        byte[] brand = new byte[30];
        if (!TextUtils.isEmpty(deviceBean.brand)) {
            byte[] bytes = HexUtils.reformat(deviceBean.brand);
            int length = bytes.length;
            if (length > 30) {
                length = 30;
            }

            System.arraycopy(bytes, 0, brand, 0, length);
        }
        System.arraycopy(brand, 0, infoData, 59, 30);

        // extension fields sit at fixed offsets, each group led by a 0xFC marker
        byte[] extendDevice = new byte[30];
        if (!TextUtils.isEmpty(deviceBean.ip)) {
            String[] split = deviceBean.ip.split("\\.");
            if (split != null && split.length == 4) {
                extendDevice[0] = (byte) 0xFC;
                extendDevice[1] = (byte) 0x55;
                extendDevice[2] = (byte) Integer.parseInt(split[0]);
                extendDevice[3] = (byte) Integer.parseInt(split[1]);
                extendDevice[4] = (byte) Integer.parseInt(split[2]);
                extendDevice[5] = (byte) Integer.parseInt(split[3]);
            }
        }
        int cilkeTime = deviceBean.cilkeTime;
        // A negative cilkeTime leaves bytes 6 to 8 zero, so that group carries no marker.
        if (cilkeTime >= 0) {
            extendDevice[6] = (byte) 0xFC;
            byte[] bytes = HexUtils.int2Bytes(cilkeTime, 2);
            System.arraycopy(bytes, 0, extendDevice, 7, 2);
        }

        // These groups are written unconditionally, and extension bytes 18 to 29 stay zero in this
        // layout.
        extendDevice[9] = (byte) 0xFC;
        extendDevice[10] = (byte) deviceBean.inputModel;
        extendDevice[11] = (byte) deviceBean.powerModel;
        extendDevice[12] = (byte) deviceBean.power_type;
        extendDevice[13] = (byte) deviceBean.shareModel;
        extendDevice[14] = (byte) 0xFC;
        extendDevice[15] = (byte) deviceBean.isAllNormal;
        extendDevice[16] = (byte) 0xFC;
        extendDevice[17] = (byte) 0x01;
        System.arraycopy(extendDevice, 0, infoData, 89, 30);
        // getCheckCode receives the whole record while byte 119 is still zero.
        infoData[119] = HexUtils.getCheckCode(infoData);

        // split the payload into packets of at most 247 bytes
        int surplus = 120;
        int bytesLength = 247;
        int mod = 1;
        for (int i = 0; i < mod; i++) {
            int begin = i * bytesLength;
            int end = begin + bytesLength;
            if (end > surplus) {
                end = surplus;
            }

            int length = end - begin;
            // 7 header bytes plus the trailing check code
            byte[] bytes = new byte[8+ length];
            bytes[0] = (byte) 0xA5;
            bytes[1] = (byte) 0x5A;
            bytes[2] = (byte) (bytes.length - 5);
            bytes[3] = 8;
            bytes[4] = 1;
            // packet number
            byte[] bytes1 = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(bytes1, 0, bytes, 5, bytes1.length);

            System.arraycopy(infoData, begin, bytes, 7, length);
            // The check slot is zero when getCheckCode sees the whole frame.
            bytes[7+ length] = 0;

            bytes[7 + length] = HexUtils.getCheckCode(bytes);

            packets.add(bytes);
        }

        return packets;
    }

    /**
     * Uses the same layout up to byte 28, then a 60-byte name at 29, a 60-byte brand at 89, a
     * 60-byte extension at 149 and the check code at 209. Text is encoded with reUformat instead
     * of reformat.
     */
    public List<byte[]> buildExtendedDeviceInfoPackets(DeviceBean deviceBean) {
        List<byte[]> packets = new ArrayList<>();
        byte[] infoData = new byte[210];
        byte[] version = HexUtils.int2Bytes(1,2);
        infoData[0] = 0x01;
        System.arraycopy(version, 0, infoData, 1, version.length);
        infoData[3] = (byte)deviceBean.sign;
        infoData[4] = (byte)deviceBean.deviceID;
        infoData[5] = (byte)deviceBean.icon;
        infoData[6] = (byte)deviceBean.sort;
        infoData[7] = (byte)KeyCodeMapper.encodeKey(deviceBean.codeType);
        infoData[8] = (byte)deviceBean.type;
        byte[] data = HexUtils.hexStringToBytes(deviceBean.codeId);

        System.arraycopy(data, 0, infoData, 9, data.length);
        infoData[25] = (byte) deviceBean.hide;
        infoData[26] = (byte) deviceBean.input;
        infoData[27] = (byte) deviceBean.tongdao;
        infoData[28] = (byte) deviceBean.powerState;
        // device name, at most 60 bytes
        byte[] name = new byte[60];
        if (!TextUtils.isEmpty(deviceBean.name)) {
            byte[] bytes =  HexUtils.reUformat(deviceBean.name);

            int length = bytes.length;
            if(length > 60){
                length = 60;
            }
            System.arraycopy(bytes, 0, name, 0, length);
        }
        System.arraycopy(name, 0, infoData, 29, 60);


        byte[] brand = new byte[60];
        if (!TextUtils.isEmpty(deviceBean.brand)) {
            byte[] bytes = HexUtils.reUformat(deviceBean.brand);
            int length = bytes.length;
            if(length > 60){
                length = 60;
            }
            System.arraycopy(bytes, 0, brand, 0, length);
        }
        System.arraycopy(brand, 0, infoData, 89, 60);

        // extension fields sit at fixed offsets, each group led by a 0xFC marker
        byte[] extendDevice = new byte[60];
        if (!TextUtils.isEmpty(deviceBean.ip)) {
            String[] split = deviceBean.ip.split("\\.");
            if (split != null && split.length == 4) {
                extendDevice[0] = (byte) 0xFC;
                extendDevice[1] = (byte) 0x55;
                extendDevice[2] = (byte) Integer.parseInt(split[0]);
                extendDevice[3] = (byte) Integer.parseInt(split[1]);
                extendDevice[4] = (byte) Integer.parseInt(split[2]);
                extendDevice[5] = (byte) Integer.parseInt(split[3]);
            }
        }
        int cilkeTime = deviceBean.cilkeTime;
        if (cilkeTime >= 0) {
            extendDevice[6] = (byte) 0xFC;
            byte[] bytes = HexUtils.int2Bytes(cilkeTime, 2);
            System.arraycopy(bytes, 0, extendDevice, 7, 2);
        }

        extendDevice[9] = (byte) 0xFC;
        extendDevice[10] = (byte) deviceBean.inputModel;
        extendDevice[11] = (byte) deviceBean.powerModel;
        extendDevice[12] = (byte) deviceBean.power_type;
        extendDevice[13] = (byte) deviceBean.shareModel;
        extendDevice[14] = (byte) 0xFC;
        extendDevice[15] = (byte) deviceBean.isAllNormal;
        extendDevice[16] = (byte) 0xFC;
        extendDevice[17] = (byte) 0x01;
        // Only for a legacy hub does the extension gain a fourth group: a 0xFC marker at 18, then
        // the bean's one, two and three values at 19 to 21.
        if(RemoteConfig.getInstance().isLegacyHub()) {
            extendDevice[18] = (byte) 0xFC;
            extendDevice[19] = (byte) deviceBean.one;
            extendDevice[20] = (byte) deviceBean.two;
            extendDevice[21] = (byte) deviceBean.three;
        }
        System.arraycopy(extendDevice, 0, infoData, 149, 60);
        infoData[209] =  HexUtils.getCheckCode(infoData);


        // split the payload into packets of at most 247 bytes
        int length = infoData.length;
        int bytesLength = 247;
        int mod = 1;
        for (int i = 0; i < mod; i++) {
            int begin = i * bytesLength;
            int end = begin + bytesLength;
            if (end > length) {
                end = length;
            }

            length = end - begin;
            // 7 header bytes plus the trailing check code
            byte[] bytes = new byte[8+ length];
            bytes[0] = (byte) 0xA5;
            bytes[1] = (byte) 0x5A;
            // The frame totals 218 bytes, so the length byte is 213, which the cast stores as
            // 0xD5.
            bytes[2] = (byte) (bytes.length - 5);
            bytes[3] = 8;
            bytes[4] = 1;
            // packet number
            byte[] bytes1 = HexUtils.int2Bytes(i + 1, 2);
            System.arraycopy(bytes1, 0, bytes, 5, bytes1.length);

            System.arraycopy(infoData, begin, bytes, 7, length);
            bytes[7+ length] = 0;

            bytes[7 + length] = HexUtils.getCheckCode(bytes);

            packets.add(bytes);
        }

        return packets;
    }
    /**
     * The record format depends on the global RemoteConfig flag, so the same bean serializes
     * differently depending on hasHardwareTwo.
     */
    public List<byte[]> buildDevicePackets(DeviceBean deviceBean) {
        if(RemoteConfig.getInstance().hasHardwareTwo()){
            return buildExtendedDeviceInfoPackets(deviceBean);
        }else{
            return buildDeviceInfoPackets(deviceBean);
        }
    }
}
