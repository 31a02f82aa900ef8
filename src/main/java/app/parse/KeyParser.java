/*
 * Reassembles multi-frame key records (command byte 13) and decodes each into a KeyBean, returning
 * the list sorted by KeyBean's natural order. Each frame's data area is copied into segments,
 * which frame 1 clears. The segments are joined into one array when the frame number reaches the
 * total announced by frame 1. A record carries ids, a fixed-width key name and a key-data area
 * read according to code_type. parseNarrow uses a 30-byte name; parseWide uses a 60-byte name and
 * also decodes code type 28, and parse chooses between them from RemoteConfig.hasHardwareTwo().
 */
package app.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.protocol.Packet;


import hub.RemoteConfig;

import app.logging.Logger;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 解析按键列表
 *
 */

public class KeyParser {
    /**
     * 解析按键列表，旧款hub
     * keyname 最大长度：30
     *
     * @param packetList 收到的数据包
     * @return 排序后的按键列表
     */
    public List<KeyBean> parseNarrow(List<Packet> packetList) {
        // One joined array per key; unlike the device parser there is no fixed buffer, so records
        // can be any length.
        List<byte[]> listCache = new ArrayList<>();
        List<byte[]> segments = new ArrayList<>();
        int total = 0;
        for (Packet packet : packetList) {
            byte[] pack = packet.data;
            int code = pack[3] & 0xff;
            if (code == 13) {
                // The data area is pack[2] − 3 bytes at offset 7, and the packet is skipped if the
                // data would run past its end.
                int msgLength = (pack[2] & 0xff) - 3;
                if (msgLength < 0 || 7 + msgLength > pack.length) {
                    continue;
                }
                int cur = HexUtils.bytes2Int(pack, 5, 2);
                // Clearing on frame 1 drops the leftovers of a key whose last frame never came,
                // instead of merging them into the next key.
                if (cur == 1) {
                    segments.clear();
                    total = HexUtils.bytes2Int(pack, 8, 2);
                }

                byte[] d = new byte[msgLength];// 读取的数据部分
                System.arraycopy(pack, 7, d, 0, msgLength);// 复制数组
                segments.add(d);// 存储数据

                // On the last frame the segment lengths are summed and the segments are copied
                // back to back; e.g. frames of 50, 50 and 20 bytes give a 120-byte record.
                // segments is cleared only by the next frame 1.
                if (cur == total) {
                    // 长度
                    int tmpLen = 0;
                    for (byte[] datas : segments) {
                        tmpLen = tmpLen + datas.length;
                    }
                    byte[] tmpData = new byte[tmpLen];
                    int curLen = 0;
                    for (byte[] datas : segments) {
                        int se = datas.length;
                        System.arraycopy(datas, 0, tmpData, curLen, se);// 复制数组
                        curLen = curLen + se;
                    }

                    listCache.add(tmpData);
                }
            }
        }

        List<KeyBean> keyBeanList = new ArrayList<>();
        try {
            for (byte[] bt : listCache) {
                KeyBean keyBean = new KeyBean();
                // Layout: deviceID 3, keyID 4, code_type 5, fid from the six bytes 6–11 and the
                // key name 12–41. Key data then runs from 42 up to, but not including, the final
                // byte.
                keyBean.deviceID = bt[3] & 0xff;
                keyBean.keyID = bt[4] & 0xff;
                keyBean.code_type = bt[5] & 0xff;
                keyBean.fid = HexUtils.bytes2Int(bt, 6, 6);
                int keynamelength = 30;//旧款hub使用
                byte[] keyname = new byte[keynamelength];
                System.arraycopy(bt, 12, keyname, 0, keynamelength);
                keyBean.keyname = HexUtils.format(keyname).trim();

                int index = 12 + keynamelength;
                //处理data部分，扣除末尾1字节
                int dataLength = bt.length - index - 1;
                byte[] keydata = new byte[dataLength];
                System.arraycopy(bt, 42, keydata, 0, dataLength);

                // Types other than 3 and 13 leave pulse unset.
                if (keyBean.code_type == 3) {
                    keyBean.pulse = HexUtils.formatHexString(keydata);
                } else if (keyBean.code_type == 13) {
                    //timelength:脉冲码的时间长度
                    int timelength = HexUtils.bytes2Int(keydata, 0, 2);
                    //timelength2：复合码的时间长度
                    int timelength2 = HexUtils.bytes2Int(keydata, 2, 2);
                    //1字节，0：无复合吗,1：延时复合码,2：并行复合码
                    int sign = HexUtils.bytes2Int(keydata, 4, 1);
                    keyBean.sign = sign;
                    //fre：3字节
                    int fre = HexUtils.bytes2Int(keydata, 5, 3);
                    keyBean.fre = fre + "";
                    if (sign == 0) {
                        //创建一个byte数组用来放，扣除不需要用的字节之后，剩余的数据
                        int needLength = keydata.length - 12;
                        byte[] data = new byte[needLength];

                        System.arraycopy(keydata, 8, data, 0, needLength);
                        StringBuffer bs = new StringBuffer();
                        for (int k = 0; k < needLength / 4; k++) {
                            bs.append(HexUtils.bytes2Int(data, k * 4, 4));
                            bs.append(",");
                        }

                        // Removes the trailing comma. With fewer than 4 value bytes the buffer is
                        // empty, so substring(0, -1) throws and the catch below ends decoding for
                        // this key and all later keys.
                        String str = bs.toString().substring(0, bs.length() - 1);
                        keyBean.pulse = str;

                    } else if (sign == 1) {

                        // The value area is split by the header lengths: the first timelength
                        // bytes go to pulse and the next timelength2 bytes to repulse. Their sum
                        // must not exceed keydata.length − 12, or the copy throws; e.g. lengths 8
                        // and 4 give two pulse numbers and one repulse number.
                        int needLength = keydata.length - 12;
                        byte[] data = new byte[needLength];

                        byte[] pulse = new byte[timelength];
                        byte[] repulse = new byte[timelength2];
                        System.arraycopy(keydata, 8, data, 0, needLength);

                        System.arraycopy(data, 0, pulse, 0, timelength);
                        System.arraycopy(data, timelength, repulse, 0, timelength2);

                        StringBuffer bs = new StringBuffer();
                        for (int k = 0; k < timelength / 4; k++) {
                            bs.append(HexUtils.bytes2Int(pulse, k * 4, 4));
                            bs.append(",");
                        }

                        String str = bs.toString().substring(0, bs.length() - 1);
                        keyBean.pulse = str;

                        StringBuffer rep = new StringBuffer();
                        for (int k = 0; k < timelength2 / 4; k++) {
                            rep.append(HexUtils.bytes2Int(repulse, k * 4, 4));
                            rep.append(",");
                        }
                        String ret = rep.toString().substring(0, rep.length() - 1);
                        keyBean.repulse = ret;

                    } else if (sign == 2) {
                        // Same split as sign 1, but the second part goes to flippulse; any other
                        // sign value leaves pulse and both second strings unset.
                        int needLength = keydata.length - 12;
                        byte[] data = new byte[needLength];

                        byte[] pulse = new byte[timelength];
                        byte[] flippulse = new byte[timelength2];
                        System.arraycopy(keydata, 8, data, 0, needLength);

                        System.arraycopy(data, 0, pulse, 0, timelength);
                        System.arraycopy(data, timelength, flippulse, 0, timelength2);

                        StringBuffer bs = new StringBuffer();
                        for (int k = 0; k < timelength / 4; k++) {
                            bs.append(HexUtils.bytes2Int(pulse, k * 4, 4));
                            bs.append(",");
                        }
                        String str = bs.toString().substring(0, bs.length() - 1);
                        keyBean.pulse = str;


                        StringBuffer rep = new StringBuffer();
                        for (int k = 0; k < timelength2 / 4; k++) {
                            rep.append(HexUtils.bytes2Int(flippulse, k * 4, 4));
                            rep.append(",");
                        }
                        String ret = rep.toString().substring(0, rep.length() - 1);
                        keyBean.flippulse = ret;


                    }
                }

                keyBeanList.add(keyBean);
            }
        } catch (Exception e) {
            // Errors are only printed; the finally block still returns the keys decoded before the
            // failure.
            e.printStackTrace();
        } finally {
            // Sorting in finally means even a partial list comes back ordered by KeyBean's
            // compareTo.
            Collections.sort(keyBeanList);
            return keyBeanList;
        }

    }

    /**
     * 解析按键列表，新款hub
     * keyname 最大长度：60
     *
     * @param packetList 收到的数据包
     * @return 排序后的按键列表
     */
    public List<KeyBean> parseWide(List<Packet> packetList) {
        // Framing and reassembly are the same as in parseNarrow.
        List<byte[]> listCache = new ArrayList<>();
        List<byte[]> segments = new ArrayList<>();
        int total = 0;
        for (Packet packet : packetList) {
            byte[] pack = packet.data;
            int code = pack[3] & 0xff;
            if (code == 13) {
                int msgLength = (pack[2] & 0xff) - 3;
                if (msgLength < 0 || 7 + msgLength > pack.length) {
                    continue;
                }
                int cur = HexUtils.bytes2Int(pack, 5, 2);
                if (cur == 1) {
                    segments.clear();
                    total = HexUtils.bytes2Int(pack, 8, 2);
                }

                byte[] d = new byte[msgLength];// 读取的数据部分
                System.arraycopy(pack, 7, d, 0, msgLength);// 复制数组
                segments.add(d);// 存储数据

                if (cur == total) {
                    // 长度
                    int tmpLen = 0;
                    for (byte[] datas : segments) {
                        tmpLen = tmpLen + datas.length;
                    }
                    byte[] tmpData = new byte[tmpLen];
                    int curLen = 0;
                    for (byte[] datas : segments) {
                        int se = datas.length;
                        System.arraycopy(datas, 0, tmpData, curLen, se);// 复制数组
                        curLen = curLen + se;
                    }

                    listCache.add(tmpData);
                }
            }
        }

        List<KeyBean> keyBeanList = new ArrayList<>();
        try {
            for (byte[] bt : listCache) {
                KeyBean keyBean = new KeyBean();
                keyBean.deviceID = bt[3] & 0xff;
                keyBean.keyID = bt[4] & 0xff;
                keyBean.code_type = bt[5] & 0xff;
                keyBean.fid = HexUtils.bytes2Int(bt, 6, 6);

                //wide 新hub使用
                int keynamelength = 60;
                byte[] keyname = new byte[keynamelength];
                System.arraycopy(bt, 12, keyname, 0, keynamelength);
                // Wide layout: a 60-byte key name at 12–71, decoded with uformat, then key data
                // from 72 to the byte before the last; the literal 72 equals index.
                keyBean.keyname = HexUtils.uformat(keyname).trim();

                int index = 12 + keynamelength;
                //处理data部分，扣除末尾1字节
                int dataLength = bt.length - index - 1;
                byte[] keydata = new byte[dataLength];
                System.arraycopy(bt, 72, keydata, 0, dataLength);
                if (keyBean.code_type == 3) {
                    keyBean.pulse = HexUtils.formatHexString(keydata);
                } else if (keyBean.code_type == 28) {
                    //从8字节开始，往后，全部取数据
                    int needLength = keydata.length - 8;
                    byte[] data = new byte[needLength];
                    System.arraycopy(keydata, 8, data, 0, needLength);
                    //转成字符串
                    String det = HexUtils.format(data);

                    // Logs the raw key data, the text bytes and the decoded string for every
                    // type-28 key.
                    Logger.log("1111："+HexUtils.toHex(keydata));
                    Logger.log("2222："+HexUtils.toHex(data));
                    Logger.log("解析之后的数据："+det);
                    keyBean.pulse = det;

                } else if (keyBean.code_type == 13) {
                    //timelength:脉冲码的时间长度
                    int timelength = HexUtils.bytes2Int(keydata, 0, 2);
                    //timelength2：复合码的时间长度
                    int timelength2 = HexUtils.bytes2Int(keydata, 2, 2);
                    //1字节，0：无复合吗,1：延时复合码,2：并行复合码
                    int sign = HexUtils.bytes2Int(keydata, 4, 1);
                    keyBean.sign = sign;
                    //fre：3字节
                    int fre = HexUtils.bytes2Int(keydata, 5, 3);
                    keyBean.fre = fre + "";

                    if (sign == 0) {
                        //创建一个byte数组用来放，扣除不需要用的字节之后，剩余的数据
                        int needLength = keydata.length - 12;
                        byte[] data = new byte[needLength];

                        System.arraycopy(keydata, 8, data, 0, needLength);
                        StringBuffer bs = new StringBuffer();
                        for (int k = 0; k < needLength / 4; k++) {
                            bs.append(HexUtils.bytes2Int(data, k * 4, 4));
                            bs.append(",");
                        }

                        String str = bs.toString().substring(0, bs.length() - 1);
                        keyBean.pulse = str;

                    } else if (sign == 1) {

                        int needLength = keydata.length - 12;
                        byte[] data = new byte[needLength];

                        byte[] pulse = new byte[timelength];
                        byte[] repulse = new byte[timelength2];
                        System.arraycopy(keydata, 8, data, 0, needLength);

                        System.arraycopy(data, 0, pulse, 0, timelength);
                        System.arraycopy(data, timelength, repulse, 0, timelength2);

                        StringBuffer bs = new StringBuffer();
                        for (int k = 0; k < timelength / 4; k++) {
                            bs.append(HexUtils.bytes2Int(pulse, k * 4, 4));
                            bs.append(",");
                        }

                        String str = bs.toString().substring(0, bs.length() - 1);
                        keyBean.pulse = str;

                        StringBuffer rep = new StringBuffer();
                        for (int k = 0; k < timelength2 / 4; k++) {
                            rep.append(HexUtils.bytes2Int(repulse, k * 4, 4));
                            rep.append(",");
                        }
                        String ret = rep.toString().substring(0, rep.length() - 1);
                        keyBean.repulse = ret;

                    } else if (sign == 2) {
                        int needLength = keydata.length - 12;
                        byte[] data = new byte[needLength];

                        byte[] pulse = new byte[timelength];
                        byte[] flippulse = new byte[timelength2];
                        System.arraycopy(keydata, 8, data, 0, needLength);

                        System.arraycopy(data, 0, pulse, 0, timelength);
                        System.arraycopy(data, timelength, flippulse, 0, timelength2);

                        StringBuffer bs = new StringBuffer();
                        for (int k = 0; k < timelength / 4; k++) {
                            bs.append(HexUtils.bytes2Int(pulse, k * 4, 4));
                            bs.append(",");
                        }
                        String str = bs.toString().substring(0, bs.length() - 1);
                        keyBean.pulse = str;


                        StringBuffer rep = new StringBuffer();
                        for (int k = 0; k < timelength2 / 4; k++) {
                            rep.append(HexUtils.bytes2Int(flippulse, k * 4, 4));
                            rep.append(",");
                        }
                        String ret = rep.toString().substring(0, rep.length() - 1);
                        keyBean.flippulse = ret;

                    }
                }

                keyBeanList.add(keyBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // As in parseNarrow, the list is sorted and returned even after an exception.
            Collections.sort(keyBeanList);
            return keyBeanList;
        }
    }

    public List<KeyBean> parse(List<Packet> packetList) {
        // The layout follows RemoteConfig's hardware flag, read at call time, which is the same
        // test DeviceListParser.parse uses.
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return parseWide(packetList);
        } else {
            return parseNarrow(packetList);
        }
    }
}
