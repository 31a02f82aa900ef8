/*
 * Encodes one button mapping, with separate short-press and long-press targets, into a single
 * 30-byte frame. A 22-byte body with its own check byte is built first, then copied after a 7-byte
 * fixed header and sealed with a second check byte over the whole frame.
 */
package www.romateck.com.x.backup.set;


import www.romateck.com.x.backup.bean.BackupMapping;
import www.romateck.com.x.utils.HexUtils;

public class KeyToKeySets implements XSet<BackupMapping> {
    @Override
    public byte[] parse(BackupMapping mapping) {
        byte temp[] = new byte[22];
        temp[0] = 0x1;
        temp[1] =  0x0;
        temp[2] = 0x1;
        temp[3] = (byte) mapping.deviceid;
        temp[4] = (byte) mapping.buttonid;
        temp[5] = (byte) mapping.shortpressdeviceid;
        // Each button code takes six bytes, at 6..11 for short press and at 14..19 for long press.
        byte[] code = HexUtils.int2Bytes(mapping.shortpressbuttoncode, 6);
        System.arraycopy(code, 0, temp, 6, 6);
        temp[12] = (byte) mapping.shortpressbuttonid;
        temp[13] = (byte) mapping.longpressdeviceid;
        code = HexUtils.int2Bytes(mapping.longpressbuttoncode, 6);
        System.arraycopy(code, 0, temp, 14, 6);
        temp[20] = (byte) mapping.longpressbuttonid;
        // temp[21] is still zero here, so the body check byte is computed over a zeroed last slot.
        temp[21] = HexUtils.getCheckCode(temp);

        byte[] msg = new byte[30];
        msg[0] = (byte) 0xa5;
        msg[1] = 0x5a;
        // 0x19 is 25, the frame length 30 minus 5, the same length rule the other frame builders
        // compute.
        msg[2] = 0x19;
        msg[3] = 0x3e;
        msg[4] = 0x1;
        msg[5] = 0x0;
        msg[6] = 0x1;
        System.arraycopy(temp, 0, msg, 7, 22);
        msg[msg.length-1] = HexUtils.getCheckCode(msg);
        return msg;
    }
}
