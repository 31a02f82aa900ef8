/*
 * Turns received frames into MacroBean objects. Frames with function byte 0x13 are regrouped into
 * records by sequence number, the same way the key parser does it. Each record is then decoded
 * into a macro header, a list of 10-byte key steps and a fixed-width name read from the end of the
 * buffer. The compact and extended layouts differ in name width and text decoding, and parseMacros
 * picks one on each call from RemoteConfig.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 说明：解析宏列表 解析类
 */
public class MacroPacketParser {


    /**====================== 解析宏列表
     * 根据硬件类型选择扩展型或紧凑型数据格式
     */
    public List<MacroBean> parseMacros(List<Packet> parks) {
        return RemoteConfig.getInstance().hasHardwareTwo()?parseMacrosExtended(parks):parseMacrosCompact(parks);
    }

    /**
     * 说明：parseMacros的紧凑型数据格式，宏名称占30字节
     */
    public List<MacroBean> parseMacrosCompact(List<Packet> parks) {
        List<byte[]> datas = new ArrayList<>();
        List<byte[]> speDatas = new ArrayList<>();
        // total carries over between frames; only a sequence-1 frame sets it and clears earlier
        // partial payloads.
        int total = 0;
        for (Packet park : parks) {
            byte[] b = park.data;
            if (b == null || b.length < 4) {
                continue;
            }
            int func = b[3] & 0xff;
            if (func == 0x13) {
                int len = b[2] & 0xff;//指令后面的数据长度
                int dataLen = len - 3;//真实的数据长度
                // Payload is b[2]-3 bytes from index 7; frames too short to hold it are skipped.
                if (dataLen < 0 || b.length < 7 + dataLen) {
                    continue;
                }
                int sort = HexUtils.bytes2Int(b, 3 + 2, 2);

                //第一包
                if (sort == 1) {
                    if (b.length < 10) {
                        continue;
                    }
                    speDatas.clear();
                    total = HexUtils.bytes2Int(b, 3 + 5, 2);
                }
                byte[] data = new byte[dataLen];
                System.arraycopy(b, 7, data, 0, dataLen);
                speDatas.add(data);
                //组包
                if (sort == total) {
                    int sz = 0;
                    for (byte[] t : speDatas) {
                        sz += t.length;
                    }
                    byte[] speData = new byte[sz];
                    int index = 0;
                    for (byte[] t : speDatas) {
                        int tlen = t.length;
                        System.arraycopy(t, 0, speData, index, tlen);
                        index += tlen;
                    }
                    datas.add(speData);
                }
            }

        }
        List<MacroBean> macros = new ArrayList<>();
        try {
            for (byte[] da : datas) {
                // Record header: offset 3 device, 4 key, 5 number of steps. Steps follow from
                // offset 6 at ten bytes each, so keyCount 2 occupies offsets 6-25.
                int idx = 3;
                MacroBean macroBean = new MacroBean();
                macroBean.deviceID = da[idx++] & 0xff;
                macroBean.keyID = da[idx++] & 0xff;
                int keyCount = da[idx++] & 0xff;//一个宏里面按键数量
                ArrayList<MacroBean.MacroKeyBean> keyBeans = new ArrayList<>();
                for (int j = 0; j < keyCount; j++) {
                    // Step layout: 0 device, 1 key, 2-7 FID, 8 duration, 9 delay. Byte 8 is copied
                    // into both duration and the nested KeyBean's inputSign.
                    byte[] b80 = new byte[10];
                    System.arraycopy(da, idx, b80, 0, b80.length);
                    idx += b80.length;
                    MacroBean.MacroKeyBean keyBean = new MacroBean.MacroKeyBean();
                    keyBean.deviceID = b80[0] & 0xff;
                    keyBean.keyID = b80[1] & 0xff;

                    KeyBean mKeyBean = new KeyBean();
                    mKeyBean.deviceID = b80[0] & 0xff;
                    mKeyBean.keyID = b80[1] & 0xff;
                    mKeyBean.fid = HexUtils.bytes2Int(b80, 2, 6);
                    mKeyBean.inputSign = b80[8] & 0xff;
                    keyBean.mKeyBean = mKeyBean;
                    keyBean.duration = b80[8] & 0xff;
                    keyBean.delay = b80[9] & 0xff;

                    // A key byte of 0xff marks the step as type 0; any other value gives type 1.
                    if ((b80[1] & 0xff) == 0xff) {
                        keyBean.type = 0;
                    } else {
                        keyBean.type = 1;
                    }
                    keyBeans.add(keyBean);
                }
                macroBean.mMacroKeyBeans = keyBeans;

                // The name is found from the end of the buffer, not from the end of the steps, and
                // stops one byte before the end. For example, a 57-byte buffer reads offsets
                // 26-55.
                byte[] b30 = new byte[30];
                System.arraycopy(da, da.length - 30 - 1, b30, 0, b30.length);

                macroBean.keyName = HexUtils.format(b30).trim();
                macros.add(macroBean);
            }

        } catch (Exception e) {
            // Any exception in a record stops decoding, and the macros already added are returned.
            e.printStackTrace();

        } finally {

        }
        return macros;
    }

    /**
     * 说明：parseMacros的扩展型数据格式，宏名称占60字节
     */
    public List<MacroBean> parseMacrosExtended(List<Packet> parks) {
        List<byte[]> datas = new ArrayList<>();
        List<byte[]> speDatas = new ArrayList<>();
        int total = 0;
        for (Packet park : parks) {
            byte[] b = park.data;
            if (b == null || b.length < 4) {
                continue;
            }
            int func = b[3] & 0xff;
            if (func == 0x13) {
                int len = b[2] & 0xff;//指令后面的数据长度
                int dataLen = len - 3;//真实的数据长度
                if (dataLen < 0 || b.length < 7 + dataLen) {
                    continue;
                }
                int sort = HexUtils.bytes2Int(b, 3 + 2, 2);

                //第一包
                if (sort == 1) {
                    if (b.length < 10) {
                        continue;
                    }
                    speDatas.clear();
                    total = HexUtils.bytes2Int(b, 3 + 5, 2);
                }
                byte[] data = new byte[dataLen];
                System.arraycopy(b, 7, data, 0, dataLen);
                speDatas.add(data);
                //组包
                if (sort == total) {
                    int sz = 0;
                    for (byte[] t : speDatas) {
                        sz += t.length;
                    }
                    byte[] speData = new byte[sz];
                    int index = 0;
                    for (byte[] t : speDatas) {
                        int tlen = t.length;
                        System.arraycopy(t, 0, speData, index, tlen);
                        index += tlen;
                    }

                    datas.add(speData);
                }
            }

        }
        List<MacroBean> macros = new ArrayList<>();
        try {
            for (byte[] da : datas) {
                int idx = 3;
                MacroBean macroBean = new MacroBean();
                macroBean.deviceID = da[idx++] & 0xff;
                macroBean.keyID = da[idx++] & 0xff;
                int keyCount = da[idx++] & 0xff;//一个宏里面按键数量
                ArrayList<MacroBean.MacroKeyBean> keyBeans = new ArrayList<>();
                for (int j = 0; j < keyCount; j++) {
                    byte[] b80 = new byte[10];
                    System.arraycopy(da, idx, b80, 0, b80.length);
                    idx += b80.length;
                    MacroBean.MacroKeyBean keyBean = new MacroBean.MacroKeyBean();
                    keyBean.deviceID = b80[0] & 0xff;
                    keyBean.keyID = b80[1] & 0xff;

                    KeyBean mKeyBean = new KeyBean();
                    mKeyBean.deviceID = b80[0] & 0xff;
                    mKeyBean.keyID = b80[1] & 0xff;
                    mKeyBean.fid = HexUtils.bytes2Int(b80, 2, 6);
                    mKeyBean.inputSign = b80[8] & 0xff;
                    keyBean.mKeyBean = mKeyBean;
                    keyBean.duration = b80[8] & 0xff;
                    keyBean.delay = b80[9] & 0xff;

                    if ((b80[1] & 0xff) == 0xff) {
                        keyBean.type = 0;
                    } else {
                        keyBean.type = 1;
                    }
                    keyBeans.add(keyBean);
                }
                macroBean.mMacroKeyBeans = keyBeans;

                byte[] b60 = new byte[60];
                // The name spans da.length-61 to da.length-2. For example, an 87-byte buffer with
                // two steps reads offsets 26-85.
                System.arraycopy(da, da.length - 60 - 1, b60, 0, b60.length);

                macroBean.keyName = HexUtils.uformat(b60).trim();
                macros.add(macroBean);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

        }
        return macros;
    }
}
