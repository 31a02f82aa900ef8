/*
 * Reassembles multi-packet BLE notifications carrying key data and decodes them into KeyBean
 * objects. The first pass keeps only events whose byte at index 3 is 0x0d, 0x15 or 0x13, joins
 * their payload slices per sequence and tags each joined buffer as type 1, 3 or 4. The second pass
 * decodes each buffer by type: a plain learned key with a pulse list, a three-byte RF code, or a
 * macro holding a list of KMacroBean steps. Assembly state is shared across events, so they must
 * arrive in sequence order, and any buffer that fails to decode is dropped without stopping the
 * rest.
 */
package remote.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.utils.HexUtils;

public class KeyParser {
    public List<KeyBean> parseKeys(List<BleDataEvent> bleDataEvents){
        List<byte [] >data=new ArrayList<>();
        /** 解析遥控键  **/
        List<KeyPacket> mKeyPackets=new ArrayList<>();
        // Packet count for the current sequence, taken from packet 1 and compared with each later
        // serial number.
        int size=0;
        for(BleDataEvent mBleDataEvent:bleDataEvents) {
            try {
                byte[] bytes = mBleDataEvent.data;
                int mKeyDataType = bytes[3] & 0xff;
                if (mKeyDataType == 0x0d || mKeyDataType == 0x15 || mKeyDataType == 0x13) {
                    // Payload is the byte at index 2 minus 3 bytes from index 7; a value of 20
                    // gives 17 bytes.
                    int len = (bytes[2] & 0xff) - 3;
                    int serialnumber = HexUtils.bytes2Int(bytes, 5, 2);
                    // Serial 1 discards slices from any unfinished earlier sequence.
                    if (serialnumber == 1) {
                        data.clear();
                        size = HexUtils.bytes2Int(bytes, 8, 2);
                    }
                    byte[] data_temp = new byte[len];
                    System.arraycopy(bytes, 7, data_temp, 0, len);
                    data.add(data_temp);
                    if (serialnumber == size) {
                        int ju = 0;
                        for (byte[] by : data) {
                            ju += by.length;
                        }
                        byte[] mbytes = new byte[ju];
                        ju = 0;
                        for (byte[] by : data) {
                            System.arraycopy(by, 0, mbytes, ju, by.length);
                            ju += by.length;
                        }
                        // The packet kind maps to a decode type: 0x0d to 1, 0x15 to 3, 0x13 to 4.
                        int type = 1;
                        if (mKeyDataType == 0x0d)
                            type = 1;
                        else if (mKeyDataType == 0x15)
                            type = 3;
                        else if (mKeyDataType == 0x13)
                            type = 4;
                        KeyPacket mKeyPacket = new KeyPacket();
                        mKeyPacket.data = mbytes;
                        mKeyPacket.type = type;
                        mKeyPackets.add(mKeyPacket);

                    }
                }
            } catch (Exception e) {
                // A malformed event is skipped, but the slices already gathered stay, so a later
                // event can still complete the sequence.
                e.printStackTrace();

            }
        }
        //解析数据
        KeyBean mKeyBean;
        List<KeyBean> mKeyBeans=new ArrayList<>();
        try {
        for (KeyPacket mKeyPacket:mKeyPackets){
            byte[] key_data = mKeyPacket.data;
            int type = mKeyPacket.type;
            mKeyBean=new KeyBean();
            try {
                if (type == 1) //学习普通键值
                {

                    mKeyBean.deviceID = (key_data[3] & 0xff);
                    mKeyBean.btnID    = (key_data[4] & 0xff);
                    mKeyBean.code_type= (key_data[5] & 0xff);
                    mKeyBean.remoteId=HexUtils.bytes2Int(key_data,6,3);
                    mKeyBean.remoteType= (key_data[9] & 0xff);
                    mKeyBean.fid = HexUtils.bytes2Int(key_data, 10, 2);
                    // The pulse block length is in bytes; each pulse value takes 4 of them,
                    // starting at index 20.
                    int len_of_pulse = HexUtils.bytes2Int(key_data, 12, 4);
                    mKeyBean.fre = HexUtils.bytes2Int(key_data, 16, 4)+"";
                    byte key_pulse[] = new byte[len_of_pulse];
                    System.arraycopy(key_data, 20, key_pulse, 0, len_of_pulse);
                    StringBuffer mSBuffer = new StringBuffer();
                    // For example, len_of_pulse 8 yields two values and the text "a,b".
                    for (int i = 0; i < len_of_pulse / 4; i++) {
                        mSBuffer.append(HexUtils.bytes2Int(key_pulse, i * 4, 4)).append(",");
                    }
                    // The last character, the trailing comma, is cut off; when fewer than 4 pulse
                    // bytes exist the buffer is empty, substring throws, and the inner catch drops
                    // this key.
                    mKeyBean.pulse = mSBuffer.toString().substring(0, mSBuffer.toString().length() - 1);
                    mKeyBeans.add(mKeyBean);

                }
                else if (type == 3) //学习射频发码
                {
                    mKeyBean.deviceID=(key_data[3] & 0xff);
                    mKeyBean.btnID=(key_data[4] & 0xff);
                    mKeyBean.code_type=3;
                    byte mByteOne[]=new byte[3];
                    System.arraycopy(key_data,5,mByteOne,0,3);
                    // For type 3 the three code bytes at indexes 5 to 7 are kept as a hex string
                    // in pulse, and code_type is fixed at 3 rather than read.
                    mKeyBean.pulse= HexUtils.formatHexString(mByteOne);
                    mKeyBeans.add(mKeyBean);
                }

                else if (type == 4) //获取宏
                        {
                    // A fresh bean replaces the one created above for this packet.
                    mKeyBean=new KeyBean();
                    mKeyBean.deviceID=(key_data[3] & 0xff);
                    mKeyBean.btnID=(key_data[4] & 0xff);
                    mKeyBean.code_type=(key_data[5] & 0xff);
                    mKeyBean.fid=HexUtils.bytes2Int(key_data,6,6);
                    // tdeviceID is set only when the byte at index 12 is 0xaa; otherwise it keeps
                    // its default.
                    if((key_data[12]& 0xff)==0xaa)
                        mKeyBean.tdeviceID=(key_data[13] & 0xff);
                    // mbyte holds everything after index 16: first keyNum fixed 23-byte headers,
                    // then the variable-length item data in the same order.
                    int keyNum=key_data[16] & 0xff;
                    byte mbyte[]=new byte[key_data.length-17];
                    System.arraycopy(key_data,17,mbyte,0,mbyte.length);
                    List<KMacroBean> mKMacroBeans=new ArrayList<>();
                    KMacroBean mKMacroBean;
                    // p is the offset of the current item inside the item data area.
                    int p=0;
                    for (int i=0;i<keyNum;i++){
                        int xp = i * 23;
                        try {
                            //     item_len:       4
                            //     time:           2
                            //     device_id:      1
                            //     key_id:         1
                            //     code_type:      1
                            //     remote_id       3
                            //     remote_type:    1
                            //     fid:            2
                            //     pulse_len:      4
                            //     fre             4
                            // item data (item_len bytes), placed after all 23-byte headers:
                            //      pulse        len(pulse_len)
                            //      icon         1
                            //      name_len     1
                            //      name         len(name_len)
                            //      keyname_len  1
                            //      keyname      len(keyname_len)
                            int item_len = HexUtils.bytes2Int(mbyte, xp, 4);
                            int time = HexUtils.bytes2Int(mbyte, xp + 4, 2);
                            int device_id = (mbyte[xp + 6] & 0xff);
                            int key_id = (mbyte[xp + 7] & 0xff);
                            int code_type = (mbyte[xp + 8] & 0xff);
                            int remote_id = HexUtils.bytes2Int(mbyte, xp + 9, 3);
                            int remote_type = (mbyte[xp + 12] & 0xff);
                            int fid = HexUtils.bytes2Int(mbyte, xp + 13, 2);
                            int pulse_len = HexUtils.bytes2Int(mbyte, xp + 15, 4);
                            int fre_len = HexUtils.bytes2Int(mbyte, xp + 19, 4);

                            byte mByteMacro[] = new byte[item_len];
                            // Item data starts right after all headers; with keyNum 2 the first
                            // item begins at 46 and the second at 46 plus the first item's
                            // item_len.
                            System.arraycopy(mbyte, keyNum * 23 + p, mByteMacro, 0, item_len);
                            byte[] fre_byte = new byte[pulse_len];
                            // The pulse bytes are the first pulse_len bytes of the item.
                            System.arraycopy(mByteMacro, 0, fre_byte, 0, fre_byte.length);

                            String fre;
                            // Code type 3 keeps the pulse as hex; other types read 4-byte values
                            // joined by commas, with no trailing comma.
                            if (code_type == 3) {
                                fre = HexUtils.formatHexString(fre_byte);
                            } else {
                                StringBuffer mSBuffer = new StringBuffer();
                                for (int j = 0; j < pulse_len / 4; j++) {
                                    mSBuffer.append(HexUtils.bytes2Int(fre_byte, j * 4, 4));
                                    if (j < pulse_len / 4 - 1) {
                                        mSBuffer.append(",");
                                    }
                                }
                                fre = mSBuffer.toString();
                            }
                            // icon, name length, device name, key-name length and key name follow
                            // the pulse in that order, each offset built from the lengths read
                            // before it.
                            int icon = (mByteMacro[pulse_len] & 0xff);
                            int deviename_len = (mByteMacro[pulse_len + 1] & 0xff);
                            byte byte_deviename_len[] = new byte[deviename_len];
                            System.arraycopy(mByteMacro, pulse_len + 2, byte_deviename_len, 0, deviename_len);
                            String devicename = HexUtils.format(byte_deviename_len);
                            int keyname_len = (mByteMacro[pulse_len + 2 + deviename_len] & 0xff);
                            byte byte_keyname[] = new byte[keyname_len];
                            System.arraycopy(mByteMacro, pulse_len + 3 + deviename_len, byte_keyname, 0, keyname_len);
                            String keyname = HexUtils.format(byte_keyname);
                            mKMacroBean = new KMacroBean();
                            mKMacroBean.time = time;
                            mKMacroBean.deviceID = device_id;
                            mKMacroBean.btnID = key_id;
                            mKMacroBean.codeType = code_type;
                            mKMacroBean.fid = fid;
                            // The header value read as fre_len is what is stored as the step's
                            // frequency.
                            mKMacroBean.fre = fre_len;
                            mKMacroBean.pulse = fre;
                            mKMacroBean.icon = icon;
                            mKMacroBean.deviceName = devicename.trim();
                            mKMacroBean.keyName = keyname.trim();
                            mKMacroBean.remoteId = remote_id;
                            mKMacroBean.remoteType = remote_type;
                            // Steps with an empty key name get codeFrom 0, all others 1.
                            mKMacroBean.codeFrom = TextUtils.isEmpty(mKMacroBean.keyName)?0:1;
                            mKMacroBeans.add(mKMacroBean);

                            // p advances only after an item is fully parsed, so a failed item does
                            // not move the offset.
                            p+=item_len;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // The step list is attached even if some or all steps failed to parse.
                    mKeyBean.mKMacroBeans=mKMacroBeans;
                    mKeyBeans.add(mKeyBean);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }
        }catch (Exception e){
            e.printStackTrace();
        }
        catch (Throwable e){
        }
        return mKeyBeans;
    }
    /**
     * Holds one joined payload together with the decode type chosen from its packet kind.
     */
    private class KeyPacket {
        public byte[] data;
        public int type;
    }
}
