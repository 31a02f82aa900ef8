/*
 * Turns command-0x0B protocol packets into a sorted list of DeviceBean records. Each parse method
 * first stitches fragments into a fixed-size buffer per device: 120 bytes, or 210 in the extended
 * layout. A buffer starts at fragment index 1 and is complete when the index reaches the count
 * carried in that first fragment. The method then decodes fixed offsets of each buffer into bean
 * fields. parseDevicesAuto picks the layout from the RemoteConfig singleton's hardware flag. The
 * extended path also reads three extra bytes when that singleton reports a legacy hub.
 * isFragmentInBounds guards every copy out of a packet.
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

/**
 * 设备列表解析器
 * <p>
 * 负责从协议包集合中解析出设备列表。
 */
public class DeviceListParser2 {

    /**
     * 解析设备列表。
     *
     * @param packets 已拆包的协议包集合
     * @return 设备列表
     */
    public List<DeviceBean> parseDevices(List<Packet> packets) {
        // Holds completed device buffers, one per reassembled record, in the order their last
        // fragment arrived.
        List<byte[]> dataList = new ArrayList<>();
        // Current reassembly buffer and its write offset (len); cout holds the expected fragment
        // count taken from the first fragment. 120 bytes covers the highest offset read below, the
        // config block ending at 118.
        byte[] data = new byte[120];
        int cout = 0;
        int len = 0;
        for (Packet packet : packets) {
            byte[] valdata = packet.data;
            int code = valdata[3] & 0xff; //命令码
            if (code == 0x0B && isFragmentInBounds(valdata)) {
                // Payload length is byte 2 minus 3, copied from packet offset 7; e.g. byte 2 = 23
                // gives 20 payload bytes at offsets 7..26.
                int l = (valdata[2] & 0xff) - 3;
                int index = HexUtils.bytes2Int(valdata, 5, 2);
                // Index 1 starts a new record with a freshly allocated buffer, so a buffer already
                // added to dataList is never written again.
                if (index == 1) {
                    data = new byte[120];
                    cout = HexUtils.bytes2Int(valdata, 8, 2);
                    len = 0;
                }
                // A fragment that would run past the buffer is dropped and len does not advance;
                // the record still completes if the final index arrives, just without those bytes.
                if (len + l > data.length) {
                    continue;
                }
                System.arraycopy(valdata, 7, data, len, l);
                len += l;
                // Only the fragment whose index equals cout publishes the buffer; a record whose
                // last fragment never arrives is not decoded.
                if (index == cout) {
                    dataList.add(data);
                }
            }
        }
        List<DeviceBean> deviceBeans = new ArrayList<>();
        // Any exception stops decoding the remaining buffers; beans already built are still sorted
        // and returned.
        try {
            for (byte[] valdata : dataList) {
                DeviceBean bean = new DeviceBean();
                // Layout: bytes 3..8 are single unsigned fields, 9..24 a 16-byte code rendered as
                // hex, 25..28 more single bytes, then a 30-byte name at 29, a 30-byte brand at 59
                // and a 30-byte config block at 89.
                bean.sign = valdata[3] & 0xff;
                bean.deviceID = valdata[4] & 0xff;
                bean.icon = valdata[5] & 0xff;
                bean.sort = valdata[6] & 0xff;
                bean.codeType = KeyCodeMapper.decodeKey(valdata[7] & 0xff);
                bean.type = valdata[8] & 0xff;

                byte[] codeValue = new byte[16];
                System.arraycopy(valdata, 9, codeValue, 0, 16);
                bean.codeId = HexUtils.formatHexString(codeValue);
                bean.hide = valdata[25] & 0xff;
                bean.input = valdata[26] & 0xff;
                bean.tongdao = valdata[27] & 0xff;
                bean.powerState = valdata[28] & 0xff;
                byte[] nameValue = new byte[30];
                System.arraycopy(valdata, 29, nameValue, 0, 30);
                bean.name = HexUtils.format(nameValue).trim();
                byte[] brandValue = new byte[30];
                System.arraycopy(valdata, 59, brandValue, 0, 30);
                bean.brand = HexUtils.format(brandValue).trim();
                byte[] configValue = new byte[30];
                System.arraycopy(valdata, 89, configValue, 0, 30);
                if ((configValue[0] & 0xff) == 0xFC && (configValue[1] & 0xff) == 0x55) {
                    bean.ip = (configValue[2] & 0xff) + "." + (configValue[3] & 0xff) + "." + (configValue[4] & 0xff) + "." + (configValue[5] & 0xff);
                } else {
                    bean.ip = "";
                }
                if ((configValue[6] & 0xff) == 0xFC) {
                    // Config bytes 7..8 are read as one integer via HexUtils.bytes2Int; without
                    // the marker the value is 1.
                    bean.cilkeTime = HexUtils.bytes2Int(configValue, 7, 2);
                } else {
                    bean.cilkeTime = 1;
                }
                // Marker at config offset 9 gates four raw signed bytes at 10..13; without it
                // inputModel, powerModel and power_type become 1 and shareModel 0.
                if ((configValue[9] & 0xff) == 0xFC) {
                    bean.inputModel = configValue[10];
                    bean.powerModel = configValue[11];
                    bean.power_type = configValue[12];
                    bean.shareModel = configValue[13];
                } else {
                    bean.inputModel = 0x01;
                    bean.powerModel = 0x01;
                    bean.power_type = 0x01;
                    bean.shareModel = 0;
                }
                if ((configValue[14] & 0xff) == 0xFC) {
                    bean.isAllNormal = configValue[15];
                } else {
                    bean.isAllNormal = 1;
                }
                deviceBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sorting in finally orders the list by DeviceBean's natural order even after a
            // decoding failure.
            Collections.sort(deviceBeans);
        }
        return deviceBeans;
    }
    /**
     * Parse device list frames using the newer extended protocol layout. This
     * method reassembles fragmented packets and decodes configuration data for
     * devices supporting the second generation of the hardware protocol.
     */
    public List<DeviceBean> parseDevicesExtended(List<Packet> packets) {
        List<byte[]> dataList = new ArrayList<>();
        // Extended records are 210 bytes: name and brand grow to 60 bytes each and the config
        // block to 60 bytes at offset 149, so the last byte read is at 208.
        byte[] data = new byte[210];
        int cout = 0;
        int len = 0;
        for (Packet packet : packets) {
            byte[] valdata = packet.data;
            int code = valdata[3] & 0xff;
            if (code == 0x0B && isFragmentInBounds(valdata)) {
                int l = (valdata[2] & 0xff) - 3;
                int index = HexUtils.bytes2Int(valdata, 5, 2);
                if (index == 1) {
                    data = new byte[210];
                    cout = HexUtils.bytes2Int(valdata, 8, 2);
                    len = 0;
                }
                if (len + l > data.length) {
                    continue;
                }
                System.arraycopy(valdata, 7, data, len, l);
                len += l;
                if (index == cout) {
                    dataList.add(data);
                }
            }
        }
        List<DeviceBean> deviceBeans = new ArrayList<>();
        try {
            for (byte[] valdata : dataList) {
                DeviceBean bean = new DeviceBean();
                bean.sign = valdata[3] & 0xff;
                bean.deviceID = valdata[4] & 0xff;
                bean.icon = valdata[5] & 0xff;
                bean.sort = valdata[6] & 0xff;
                bean.codeType = KeyCodeMapper.decodeKey(valdata[7] & 0xff);
                bean.type = valdata[8] & 0xff;

                byte[] codeValue = new byte[16];
                System.arraycopy(valdata, 9, codeValue, 0, 16);
                bean.codeId = HexUtils.formatHexString(codeValue);
                bean.hide = valdata[25] & 0xff;
                bean.input = valdata[26] & 0xff;
                bean.tongdao = valdata[27] & 0xff;
                bean.powerState = valdata[28] & 0xff;
                byte[] nameValue = new byte[60];
                System.arraycopy(valdata, 29, nameValue, 0, 60);
                // Name and brand here are decoded with HexUtils.uformat instead of format, then
                // trimmed.
                bean.name = HexUtils.uformat(nameValue).trim();
                byte[] brandValue = new byte[60];
                System.arraycopy(valdata, 89, brandValue, 0, 60);
                bean.brand = HexUtils.uformat(brandValue).trim();
                byte[] configValue = new byte[60];
                System.arraycopy(valdata, 149, configValue, 0, 60);
                // Config groups keep the same relative offsets as the shorter layout, so IP, time,
                // model and isAllNormal decoding is identical.
                if ((configValue[0] & 0xff) == 0xFC && (configValue[1] & 0xff) == 0x55) {
                    bean.ip = (configValue[2] & 0xff) + "." + (configValue[3] & 0xff) + "." + (configValue[4] & 0xff) + "." + (configValue[5] & 0xff);
                } else {
                    bean.ip = "";
                }
                if ((configValue[6] & 0xff) == 0xFC) {
                    bean.cilkeTime = HexUtils.bytes2Int(configValue, 7, 2);
                } else {
                    bean.cilkeTime = 1;
                }
                if ((configValue[9] & 0xff) == 0xFC) {
                    bean.inputModel = configValue[10];
                    bean.powerModel = configValue[11];
                    bean.power_type = configValue[12];
                    bean.shareModel = configValue[13];
                } else {
                    bean.inputModel = 0x01;
                    bean.powerModel = 0x01;
                    bean.power_type = 0x01;
                    bean.shareModel = 0;
                }
                if ((configValue[14] & 0xff) == 0xFC) {
                    bean.isAllNormal = configValue[15];
                } else {
                    bean.isAllNormal = 1;
                }
                // Extra configuration bytes, only read for a legacy hub.
                if (RemoteConfig.getInstance().isLegacyHub() && (configValue[18] & 0xff) == 0xFC) {
                    // Without the legacy flag or the marker at config offset 18, one, two and
                    // three keep the values a new DeviceBean starts with.
                    bean.one = configValue[19];
                    bean.two = configValue[20];
                    bean.three = configValue[21];
                }
                deviceBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Collections.sort(deviceBeans);
        }
        return deviceBeans;
    }
    /**
     * Parse device list frames depending on whether the connected device uses
     * the extended hardware two protocol with enlarged name and configuration fields.
     */
    public List<DeviceBean> parseDevicesAuto(List<Packet> packets) {
        // The layout choice reads the singleton's state at call time, so that state has to be set
        // before packets are parsed.
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return parseDevicesExtended(packets);
        }
        return parseDevices(packets);
    }

    /**
     * Accepts a packet only if byte 2 is at least 3 and the packet holds the 7 header bytes plus
     * the payload; e.g. byte 2 = 23 needs at least 27 bytes.
     */
    private static boolean isFragmentInBounds(byte[] valdata) {
        int l = (valdata[2] & 0xff) - 3;
        return l >= 0 && valdata.length >= 7 + l;
    }
}
