/*
 * Turns a list of BackupKey entries into framed packets with command byte 0x0E, one record for
 * each key that carries code data. parse chooses get60 when RemoteConfig reports hasHardwareTwo(),
 * otherwise get30. The two differ only in button-name width (60 or 30 bytes) and so in fixed
 * overhead (73 or 43 bytes). Each record is split into 247-byte chunks. Every chunk is framed with
 * its key index and chunk number and checked on its own, and all packets go into one list in input
 * order.
 */
package www.romateck.com.x.backup.set;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.backup.bean.BackupKey;
import www.romateck.com.x.utils.HexUtils;

public class CodesSets implements XSets<List<BackupKey>> {
    @Override
    public List<byte[]> parse(List<BackupKey> entity) {
        if (RemoteConfig.getInstance().hasHardwareTwo())
            return get60(entity);
        return get30(entity);
    }

    public List<byte[]> get30(List<BackupKey> dkcKeys) {
        List<byte[]> list = new ArrayList<>();
        // count is the size of the whole input list, skipped keys included, and it is written into
        // byte 0 of every record.
        int count = dkcKeys.size();
        for (int j = 0; j < count; j++) {
            BackupKey entity = dkcKeys.get(j);
            byte[] native_librarydata = HexUtils
                    .hexStringToBytes(entity.librarydata); // 代码转码
            // A key whose code decodes to null or to at most one byte yields no packets. It still
            // counts in count and in the j + 1 index used by later packets.
            if (native_librarydata == null || native_librarydata.length <= 1)
                continue;// 无代码
            // The two-byte packet count is the ceiling of record length over 247. For example, 300
            // code bytes make a 343-byte record, and (343 + 246) / 247 = 2.
            byte[] crcbits = HexUtils.int2Bytes(
                    (43 + native_librarydata.length + 247 - 1) / 247, 2);
            byte[] keys = new byte[43 + native_librarydata.length];
            keys[0] = (byte) count;
            System.arraycopy(crcbits, 0, keys, 1, crcbits.length);
            keys[3] = (byte) entity.deviceid;
            keys[4] = (byte) entity.buttonid;
            // librarytype is cast directly here; DeviceSets and ActivitySets pass it through
            // KeyCodeMapper.encodeKey first.
            keys[5] = (byte) entity.librarytype;
            byte[] buttoncode = HexUtils.int2Bytes(entity.buttoncode, 6);
            System.arraycopy(buttoncode, 0, keys, 6, buttoncode.length);
            byte[] button_name = new byte[30];
            if (!TextUtils.isEmpty(entity.buttonname)) {
                byte[] tmp = HexUtils.reformat(entity.buttonname);
                System.arraycopy(
                        tmp,
                        0,
                        button_name,
                        0,
                        tmp.length > 30 ? 30
                                : tmp.length);
            }
            // Record layout: 0 count, 1–2 packet count, 3 device, 4 button, 5 library type, 6–11
            // button code, 12–41 name, code bytes from 42, and the last byte the check.
            System.arraycopy(button_name, 0, keys, 12, 30);
            System.arraycopy(native_librarydata, 0, keys, 42,
                    native_librarydata.length);
            // The check byte follows the code bytes directly and is computed while its slot is
            // still zero.
            keys[keys.length - 1] = HexUtils.getCheckCode(keys);
            int packet = (43 + native_librarydata.length + 247 - 1) / 247;// 数据包个数
            // Each chunk becomes a packet of chunk length + 8 bytes. For 343 bytes, packet 1
            // carries 247 bytes (255 total, length byte 250) and packet 2 carries 96 bytes (104
            // total, length byte 99).
            for (int i = 0; i < packet; i++) {
                int startPos = 247 * i;
                int endPos = 247 * (i + 1);
                if (endPos > keys.length)
                    endPos = keys.length;
                byte[] packath = new byte[endPos - startPos + 8];
                packath[0] = (byte) 0xA5;
                packath[1] = (byte) 0x5A;
                packath[2] = (byte) (packath.length - 5);
                packath[3] = (byte) 0x0E;
                // Byte 4 ties the packet to the key's position j + 1 in the input list, and bytes
                // 5–6 number its chunks from 1.
                packath[4] = (byte) (j + 1);
                byte[] sn = HexUtils.int2Bytes(i + 1, 2);// 序号
                System.arraycopy(sn, 0, packath, 5, sn.length);
                System.arraycopy(keys, startPos, packath, 7, packath.length - 8);// 减去7字节包头和1字节校验
                packath[packath.length - 1] = 0x00;
                packath[packath.length - 1] = HexUtils.getCheckCode(packath);
                list.add(packath);
            }
        }
        return list;
    }

    /**
     * Same as get30 but with a 60-byte name from reUformat at 12–71, code bytes from 72, and 73
     * bytes of overhead. For example, 200 code bytes make 273, sent as chunks of 247 and 26.
     */
    public List<byte[]> get60(List<BackupKey> dkcKeys) {
        List<byte[]> list = new ArrayList<>();
        int count = dkcKeys.size();
        for (int j = 0; j < count; j++) {
            BackupKey entity = dkcKeys.get(j);
            byte[] native_librarydata = HexUtils
                    .hexStringToBytes(entity.librarydata); // 代码转码
            if (native_librarydata == null || native_librarydata.length <= 1)
                continue;// 无代码
            byte[] crcbits = HexUtils.int2Bytes(
                    (73 + native_librarydata.length + 247 - 1) / 247, 2);
            byte[] keys = new byte[73 + native_librarydata.length];
            keys[0] = (byte) count;
            System.arraycopy(crcbits, 0, keys, 1, crcbits.length);
            keys[3] = (byte) entity.deviceid;
            keys[4] = (byte) entity.buttonid;
            keys[5] = (byte) entity.librarytype;
            byte[] buttoncode = HexUtils.int2Bytes(entity.buttoncode, 6);
            System.arraycopy(buttoncode, 0, keys, 6, buttoncode.length);
            byte[] button_name = new byte[60];
            if (!TextUtils.isEmpty(entity.buttonname)) {
                byte[] tmp = HexUtils.reUformat(entity.buttonname);
                System.arraycopy(
                        tmp,
                        0,
                        button_name,
                        0,
                        tmp.length > 60 ? 60
                                : tmp.length);
            }
            System.arraycopy(button_name, 0, keys, 12, 60);
            System.arraycopy(native_librarydata, 0, keys, 72,
                    native_librarydata.length);
            keys[keys.length - 1] = HexUtils.getCheckCode(keys);
            int packet = (73 + native_librarydata.length + 247 - 1) / 247;// 数据包个数
            for (int i = 0; i < packet; i++) {
                int startPos = 247 * i;
                int endPos = 247 * (i + 1);
                if (endPos > keys.length)
                    endPos = keys.length;
                byte[] packath = new byte[endPos - startPos + 8];
                packath[0] = (byte) 0xA5;
                packath[1] = (byte) 0x5A;
                packath[2] = (byte) (packath.length - 5);
                packath[3] = (byte) 0x0E;
                packath[4] = (byte) (j + 1);
                byte[] sn = HexUtils.int2Bytes(i + 1, 2);// 序号
                System.arraycopy(sn, 0, packath, 5, sn.length);
                // packath.length - 7 - 1 equals the - 8 used in get30.
                System.arraycopy(keys, startPos, packath, 7, packath.length - 7 - 1);// 减去7字节包头和1字节校验
                packath[packath.length - 1] = 0x00;
                packath[packath.length - 1] = HexUtils.getCheckCode(packath);
                list.add(packath);
            }
        }
        return list;
    }
}
