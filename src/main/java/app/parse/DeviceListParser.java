/*
 * Rebuilds device records from multi-frame packets and decodes each into a DeviceBean. Both
 * parsers work in two passes: first they copy the data area of every command-109 packet into a
 * per-record buffer, then they read fixed offsets from each finished buffer. Frame 1 starts a new
 * buffer, and the buffer is stored once the frame number equals the total that frame 1 announced.
 * parseNarrow uses a 120-byte buffer with 30-byte name and brand fields. parseWide uses a 210-byte
 * buffer with 60-byte fields read through HexUtils.uformat, and parse picks one of them from
 * RemoteConfig.hasHardwareTwo().
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;

import hub.KeyCodeMapper;
import hub.RemoteConfig;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 获取设备列表
 *
 */

public class DeviceListParser {

    /**
     * 解析设备列表
     *旧版hub解析
     * @param packetList 收到的数据包
     * @return 设备列表
     */
    public List<DeviceBean> parseNarrow(List<Packet> packetList) {
        // Holds one finished buffer per device; each entry is a separate array because frame 1
        // allocates a new cacheData.
        List<byte[]> listCache = new ArrayList<>();



        // Capacity of 120 bytes; decoding reads up to offset 118 (89 + 30 − 1), and bytes that no
        // frame filled stay zero.
        byte[] cacheData = new byte[120];
        //整个数据的总帧数
        int total = 0;
        //累计读取到的总长度
        int count = 0;
        // Frames are appended in list order at offset count, whatever their frame number, so each
        // device's frames must appear in sequence in packetList.
        for (Packet packet : packetList) {
            byte[] pack = packet.data;
            int cmd = pack[3] & 0xff;

            if (cmd == 109) {
                /**  读取报文总长度，读取数据实际长度  **/
                //读取数据区长度

                int msgLength = (pack[2] & 0xff) - 3;
                // The data area is pack[2] − 3 bytes starting at offset 7; e.g. pack[2] = 32 gives
                // 29 bytes, which needs pack.length ≥ 36, so shorter packets are skipped before
                // the copy.
                if (msgLength < 0 || 7 + msgLength > pack.length) {
                    continue;
                }
                //读取帧号
                int frame = HexUtils.bytes2Int(pack, 5, 2);


                //第一帧时，读取总帧数
                if (frame == 1) {
                    // A new array instead of reuse, because the previous record's array is already
                    // held in listCache and would be overwritten. Until some frame 1 arrives,
                    // total stays 0.
                    cacheData = new byte[120];
                    // Packet bytes 8–9 lie inside the data area, so they are also copied to
                    // cacheData[1..2]; record fields begin at cacheData[3].
                    total = HexUtils.bytes2Int(pack, 8, 2);
                    count = 0;
                }

                // A frame that would run past the buffer is dropped whole, so count never exceeds
                // the capacity.
                if (count + msgLength > cacheData.length) {
                    continue;
                }
                System.arraycopy(pack, 7, cacheData, count, msgLength);
                count = count + msgLength;

                //最后一帧，在集合里加一条数据，防止重复添加
                if (frame == total) {
                    // Only the last frame stores the buffer; a record whose last frame never
                    // arrives is never decoded.
                    listCache.add(cacheData);
                }

            }
        }

        List<DeviceBean> deviceList = new ArrayList<>();
        try {
            for (byte[] bt : listCache) {
                DeviceBean deviceBean = new DeviceBean();
                // Layout of the data area: single bytes at 3–8, a 16-byte codeId at 9–24, single
                // bytes at 25–28, then the name from 29.
                deviceBean.sign = bt[3] & 0xff;
                deviceBean.deviceID = bt[4] & 0xff;
                deviceBean.icon = bt[5] & 0xff;
                deviceBean.sort = bt[6] & 0xff;
                deviceBean.codeType = KeyCodeMapper.decodeKey(bt[7] & 0xff);
                deviceBean.type = bt[8] & 0xff;
                int id_length = 16;
                byte[] codeId = new byte[id_length];
                System.arraycopy(bt, 9, codeId, 0, id_length);
                deviceBean.codeId = HexUtils.formatHexString(codeId);

                deviceBean.hide = bt[25] & 0xff;
                deviceBean.input = bt[26] & 0xff;
                deviceBean.tongdao = bt[27] & 0xff;
                deviceBean.powerState = bt[28] & 0xff;

                //读取设备名字
                int dev_length = 30;
                byte[] devName = new byte[dev_length];
                System.arraycopy(bt, 29, devName, 0, dev_length);
                // trim() strips leading and trailing characters at or below U+0020.
                deviceBean.name = HexUtils.format(devName).trim();


                int index1 = 29 + dev_length;
                //品牌名称
                int brand_length = 30;
                byte[] brandName = new byte[brand_length];
                System.arraycopy(bt, index1, brandName, 0, brand_length);
                deviceBean.brand = HexUtils.format(brandName).trim();

                // 59 is 29 + dev_length written out, so the extension block starts right after the
                // brand at 89; changing dev_length means changing this constant as well.
                int index2 = 59 + brand_length;
                byte[] ex = new byte[30];
                System.arraycopy(bt, index2, ex, 0, 30);
                // Each optional field is gated by a 0xfc marker byte, and the IP also needs 0x55
                // after it; its four bytes print as unsigned decimals, e.g. C0 A8 01 0A gives
                // 192.168.1.10.
                if ((ex[0] & 0xff) == 0xfc && (ex[1] & 0xff) == 0x55) {
                    //获取ip
                    deviceBean.ip = (ex[2] & 0xff) + "." + (ex[3] & 0xff) + "."
                            + (ex[4] & 0xff) + "." + (ex[5] & 0xff);
                } else {
                    deviceBean.ip = "";
                }

                if ((ex[6] & 0xff) == 0xfc) {
                    //获取连击时间
                    deviceBean.cilkeTime = HexUtils.bytes2Int(ex, 7, 2);
                } else {
                    deviceBean.cilkeTime = 1;
                }

                if ((ex[9] & 0xff) == 0xfc) {
                    // These four take the raw signed byte, without the & 0xff mask used elsewhere,
                    // so values of 0x80 and up keep their sign.
                    deviceBean.inputModel = ex[10];
                    deviceBean.powerModel = ex[11];
                    deviceBean.power_type = ex[12];
                    deviceBean.shareModel = ex[13];
                } else {
                    deviceBean.inputModel = 0x01;
                    deviceBean.powerModel = 0x01;
                    deviceBean.power_type = 0x01;
                    deviceBean.shareModel = 0x00;
                }
                deviceList.add(deviceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back what was decoded so far: if one record throws,
            // that record and all later ones are dropped and the earlier ones are kept.
            return deviceList;
        }
    }

    /**
     * 解析设备列表
     * 新版hub解析
     * @param packetList 收到的数据包
     * @return 设备列表
     */
    public List<DeviceBean> parseWide(List<Packet> packetList) {
        List<byte[]> listCache = new ArrayList<>();



        // Same reassembly as parseNarrow, but with 210 bytes, since the wide layout reads up to
        // offset 208 (149 + 60 − 1).
        byte[] cacheData = new byte[210];
        //整个数据的总帧数
        int total = 0;
        //累计读取到的总长度
        int count = 0;
        for (Packet packet : packetList) {
            byte[] pack = packet.data;
            int cmd = pack[3] & 0xff;

            if (cmd == 109) {
                /**  读取报文总长度，读取数据实际长度  **/
                //读取数据区长度

                int msgLength = (pack[2] & 0xff) - 3;
                if (msgLength < 0 || 7 + msgLength > pack.length) {
                    continue;
                }
                //读取帧号
                int frame = HexUtils.bytes2Int(pack, 5, 2);


                //第一帧时，读取总帧数
                if (frame == 1) {
                    cacheData = new byte[210];
                    total = HexUtils.bytes2Int(pack, 8, 2);
                    count = 0;
                }

                if (count + msgLength > cacheData.length) {
                    continue;
                }
                System.arraycopy(pack, 7, cacheData, count, msgLength);
                count = count + msgLength;

                //最后一帧，在集合里加一条数据，防止重复添加
                if (frame == total) {
                    listCache.add(cacheData);
                }

            }
        }

        List<DeviceBean> deviceList = new ArrayList<>();
        try {
            for (byte[] bt : listCache) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.sign = bt[3] & 0xff;
                deviceBean.deviceID = bt[4] & 0xff;
                deviceBean.icon = bt[5] & 0xff;
                deviceBean.sort = bt[6] & 0xff;
                deviceBean.codeType = KeyCodeMapper.decodeKey(bt[7] & 0xff);
                deviceBean.type = bt[8] & 0xff;
                int id_length = 16;
                byte[] codeId = new byte[id_length];
                System.arraycopy(bt, 9, codeId, 0, id_length);
                deviceBean.codeId = HexUtils.formatHexString(codeId);

                deviceBean.hide = bt[25] & 0xff;
                deviceBean.input = bt[26] & 0xff;
                deviceBean.tongdao = bt[27] & 0xff;
                deviceBean.powerState = bt[28] & 0xff;

                //读取设备名字
                int dev_length = 60;
                byte[] devName = new byte[dev_length];
                System.arraycopy(bt, 29, devName, 0, dev_length);
                // Name occupies 29–88 and brand 89–148, both decoded with uformat instead of
                // format.
                deviceBean.name = HexUtils.uformat(devName).trim();


                int index1 = 29 + dev_length;
                //品牌名称
                int brand_length = 60;
                byte[] brandName = new byte[brand_length];
                System.arraycopy(bt, index1, brandName, 0, brand_length);
                deviceBean.brand = HexUtils.uformat(brandName).trim();

                // 89 is 29 + dev_length, so the 60-byte extension spans 149–208; the marker layout
                // inside it matches parseNarrow.
                int index2 = 89 + brand_length;
                byte[] ex = new byte[60];
                System.arraycopy(bt, index2, ex, 0, 60);
                if ((ex[0] & 0xff) == 0xfc && (ex[1] & 0xff) == 0x55) {
                    //获取ip
                    deviceBean.ip = (ex[2] & 0xff) + "." + (ex[3] & 0xff) + "."
                            + (ex[4] & 0xff) + "." + (ex[5] & 0xff);
                } else {
                    deviceBean.ip = "";
                }

                if ((ex[6] & 0xff) == 0xfc) {
                    //获取连击时间
                    deviceBean.cilkeTime = HexUtils.bytes2Int(ex, 7, 2);
                } else {
                    deviceBean.cilkeTime = 1;
                }

                if ((ex[9] & 0xff) == 0xfc) {
                    deviceBean.inputModel = ex[10];
                    deviceBean.powerModel = ex[11];
                    deviceBean.power_type = ex[12];
                    deviceBean.shareModel = ex[13];
                } else {
                    deviceBean.inputModel = 0x01;
                    deviceBean.powerModel = 0x01;
                    deviceBean.power_type = 0x01;
                    deviceBean.shareModel = 0x00;
                }

                //旧款hub，多余字段有赋值
                if (RemoteConfig.getInstance().isLegacyHub()){

                    if ((ex[18] & 0xff) == 0xfc) {
                        deviceBean.one = ex[19];
                        deviceBean.two = ex[20];
                        deviceBean.three = ex[21];
                    }

                }


                deviceList.add(deviceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return deviceList;
        }
    }

    public List<DeviceBean> parse(List<Packet> packetList) {
        // The layout depends on global RemoteConfig state read at call time, so the config must be
        // set before parsing.
        if (RemoteConfig.getInstance().hasHardwareTwo()){
            return parseWide(packetList);
        }else {
            return parseNarrow(packetList);
        }
    }


}
