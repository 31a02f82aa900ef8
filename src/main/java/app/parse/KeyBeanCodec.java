/*
 * Converts remote key records between KeyBean objects and paged protocol frames, in a 30-byte-name
 * layout and a 60-byte-name layout chosen by RemoteConfig.hasHardwareTwo. Parsing reassembles 0x0d
 * pages into one buffer per key and reads fixed offsets: key count at 0, page total at 1–2, device
 * ID at 3, key ID at 4, code type at 5, a six-byte fid at 6–11, then the name, the remaining data
 * and a trailing check byte. Building writes that same layout, checksums it, and slices it into
 * frames of at most FORM_MAX payload bytes each.
 */
package app.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

public class KeyBeanCodec {

    // 每帧最多携带的数据字节数
    private static final int FORM_MAX = 247;

    /**
     * Pages are joined in arrival order: page 1 clears the collected pages and supplies the total
     * from its bytes 8–9, and the page numbered equal to that total emits the joined buffer, so
     * one key's pages are expected in sequence.
     */
    public List<KeyBean> parseKeysShortName(List<Packet> groupKeyPackets) {
        List<byte[]> finalData = new ArrayList<>();
        List<byte[]> temp = new ArrayList<>();
        int sumPage = 0;

        for (Packet packet : groupKeyPackets) {
            byte[] data = packet.data;
            if ((0xff & data[3]) != 0x0d) {
                continue;
            }
            int len = 0xff & data[2];
            int lenPage = len - 3;
            // data[2] holds the payload length plus three, matching the frame[2] value the
            // builders write; a payload that would read past the end of the frame is dropped.
            if (lenPage < 0 || lenPage > data.length - 7) {
                continue;
            }
            int page = HexUtils.bytes2Int(data, 5, 2);
            if (page == 1) {
                temp.clear();
                sumPage = HexUtils.bytes2Int(data, 8, 2);
            }
            byte[] bytes = new byte[lenPage];
            System.arraycopy(data, 7, bytes, 0, lenPage);
            temp.add(bytes);
            if (page == sumPage) {
                int length = 0;
                for (byte[] bytes2 : temp) {
                    length += bytes2.length;
                }
                byte[] merged = new byte[length];
                int start = 0;
                for (byte[] temp2 : temp) {
                    int len2 = temp2.length;
                    System.arraycopy(temp2, 0, merged, start, len2);
                    start += len2;
                }
                finalData.add(merged);
            }
        }

        List<KeyBean> keyBeans = new ArrayList<>();
        try {
            for (byte[] data : finalData) {
                KeyBean keyBean = new KeyBean();
                //第0位是设备编号
                keyBean.deviceID = (0xff & data[3]);
                //第1位是按键序号
                keyBean.keyID = (0xff & data[4]);
                //第2位是遥控器码类型,之后6个字节是遥控器ID
                keyBean.code_type = (0xff & data[5]);
                keyBean.fid = HexUtils.bytes2Int(data, 6, 6);
                byte[] nameB = new byte[30];
                System.arraycopy(data, 12, nameB, 0, nameB.length);
                // The 30 name bytes are decoded by HexUtils.format, the counterpart of the
                // HexUtils.reformat used in buildFramesShortName, and then trimmed.
                String keyname = HexUtils.format(nameB).trim();
                keyBean.keyname = keyname;
                //最后一个字节字节是校验码,忽略
                int lenB433 = data.length - 12 - 30 - 1;
                // A merged buffer shorter than 43 bytes gives a negative length and throws; since
                // the return sits in finally, the beans already built are returned and later
                // buffers are not read.
                byte[] dataB433 = new byte[lenB433];
                System.arraycopy(data, 42, dataB433, 0, dataB433.length);
                keyBean.b433 = dataB433;
                keyBeans.add(keyBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return keyBeans;
        }
    }

    /**
     * Same reassembly and offsets as parseKeysShortName, but the name takes 60 bytes at 12–71 and
     * is decoded with HexUtils.uformat, so the remaining data starts at 72.
     */
    public List<KeyBean> parseKeysLongName(List<Packet> groupKeyPackets) {
        List<byte[]> finalData = new ArrayList<>();
        List<byte[]> temp = new ArrayList<>();
        int sumPage = 0;

        for (Packet packet : groupKeyPackets) {
            byte[] data = packet.data;
            if ((0xff & data[3]) != 0x0d) {
                continue;
            }
            int len = 0xff & data[2];
            int lenPage = len - 3;
            if (lenPage < 0 || lenPage > data.length - 7) {
                continue;
            }
            int page = HexUtils.bytes2Int(data, 5, 2);
            if (page == 1) {
                temp.clear();
                sumPage = HexUtils.bytes2Int(data, 8, 2);
            }
            byte[] bytes = new byte[lenPage];
            System.arraycopy(data, 7, bytes, 0, lenPage);
            temp.add(bytes);
            if (page == sumPage) {
                int length = 0;
                for (byte[] bytes2 : temp) {
                    length += bytes2.length;
                }
                byte[] merged = new byte[length];
                int start = 0;
                for (byte[] temp2 : temp) {
                    int len2 = temp2.length;
                    System.arraycopy(temp2, 0, merged, start, len2);
                    start += len2;
                }
                finalData.add(merged);
            }
        }

        List<KeyBean> keyBeans = new ArrayList<>();
        try {
            for (byte[] data : finalData) {
                KeyBean keyBean = new KeyBean();
                //第0位是设备编号
                keyBean.deviceID = (0xff & data[3]);
                //第1位是按键序号
                keyBean.keyID = (0xff & data[4]);
                //第2位是遥控器码类型,之后6个字节是遥控器ID
                keyBean.code_type = (0xff & data[5]);
                keyBean.fid = HexUtils.bytes2Int(data, 6, 6);
                byte[] nameB = new byte[60];
                System.arraycopy(data, 12, nameB, 0, nameB.length);
                String keyname = HexUtils.uformat(nameB).trim();
                keyBean.keyname = keyname;
                //最后一个字节字节是校验码,忽略
                int lenB433 = data.length - 12 - 60 - 1;
                byte[] dataB433 = new byte[lenB433];
                System.arraycopy(data, 72, dataB433, 0, dataB433.length);
                keyBean.b433 = dataB433;
                keyBeans.add(keyBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return keyBeans;
        }
    }

    /**
     * parseKeys and buildFrames read the same RemoteConfig flag, so the layout used for reading
     * always matches the one used for writing.
     */
    public List<KeyBean> parseKeys(List<Packet> groupKeyPackets) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (config.hasHardwareTwo()) {
            return parseKeysLongName(groupKeyPackets);
        }
        return parseKeysShortName(groupKeyPackets);
    }

    public List<byte[]> buildFrames(List<KeyBean> keyBeans) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (config.hasHardwareTwo()) {
            return buildFramesLongName(keyBeans);
        }
        return buildFramesShortName(keyBeans);
    }

    //总包数是2位
    //单一编号是1位
    //设备编号是1位
    //本编号是1位
    //码类型是1位
    //遥控器ID是6位
    //码名称是60位
    //433数据长度未知
    //校验码1位
    public List<byte[]> buildFramesLongName(List<KeyBean> keyBeans) {
        // Each key with more than one byte of data becomes one record and one or more frames. Keys
        // with null or one-byte data are skipped, but they are still counted in record byte 0 and
        // still use up a j index, so frame byte 4 holds the key's position in the input list.
        List<byte[]> list = new ArrayList<>();

        for (int j = 0; j < keyBeans.size(); j++) {
            int onsum = keyBeans.size();
            KeyBean key = keyBeans.get(j);
            byte[] data = key.b433;
            if (data == null || data.length <= 1) {
                continue;
            }
            int lenCommand = data.length;
            // Record size is the data plus the 60-byte name, 3 bytes for the count and page total,
            // 9 bytes for device, key, code type and fid, and 1 check byte, i.e. data + 73.
            int sunLen = lenCommand + 60 + 3 + 9 + 1;
            // Ceiling division into pages of FORM_MAX. Example: 200 data bytes give a 273-byte
            // record and (273 + 246) / 247 = 2 frames carrying 247 and 26 bytes. A FORM_MAX of 247
            // keeps frame[2] = payload + 3 at most 250, which fits in one byte.
            int sumPkgs = (sunLen + FORM_MAX - 1) / FORM_MAX;
            byte[] sumSub = HexUtils.int2Bytes(sumPkgs, 2);
            byte[] finalBt = new byte[sunLen];
            // The key count is cast to a byte, so it is stored modulo 256.
            finalBt[0] = (byte) onsum;
            System.arraycopy(sumSub, 0, finalBt, 1, sumSub.length);
            finalBt[3] = (byte) key.deviceID;
            finalBt[4] = (byte) key.keyID;
            finalBt[5] = (byte) key.code_type;
            byte[] fidB = HexUtils.int2Bytes(key.fid, 6);
            System.arraycopy(fidB, 0, finalBt, 6, fidB.length);
            //60位
            byte[] keynameB = new byte[60];
            if (!TextUtils.isEmpty(key.keyname)) {
                String newKeyName = key.keyname;
                // HexUtils.reUformat is the counterpart of the uformat used when parsing; an
                // encoded name longer than 60 bytes is cut, and a shorter one is left zero-padded
                // by the new array.
                byte[] tempB = HexUtils.reUformat(newKeyName);
                int lenKEYNAMETEMP = tempB.length > 60 ? 60 : tempB.length;
                System.arraycopy(tempB, 0, keynameB, 0, lenKEYNAMETEMP);
            }
            System.arraycopy(keynameB, 0, finalBt, 12, keynameB.length);
            System.arraycopy(data, 0, finalBt, 12 + 60, data.length);
            // The check byte is computed over the whole record while its last slot is still zero,
            // then stored in that slot.
            finalBt[finalBt.length - 1] = HexUtils.getCheckCode(finalBt);
            for (int i = 0; i < sumPkgs; i++) {
                //正常最大长度
                int start = i * FORM_MAX;
                int end = start + FORM_MAX;
                //判断是否是最后一包
                if (end > sunLen) {
                    end = sunLen;
                }
                //初始的数据长度
                int len = end - start;
                // Frame layout: two fixed lead bytes, a length byte equal to payload + 3, type 14,
                // key position j + 1, a two-byte page number i + 1, the payload, then a check
                // byte, so eight bytes surround the payload.
                int frameLen = len + 8;
                //得到新的帧数据
                byte[] frame = new byte[frameLen];
                frame[0] = -91;
                frame[1] = 90;
                // Example: a 26-byte last page makes frameLen 34, so byte 2 is 29 = 26 + 3, the
                // value the parsers subtract 3 from.
                frame[2] = (byte) (frameLen - 5);
                frame[3] = 14;
                frame[4] = (byte) (j + 1);
                byte[] tempFrame = HexUtils.int2Bytes(i + 1, 2);
                System.arraycopy(tempFrame, 0, frame, 5, tempFrame.length);
                System.arraycopy(finalBt, start, frame, 7, len);
                // Zeroing the last slot before calling HexUtils.getCheckCode means the check is
                // computed over the frame with an empty check position, the same way as for the
                // record.
                frame[frame.length - 1] = 0;
                frame[frame.length - 1] = HexUtils.getCheckCode(frame);
                list.add(frame);
            }
        }
        return list;
    }

    //总包数是2位
    //单一编号是1位
    //设备编号是1位
    //本编号是1位
    //码类型是1位
    //遥控器ID是6位
    //码名称是30位
    //433数据长度未知
    //校验码1位
    public List<byte[]> buildFramesShortName(List<KeyBean> keyBeans) {
        // Identical to buildFramesLongName except that the name field is 30 bytes encoded with
        // HexUtils.reformat, so the data starts at 42 and the record is data + 43 bytes. Example:
        // 220 data bytes give 263 bytes and (263 + 246) / 247 = 2 frames of 247 and 16 payload
        // bytes.
        List<byte[]> list = new ArrayList<>();

        for (int j = 0; j < keyBeans.size(); j++) {
            int onsum = keyBeans.size();
            KeyBean key = keyBeans.get(j);
            byte[] data = key.b433;
            if (data == null || data.length <= 1) {
                continue;
            }
            int lenCommand = data.length;
            int sunLen = lenCommand + 30 + 3 + 9 + 1;
            int sumPkgs = (sunLen + FORM_MAX - 1) / FORM_MAX;
            byte[] sumSub = HexUtils.int2Bytes(sumPkgs, 2);
            byte[] finalBt = new byte[sunLen];
            finalBt[0] = (byte) onsum;
            System.arraycopy(sumSub, 0, finalBt, 1, sumSub.length);
            finalBt[3] = (byte) key.deviceID;
            finalBt[4] = (byte) key.keyID;
            finalBt[5] = (byte) key.code_type;
            byte[] fidB = HexUtils.int2Bytes(key.fid, 6);
            System.arraycopy(fidB, 0, finalBt, 6, fidB.length);
            byte[] keynameB = new byte[30];
            if (!TextUtils.isEmpty(key.keyname)) {
                String newKeyName = key.keyname;
                byte[] tempB = HexUtils.reformat(newKeyName);
                int lenKEYNAMETEMP = tempB.length > 30 ? 30 : tempB.length;
                System.arraycopy(tempB, 0, keynameB, 0, lenKEYNAMETEMP);
            }
            System.arraycopy(keynameB, 0, finalBt, 12, keynameB.length);
            System.arraycopy(data, 0, finalBt, 12 + 30, data.length);
            finalBt[finalBt.length - 1] = HexUtils.getCheckCode(finalBt);
            for (int i = 0; i < sumPkgs; i++) {
                //正常最大长度
                int start = i * FORM_MAX;
                int end = start + FORM_MAX;
                //判断是否是最后一包
                if (end > sunLen) {
                    end = sunLen;
                }
                //初始的数据长度
                int len = end - start;
                int frameLen = len + 8;
                //得到新的帧数据
                byte[] frame = new byte[frameLen];
                frame[0] = -91;
                frame[1] = 90;
                frame[2] = (byte) (frameLen - 5);
                frame[3] = 14;
                frame[4] = (byte) (j + 1);
                byte[] tempFrame = HexUtils.int2Bytes(i + 1, 2);
                System.arraycopy(tempFrame, 0, frame, 5, tempFrame.length);
                System.arraycopy(finalBt, start, frame, 7, len);
                frame[frame.length - 1] = 0;
                frame[frame.length - 1] = HexUtils.getCheckCode(frame);
                list.add(frame);
            }
        }
        return list;
    }

}
