/*
 * Builds a single 7-byte power-state frame for one device: fixed header, length byte 0x02, command
 * byte, device id, power mode and a check byte computed while the last slot is still zero. The
 * frame is returned as a one-element list to fit XSets.
 */
package www.romateck.com.x.backup.set;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.backup.bean.BackupDevice;
import www.romateck.com.x.utils.HexUtils;

public class PowerStateSets implements XSets<BackupDevice> {
    @Override
    public List<byte[]> parse(BackupDevice dev) {
        List<byte[]> list = new ArrayList<>();
        byte[] temp = new byte[7];
        temp[0] = (byte) 0xa5;
        temp[1] = 0x5a;
        temp[2] = 0x02;
        temp[3] = 0x41;
        temp[4] = (byte)dev.deviceid;
        temp[5] = (byte)dev.powermode;
        temp[6] = HexUtils.getCheckCode(temp);
        list.add(temp);
        return list;
    }
}
