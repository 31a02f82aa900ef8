/*
 * Rebuilds command-0x3D frames from fragments, the same way the key frame parser does. Key-to-key
 * mapping records are decoded from the first complete frame only; later frames are assembled but
 * not read.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;

import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 按键映射解析器
 * <p>
 * 该类封装了将 {@link Packet} 列表解析为按键映射列表的逻辑。
 */
public class KeyToKeyParser {


    public List<KeyToKeyBean> parseKeyToKeyMappings(List<Packet> packets){
        List<byte[]> dataList = new ArrayList<>();
        List<byte[]> listTemp = new ArrayList<>();
        int cout = 0;
        int len = 0;
        for (Packet packet : packets) {
            byte[] valdata = packet.data;
            int code = valdata[3] & 0xff; //命令码
            if (code == 0x3D && isFragmentInBounds(valdata)) {
                int l = (valdata[2] & 0xff) - 3;
                int index = HexUtils.bytes2Int(valdata, 5, 2);
                if (index == 1) {
                    listTemp.clear();
                    cout = HexUtils.bytes2Int(valdata, 8, 2);
                }
                byte[] value = new byte[l];
                System.arraycopy(valdata, 7, value, 0, l);
                listTemp.add(value);
                if (index == cout) {
                    len = 0;
                    int dl = 0;
                    for (byte[] temp : listTemp) {
                        dl += temp.length;
                    }
                    byte[] data = new byte[dl];
                    for (byte[] temp : listTemp) {
                        int t = temp.length;
                        System.arraycopy(temp, 0, data, len, t);
                        len += t;
                    }
                    dataList.add(data);
                }
            }
        }
        List<KeyToKeyBean> keyToKeyBeans = new ArrayList<>();
        // A record count larger than the frame makes arraycopy throw; records built before that
        // point are kept and returned.
        try {
            if (dataList.size() > 0) {
                byte[] byte0 = dataList.get(0);
                // Byte 3 gives the record count; records are 18 bytes each from offset 4, so a
                // count of 2 reads bytes 4..39.
                int size = byte0[3] & 0xff;
                for (int i = 0; i < size; i++) {
                    KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
                    byte[] itemData = new byte[18];
                    System.arraycopy(byte0, 4 + 18 * i, itemData, 0, 18);
                    // Record layout: device and key bytes, then two groups of device byte, 6-byte
                    // fid and key byte, at 2..9 for the s fields and 10..17 for the l fields.
                    keyToKeyBean.deviceID = itemData[0] & 0xff;
                    keyToKeyBean.keyID = itemData[1] & 0xff;

                    keyToKeyBean.sDeviceID = itemData[2] & 0xff;
                    keyToKeyBean.sFid = HexUtils.bytes2Int(itemData, 3, 6);
                    keyToKeyBean.sKeyID = itemData[9] & 0xff;

                    keyToKeyBean.lDeviceID = itemData[10] & 0xff;
                    keyToKeyBean.lFid = HexUtils.bytes2Int(itemData, 11, 6);
                    keyToKeyBean.lKeyID = itemData[17] & 0xff;
                    keyToKeyBeans.add(keyToKeyBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyToKeyBeans;
    }

    /**
     * Payload length is byte 2 minus 3 and must fit after the 7-byte header; e.g. byte 2 = 10
     * needs at least 14 bytes.
     */
    private static boolean isFragmentInBounds(byte[] valdata) {
        int l = (valdata[2] & 0xff) - 3;
        return l >= 0 && valdata.length >= 7 + l;
    }

}
