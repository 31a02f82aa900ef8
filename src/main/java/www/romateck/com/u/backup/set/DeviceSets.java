/*
 * Encodes one BackupDevice into BLE write frames. The device fields and the zero-terminated name
 * form one record ending in a check byte. The record is cut into 12-byte chunks, and each chunk is
 * sent in a frame with command 7, position 1, a 1-based index and its own check byte.
 */
package www.romateck.com.u.backup.set;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.backup.bean.BackupDevice;
import www.romateck.com.u.utils.HexUtils;

public class DeviceSets implements XSets<BackupDevice> {
    @Override
    public List<byte[]> parse(BackupDevice data) {
        List<byte[]> list = new ArrayList<>();
        byte[] data_bytes = HexUtils.reformat(data.devicename);
        int pSize = 20 - 8;
        // device name followed by a zero terminator
        byte[] b = new byte[data_bytes.length + 1];
        System.arraycopy(data_bytes, 0, b, 0, b.length - 1);
        // Frame count is the ceiling of the record length over 12: a 5-byte name gives b of 6
        // bytes, a 25-byte record and 3 frames carrying 12, 12 and 1 payload bytes.
        int coupleds = (b.length + 19 + pSize - 1) / pSize;
        byte[] sec = HexUtils.int2Bytes(coupleds,2);

        int size = 19 + b.length;
        byte[] outs = new byte[size];
        // Record layout: 0x01, frame count, tag, device id, icon id, sort order, library type, 6
        // library id bytes, hidden flag, 3 tmp bytes, the name from offset 18, then a check byte;
        // numeric fields keep only their low eight bits.
        outs[0] = 0x01;
        System.arraycopy(sec, 0, outs, 1, sec.length);
        outs[3] = (byte) data.tag;
        outs[4] = (byte) data.deviceid;
        outs[5] = (byte) data.iconid;
        outs[6] = (byte) data.sortorder;
        outs[7] = (byte) data.librarytype;
        byte[] tmp = new byte[6];
        // An empty or null libraryid leaves six zero bytes; otherwise it must decode to at least
        // six bytes.
        if (!TextUtils.isEmpty(data.libraryid)) {
            byte[] tmp2 = HexUtils.hexStringToBytes(data.libraryid);
            System.arraycopy(tmp2, 0, tmp, 0, tmp.length);
        }
        System.arraycopy(tmp,0,outs,8,tmp.length);
        outs[14] = (byte) data.hiddenflag;
        byte[] tmp3 = new byte[3];
        // tmp likewise falls back to three zero bytes, and otherwise needs at least three.
        if (!TextUtils.isEmpty(data.tmp)) {
            byte[] tmp2 = HexUtils.hexStringToBytes(data.tmp);
            System.arraycopy(tmp2, 0, tmp3, 0, tmp3.length);
        }
        System.arraycopy(tmp3,0,outs,15,tmp3.length);

        System.arraycopy(b, 0, outs, 18, b.length);
        outs[size - 1] = HexUtils.getCheckCode(outs);
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < coupleds; i++) {
            startIndex = i * pSize;
            endIndex = startIndex + pSize;
            if (endIndex > size) {
                endIndex = size;
            }

            int pSize_t = endIndex - startIndex;
            byte[] outs2 = new byte[pSize_t + 8];
            outs2[0] = (byte) 0xA5;
            outs2[1] = 0x5A;
            // Length byte is the frame length minus five; a full frame is 20 bytes.
            outs2[2] = (byte) (outs2.length - 5);
            outs2[3] = 7;
            outs2[4] = 1;
            byte[] Tsec = HexUtils.int2Bytes(i + 1,2);
            System.arraycopy(Tsec, 0, outs2, 5, Tsec.length);
            System.arraycopy(outs, startIndex, outs2, 7, pSize_t);
            outs2[outs2.length - 1] = 0;
            outs2[outs2.length - 1] = HexUtils.getCheckCode(outs2);
            list.add(outs2);
        }

        return list;
    }

}
