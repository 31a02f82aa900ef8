/*
 * Reassembles multi-page 0x63 packets into one buffer per transfer, then splits each buffer into
 * one CollectionKey per two-byte pair that follows a device ID. Pages are collected in arrival
 * order into a temporary list that page 1 resets. The page whose number equals the total read from
 * page 1 closes the transfer. The keys from every completed transfer are returned together in one
 * sorted list.
 */
package app.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.protocol.Packet;

import www.romateck.com.x.bean.CollectionKey;
import www.romateck.com.x.utils.HexUtils;

public class CollectionKeyParser {

    public List<CollectionKey> parseCollectionKeys(List<Packet> collectionPackets) {
        List<byte[]> finalData = new ArrayList<>();
        List<byte[]> temp = new ArrayList<>();
        int sumPage = 0;
        for (Packet packet : collectionPackets) {
            byte[] data = packet.data;
            if ((0xff & data[3]) != 0x63) {
                continue;
            }
            int len = 0xff & data[2];
            int lenPage = len - 3;
            // data[2] counts the payload plus three bytes, so lenPage is the payload length; a
            // frame too short to hold that many bytes from index 7 is skipped.
            if (lenPage < 0 || lenPage > data.length - 7) {
                continue;
            }
            int page = HexUtils.bytes2Int(data, 5, 2);
            //第一页的总页数是第（8,9）字节
            if (page == 1) {
                temp.clear();
                sumPage = HexUtils.bytes2Int(data, 8, 2);
            }
            //字节数据第7个开始的数据都是要提取的
            byte[] bytes = new byte[lenPage];
            System.arraycopy(data, 7, bytes, 0, lenPage);
            temp.add(bytes);
            // Example: with sumPage 2, pages 1 and 2 carrying 10 and 4 bytes are joined into one
            // 14-byte buffer.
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

        List<CollectionKey> collectionKeyList = new ArrayList<>();

        try {
            for (byte[] ff : finalData) {
                //第一个是设备ID
                int deviceID = 0xff & ff[3];
                //之后是按键采集情况，两个字节表示一项
                int lenKeys = ff.length - 4;

                byte[] keys = new byte[lenKeys];
                System.arraycopy(ff, 4, keys, 0, lenKeys);
                // An odd trailing byte is dropped by the integer division; keyID and sort keep the
                // raw signed byte values, unlike the masked deviceID.
                int sumKeyCollect = lenKeys / 2;
                for (int i = 0; i < sumKeyCollect; i++) {
                    CollectionKey key = new CollectionKey();
                    key.deviceID = deviceID;
                    key.keyID = keys[i * 2];
                    key.sort = keys[i * 2 + 1];
                    collectionKeyList.add(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the return sits in finally, whatever was built is sorted and returned even
            // if an exception stopped the loop; the order comes from CollectionKey's own
            // comparison.
            Collections.sort(collectionKeyList);
            return collectionKeyList;
        }
    }

}
