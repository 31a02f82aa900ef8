/*
 * Rebuilds a key table from protocol packets whose byte 3 is 93 and turns it into KeyBean entries.
 * Each packet's payload is kept as its own array until the packet whose index equals the count
 * carried by the first packet arrives. Then all pieces are concatenated into one block. Only the
 * first completed block is decoded: its byte 3 holds the key count, and fixed-size key records
 * follow from offset 4. parseKeys picks the 40-byte or 70-byte record layout from RemoteConfig,
 * and both layouts return the keys sorted by KeyBean's natural order.
 */
package app.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.protocol.Packet;
import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

public class KeyPacketParser {

    /**
     * Short layout: 40-byte key records with a 30-byte name decoded by HexUtils.format. There is
     * no size cap here; the joined block is as long as the sum of its fragment lengths.
     */
    public List<KeyBean> parseShortKeys(List<Packet> packets) {
        List<byte[]> keyList = new ArrayList<byte[]>();
        // Holds the fragments of the sequence in progress. It is cleared only at an index-1
        // packet, which must therefore begin every sequence.
        List<byte[]> temp = new ArrayList<byte[]>();
        int size = 0;
        for (Packet node : packets) {
            byte[] bytes = node.data;
            if (bytes == null || bytes.length < 7) {
                continue;
            }
            if (93 == (bytes[3] & 0xFF)) {
                int packLen = (bytes[2] & 0xFF) - 3;
                // Packets with a declared length below 3, or a payload past the array end, are
                // skipped and contribute no fragment.
                if (packLen < 0 || 7 + packLen > bytes.length) {
                    continue;
                }
                int n = HexUtils.bytes2Int(bytes, 5, 2);
                if (n == 1 && bytes.length < 10) {
                    continue;
                }
                // The count is read from bytes 8 and 9, inside the payload, so those bytes are
                // also bytes 1 and 2 of the joined block.
                if (n == 1) { //清空
                    temp.clear();
                    size = HexUtils.bytes2Int(bytes, 8, 2);
                }
                byte[] temp2 = new byte[packLen];
                System.arraycopy(bytes,7,temp2,0,packLen);
                temp.add(temp2);
                // Example: size 3 with fragments of 60, 60 and 40 bytes yields a 160-byte block
                // once index 3 arrives. When size is 1, the first packet completes the block
                // immediately.
                if (n == size) {
                    int length = 0;
                    for (byte[] data_temp : temp) {
                        length += data_temp.length;
                    }
                    byte[] temp3 = new byte[length];
                    int start = 0;
                    for (byte[] data_temp2 : temp) {
                        int offset = data_temp2.length;
                        System.arraycopy(data_temp2,0,temp3,start,offset);
                        start += offset;
                    }
                    keyList.add(temp3);
                }
            }
        }
        List<KeyBean> dataList = new ArrayList<KeyBean>();
        try {
            if (keyList.size() > 0) {
                // Only the first completed block is read; any later blocks in keyList are ignored.
                byte[] data = keyList.get(0);
                int key_size = data[3] & 0xFF;//按键数量
                // Record i starts at 4 + i*40, so i = 2 covers bytes 84 to 123. A count larger
                // than the block allows makes arraycopy throw, which ends the loop with the keys
                // already added.
                for (int i = 0; i < key_size; i++) {
                    KeyBean bean = new KeyBean();
                    byte[] temp3 = new byte[40];
                    System.arraycopy(data,4 + i * 40,temp3,0,40);
                    // Record layout: bytes 0 to 2 hold the device id, key id and code type, the
                    // fid spans bytes 3 to 8, the name spans 9 to 38 and byte 39 is the sort id.
                    bean.deviceID = (int) temp3[0] & 0xFF;
                    bean.keyID = (int) temp3[1] & 0xFF;
                    bean.code_type = temp3[2] & 0xFF;
                    bean.fid = HexUtils.bytes2Int(temp3, 3, 6);

                    byte[] temp4 = new byte[30];
                    System.arraycopy(temp3,9,temp4,0,30);
                    bean.keyname = HexUtils.format(temp4).trim();
                    bean.sort_id = temp3[39] & 0xFF;
                    dataList.add(bean);
                    // Sorting after each add keeps the list ordered even if a later record throws.
                    Collections.sort(dataList);
                }
            }
        } catch (Exception e) {
            // The return inside finally hands back whatever was decoded and suppresses the
            // exception.
            e.printStackTrace();
        } finally {
            return dataList;
        }

    }

    /**
     * Long layout, used when hasHardwareTwo is true. Reassembly is the same, but records are 70
     * bytes, with a 60-byte name at 9 to 68 decoded by HexUtils.uformat and the sort id at byte
     * 69.
     */
    public List<KeyBean> parseLongKeys(List<Packet> packets) {
        List<byte[]> keyList = new ArrayList<byte[]>();
        List<byte[]> temp = new ArrayList<byte[]>();
        int size = 0;
        for (Packet node : packets) {
            byte[] bytes = node.data;
            if (bytes == null || bytes.length < 7) {
                continue;
            }
            if (93 == (bytes[3] & 0xFF)) {
                int packLen = (bytes[2] & 0xFF) - 3;
                if (packLen < 0 || 7 + packLen > bytes.length) {
                    continue;
                }
                int n = HexUtils.bytes2Int(bytes, 5, 2);
                if (n == 1 && bytes.length < 10) {
                    continue;
                }
                if (n == 1) { //清空
                    temp.clear();
                    size = HexUtils.bytes2Int(bytes, 8, 2);
                }
                byte[] temp2 = new byte[packLen];
                System.arraycopy(bytes,7,temp2,0,packLen);
                temp.add(temp2);
                if (n == size) {
                    int length = 0;
                    for (byte[] data_temp : temp) {
                        length += data_temp.length;
                    }
                    byte[] temp3 = new byte[length];
                    int start = 0;
                    for (byte[] data_temp2 : temp) {
                        int offset = data_temp2.length;
                        System.arraycopy(data_temp2,0,temp3,start,offset);
                        start += offset;
                    }
                    keyList.add(temp3);

                }
            }

        }
        List<KeyBean> dataList = new ArrayList<KeyBean>();
        try {
            if (keyList.size() > 0) {
                byte[] data = keyList.get(0);
                int key_size = data[3] & 0xFF;//按键数量
                for (int i = 0; i < key_size; i++) {
                    KeyBean bean = new KeyBean();
                    byte[] temp3 = new byte[70];
                    // Record i starts at 4 + i*70; with three keys the block must hold at least
                    // 214 bytes.
                    System.arraycopy(data,4 + i * 70,temp3,0,70);
                    bean.deviceID = (int) temp3[0] & 0xFF;
                    bean.keyID = (int) temp3[1] & 0xFF;
                    bean.code_type = temp3[2] & 0xFF;
                    bean.fid = HexUtils.bytes2Int(temp3, 3, 6);

                    byte[] temp4 = new byte[60];
                    System.arraycopy(temp3,9,temp4,0,60);
                    bean.keyname = HexUtils.uformat(temp4).trim();
                    bean.sort_id = temp3[69] & 0xFF;
                    dataList.add(bean);
                    Collections.sort(dataList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return dataList;
        }

    }

    /**
     * The RemoteConfig singleton is consulted on every call, so the layout follows its state at
     * that moment.
     */
    public List<KeyBean> parseKeys(List<Packet> packets) {
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return parseLongKeys(packets);
        } else {
            return parseShortKeys(packets);
        }

    }

}
