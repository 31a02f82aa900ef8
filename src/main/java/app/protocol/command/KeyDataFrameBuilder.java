/*
 * Turns each key in a list into one self-contained frame carrying its ids, a fixed-width name and
 * its pulse bytes. buildKeyDataFrames asks RemoteConfig whether the second hardware is present and
 * picks the layout: the new one reserves 60 name bytes encoded by reUformat, the old one 30 bytes
 * encoded by reformat. An inner payload with its own trailing check byte is built first, then
 * wrapped in a header with command 0x0E and checked again, so the list holds one frame per key in
 * input order.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;


public class KeyDataFrameBuilder {

    public List<byte[]> buildKeyDataFrames(List<KeyBean> keyBeanList) {
        boolean flag = RemoteConfig.getInstance().hasHardwareTwo();
        if (flag) {
            return buildNewKeyDataFrames(keyBeanList);
        }
        return buildOldKeyDataFrames(keyBeanList);
    }

    public List<byte[]> buildOldKeyDataFrames(List<KeyBean> keyBeanList) {
        List<byte[]> allsend = new ArrayList<>();
        int keysize = keyBeanList.size();
        for (int i = 0; i < keysize; i++) {
            KeyBean bean = keyBeanList.get(i);
            byte[] pulse = HexUtils.reformat(bean.pulse);
            int pulsenum = pulse.length;
            // 数据的总长度
            int length = 10 + 32 + 2 + pulsenum;

            // Sums to 44 fixed bytes plus the pulse bytes: 12 id bytes, the 30-byte name from
            // offset 12, one count byte and the trailing check byte; 10 pulse bytes give 54.
            byte[] data = new byte[length];

            // Byte 0 is the size of the whole list, not this key's position, so every payload from
            // one call starts with the same value.
            data[0] = (byte) keysize;
            data[1] = 0x00;
            data[2] = 0x01;
            data[3] = (byte) bean.deviceID;
            data[4] = 0x00;
            data[5] = 0x0A;
            byte[] fid = HexUtils.int2Bytes(bean.fid, 6);
            System.arraycopy(fid, 0, data, 6, fid.length);

            // Names longer than 30 encoded bytes are cut off and shorter ones are zero-padded; an
            // empty or null name leaves all 30 bytes zero.
            byte[] keyname = new byte[30];
            if (!TextUtils.isEmpty(bean.keyname)) {
                byte[] temp_ = HexUtils.reformat(bean.keyname);
                int len = temp_.length > 30 ? 30 : temp_.length;
                System.arraycopy(temp_, 0, keyname, 0, len);
            }
            System.arraycopy(keyname, 0, data, 12, 30);

            data[42] = (byte) pulsenum;
            System.arraycopy(pulse, 0, data, 43, pulse.length);
            // The last payload slot is still zero when getCheckCode reads the array, and the check
            // byte is then written into it.
            data[43 + pulse.length] = HexUtils.getCheckCode(data);

            // Frame adds 7 header bytes in front and one check byte behind; head[2] is the frame
            // size minus 5, so a 54-byte payload gives a 62-byte frame with length byte 57.
            byte[] head = new byte[8 + length];
            head[0] = (byte) 0xA5;
            head[1] = 0x5A;
            head[2] = (byte) (head.length - 5);
            head[3] = 0x0E;
            // Byte 4 is the key's 1-based position in the list; bytes 5–6 hold chunk index 1 for
            // every frame, since a key's payload is not split.
            head[4] = (byte) (i + 1);


            byte[] curindex = HexUtils.int2Bytes(1, 2);
            System.arraycopy(curindex, 0, head, 5, curindex.length);


            System.arraycopy(data, 0, head, 7, data.length);

            head[head.length - 1] = HexUtils.getCheckCode(head);

            allsend.add(head);

        }

        return allsend;

    }

    /**
     * Same frame shape as the old layout, but the 60-byte name moves the count byte to 72 and the
     * pulses to 73; 10 pulse bytes give an 84-byte payload.
     */
    public List<byte[]> buildNewKeyDataFrames(List<KeyBean> keyBeanList) {
        List<byte[]> allsend = new ArrayList<>();
        int keysize = keyBeanList.size();
        for (int i = 0; i < keysize; i++) {
            KeyBean bean = keyBeanList.get(i);
            byte[] pulse = HexUtils.reformat(bean.pulse);
            int pulsenum = pulse.length;
            // 数据的总长度
            int length = 10 + 62 + 2 + pulsenum;

            byte[] data = new byte[length];

            data[0] = (byte) keysize;
            data[1] = 0x00;
            data[2] = 0x01;
            data[3] = (byte) bean.deviceID;
            data[4] = 0x00;
            data[5] = 0x0A;
            byte[] fid = HexUtils.int2Bytes(bean.fid, 6);
            System.arraycopy(fid, 0, data, 6, fid.length);

            byte[] keyname = new byte[60];
            if (!TextUtils.isEmpty(bean.keyname)) {
                byte[] temp_ = HexUtils.reUformat(bean.keyname);
                int len = temp_.length > 60 ? 60 : temp_.length;
                System.arraycopy(temp_, 0, keyname, 0, len);
            }
            System.arraycopy(keyname, 0, data, 12, 60);

            data[72] = (byte) pulsenum;
            System.arraycopy(pulse, 0, data, 73, pulse.length);
            data[73 + pulse.length] = HexUtils.getCheckCode(data);


            byte[] head = new byte[8 + length];
            head[0] = (byte) 0xA5;
            head[1] = 0x5A;
            head[2] = (byte) (head.length - 5);
            head[3] = 0x0E;
            head[4] = (byte) (i + 1);

            byte[] curindex = HexUtils.int2Bytes(1, 2);
            System.arraycopy(curindex, 0, head, 5, curindex.length);

            System.arraycopy(data, 0, head, 7, data.length);

            head[head.length - 1] = HexUtils.getCheckCode(head);

            allsend.add(head);

        }

        return allsend;
    }
}
