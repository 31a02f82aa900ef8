/*
 * Rebuilds command-0x47 key frames from fragments and splits each frame into ordinary keys, four
 * input-method keys and ten digit keys. These are appended to lists the caller supplies. Fragment
 * payloads collect in a temporary list that resets at index 1, and they are joined into one frame
 * when the index equals the count from the first fragment. Each frame holds a key count at byte 5,
 * that many key records from offset 8, then a 36-byte input section and a 70-byte digit section.
 * The extended variant uses 48-byte key records, and parseKeyFramesAuto selects it from the
 * RemoteConfig hardware flag.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * Key frame 解析器
 * <p>
 * 该类封装了将 {@link Packet} 列表解析为按键、输入法按键和数字键的逻辑。
 */
public class KeyFrameParser {

    /**
     * 解析按键帧数据。
     *
     * @param packets 已拆包的协议包集合
     * @param keys 存放普通按键的列表
     * @param inputKeys 存放输入法按键的列表
     * @param digitKeys 存放数字键的列表
     * @return 帧头状态码
     */
    public int parseKeyFrames(List<Packet> packets, ArrayList<KeyBean> keys, ArrayList<KeyBean> inputKeys, ArrayList<KeyBean> digitKeys) {
        // dataList holds complete frames; listTemp holds the payloads of the frame still being
        // assembled.
        List<byte[]> dataList = new ArrayList<>();
        List<byte[]> listTemp = new ArrayList<>();

        int cout = 0;
        int len = 0;
        for (Packet packet : packets) {
            byte[] valdata = packet.data;
            if ((valdata[3] & 0xff) == 0x47 && isFragmentInBounds(valdata)) {
                int l = (valdata[2] & 0xff) - 3;
                int index = HexUtils.bytes2Int(valdata, 5, 2);
                if (index == 1) {
                    // Clearing on index 1 drops any partial frame left from an earlier sequence
                    // whose last fragment never came.
                    listTemp.clear();
                    cout = HexUtils.bytes2Int(valdata, 8, 2);
                }
                byte[] value = new byte[l];
                System.arraycopy(valdata, 7, value, 0, l);
                listTemp.add(value);
                if (index == cout) {
                    // Total length is summed first so the frame is allocated exactly; e.g.
                    // payloads of 20, 20 and 7 bytes give a 47-byte frame.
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

        // Returns byte 4 of the last frame long enough to decode, or 0 if there is none; the
        // output lists are only appended to here.
        byte head = 0;
        for (byte[] valdata : dataList) {
            if (valdata.length < 6) {
                continue;
            }
            head = valdata[4];
            // keylen is a signed byte, so a value above 127 reads as negative and the key loop
            // runs zero times.
            int keylen = valdata[5];
            for (int i = 0; i < keylen; i++) {
                try {
                    KeyBean keyBean = new KeyBean();
                    // Each key record is 27 bytes: an ID, a 6-byte fid and a 20-byte name, with
                    // record i at 8 + 27*i (record 1 at 35). Each record has its own try, so one
                    // out-of-range record is logged and the rest still run.
                    keyBean.keyID = valdata[8 + 27 * i];
                    keyBean.fid = HexUtils.bytes2Int(valdata, 9 + 27 * i, 6);
                    byte[] d = new byte[20];
                    System.arraycopy(valdata, 15 + 27 * i, d, 0, 20);
                    keyBean.keyname = HexUtils.format(d);
                    keys.add(keyBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            len = 8 + keylen * 27;
            // Input and digit sections are decoded only if the 36 + 70 bytes after the key records
            // are present; e.g. keylen 2 gives len 62, so at least 168 bytes are needed.
            if (keylen < 0 || valdata.length < len + 36 + 10 * 7) {
                continue;
            }
            // Four 9-byte input records (ID, 6-byte fid, repeat count, delay); keyType comes from
            // position: list, up, down, confirm.
            for (int i = 0; i < 4; i++) {
                try {
                    byte[] inputKeyByte = new byte[9];
                    System.arraycopy(valdata, len + i * 9, inputKeyByte, 0, 9);
                    KeyBean keyBean = new KeyBean();
                    keyBean.keyID = inputKeyByte[0];
                    keyBean.fid = HexUtils.bytes2Int(inputKeyByte, 1, 6);
                    keyBean.keyTimes = inputKeyByte[7];
                    keyBean.keydelays = inputKeyByte[8];
                    if (i == 0) {
                        keyBean.keyType = "input_list";
                    } else if (i == 1) {
                        keyBean.keyType = "input_up";
                    } else if (i == 2) {
                        keyBean.keyType = "input_down";
                    } else if (i == 3) {
                        keyBean.keyType = "input_confirm";
                    }
                    inputKeys.add(keyBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            len += 36;
            // Ten 7-byte digit records are named "0".."9" by position; the length check above
            // covers all 70 bytes, so these copies stay in range.
            for (int i = 0; i < 10; i++) {
                byte[] digitKeyByte = new byte[7];
                System.arraycopy(valdata, len + i * 7, digitKeyByte, 0, 7);
                KeyBean keyBean = new KeyBean();
                keyBean.keyname = "" + i;
                keyBean.keyID = digitKeyByte[0];
                keyBean.fid = HexUtils.bytes2Int(digitKeyByte, 1, 6);
                digitKeys.add(keyBean);
            }
        }
        return head;
    }

    /**
     * Parse key frames for devices that support the extended hardware two
     * protocol. The payload layout differs from the original implementation, so
     * this method handles frame reassembly and key definitions accordingly.
     */
    public int parseKeyFramesExtended(List<Packet> packets,
                                      ArrayList<KeyBean> keys,
                                      ArrayList<KeyBean> inputKeys,
                                      ArrayList<KeyBean> digitKeys) {
        List<byte[]> dataList = new ArrayList<>();
        List<byte[]> listTemp = new ArrayList<>();

        int cout = 0;
        int len = 0;
        for (Packet packet : packets) {
            byte[] valdata = packet.data;
            if ((valdata[3] & 0xff) == 0x47 && isFragmentInBounds(valdata)) {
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

        byte head = 0;
        for (byte[] valdata : dataList) {
            if (valdata.length < 6) {
                continue;
            }
            head = valdata[4];
            int keylen = valdata[5];
            for (int i = 0; i < keylen; i++) {
                try {
                    KeyBean keyBean = new KeyBean();
                    // Extended key records are 48 bytes: an ID, a 6-byte fid, an inputId byte at
                    // 15, then a 40-byte name at 16 decoded with uformat and trimmed; record 1
                    // starts at 56.
                    keyBean.keyID = valdata[8 + 48 * i];
                    keyBean.fid = HexUtils.bytes2Int(valdata, 9 + 48 * i, 6);
                    keyBean.inputId = valdata[9 + 48 * i + 6];
                    byte[] d = new byte[40];
                    System.arraycopy(valdata, 16 + 48 * i, d, 0, 40);
                    keyBean.keyname = HexUtils.uformat(d).trim();
                    keys.add(keyBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The tail layout matches the original; with keylen 2, len is 104 and the frame needs
            // at least 210 bytes.
            len = 8 + keylen * 48;
            if (keylen < 0 || valdata.length < len + 36 + 10 * 7) {
                continue;
            }
            for (int i = 0; i < 4; i++) {
                try {
                    byte[] inputKeyByte = new byte[9];
                    System.arraycopy(valdata, len + i * 9, inputKeyByte, 0, 9);
                    KeyBean keyBean = new KeyBean();
                    keyBean.keyID = inputKeyByte[0];
                    keyBean.fid = HexUtils.bytes2Int(inputKeyByte, 1, 6);
                    keyBean.keyTimes = inputKeyByte[7];
                    keyBean.keydelays = inputKeyByte[8];
                    if (i == 0) {
                        keyBean.keyType = "input_list";
                    } else if (i == 1) {
                        keyBean.keyType = "input_up";
                    } else if (i == 2) {
                        keyBean.keyType = "input_down";
                    } else if (i == 3) {
                        keyBean.keyType = "input_confirm";
                    }
                    inputKeys.add(keyBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            len += 36;
            for (int i = 0; i < 10; i++) {
                byte[] digitKeyByte = new byte[7];
                System.arraycopy(valdata, len + i * 7, digitKeyByte, 0, 7);
                KeyBean keyBean = new KeyBean();
                keyBean.keyname = "" + i;
                keyBean.keyID = digitKeyByte[0];
                keyBean.fid = HexUtils.bytes2Int(digitKeyByte, 1, 6);
                digitKeys.add(keyBean);
            }
        }
        return head;
    }

    /**
     * Parse key frames automatically depending on whether the connected
     * device uses the extended hardware two protocol.
     */
    public int parseKeyFramesAuto(List<Packet> packets,
                                  ArrayList<KeyBean> keys,
                                  ArrayList<KeyBean> inputKeys,
                                  ArrayList<KeyBean> digitKeys) {
        // The hardware flag is read from the singleton on each call.
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return parseKeyFramesExtended(packets, keys, inputKeys, digitKeys);
        }
        return parseKeyFrames(packets, keys, inputKeys, digitKeys);
    }

    /**
     * Payload length is byte 2 minus 3 and must fit after the 7-byte header; a negative length
     * also rejects the packet.
     */
    private static boolean isFragmentInBounds(byte[] valdata) {
        int l = (valdata[2] & 0xff) - 3;
        return l >= 0 && valdata.length >= 7 + l;
    }
}
