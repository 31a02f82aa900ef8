/*
 * Reads back the stored device list over BLE and decodes it into BackupDevice objects, and also
 * builds a delete request for one device. get returns one fixed request frame. parse gathers
 * frames with command 0x0b into whole records in arrival order, then decodes each record's fixed
 * fields and its name. del stands outside the XGets contract.
 */
package www.romateck.com.u.backup.get;

import java.util.ArrayList;
import java.util.List;

import app.device.HardwareCodeMapper;

import www.romateck.com.u.backup.bean.BackupDevice;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.utils.HexUtils;

public class DeviceGets implements XGets<Object, List<BackupDevice>> {
    @Override
    public List<byte[]> get(Object k) {
        List<byte[]> list = new ArrayList<>();
        // Fixed five-byte request with no check byte; k is not used.
        byte[] bytes = new byte[]{(byte) 0xA5, 0x5A, 0, 0x0A, (byte) 9};
        list.add(bytes);
        return list;

    }

    @Override
    public List<BackupDevice> parse(List<BleDataEvent> bleDataEvents) {
        List<byte[]> l = new ArrayList<>();
        int tp = 0;
        List<byte[]> listIn = new ArrayList<>();
        for (BleDataEvent event : bleDataEvents) {

            byte[] bytes = event.data;
            int type = bytes[3] & 0xFF;
            // Reassembly matches CodesGets: payload length is the length byte minus three, the
            // frame index sits at offsets 5-6, and the first frame carries the total frame count
            // at 8-9.
            if (type == 0x0b) {
                int data = (bytes[2] & 0xFF) - 3;
                int startIndex = HexUtils.bytes2Int(bytes, 5, 2);
                // A first frame discards any unfinished record.
                if (startIndex == 1) {
                    int allsize = HexUtils.bytes2Int(bytes, 8, 2);
                    tp = allsize;
                    listIn.clear();
                }
                byte[] b = new byte[data];
                System.arraycopy(bytes, 7, b, 0, data);
                listIn.add(b);
                // The last frame completes a record; its payloads are joined in order and queued
                // for decoding.
                if (startIndex == tp) {
                    int length = 0;
                    for (byte[] listInByte : listIn) {
                        length += listInByte.length;
                    }
                    byte[] tmp = new byte[length];
                    int ll = 0;
                    for (byte[] listInByte : listIn) {
                        System.arraycopy(listInByte, 0, tmp, ll, listInByte.length);
                        ll += listInByte.length;
                    }
                    l.add(tmp);
                }

            }
        }

        List<BackupDevice> backupDevices = new ArrayList<>();
        try {
            for (byte[] b : l) {
                int data = b.length;
                try {

                    BackupDevice device = new BackupDevice();
                    // Record layout: bytes 3-6 hold tag, device id, icon id and sort order; byte 7
                    // is a raw library type mapped through HardwareCodeMapper; bytes 8-13 the
                    // library id; 14 the hidden flag; 15-17 tmp.
                    device.tag = b[3] & 0xFF;
                    device.deviceid = b[4] & 0xFF;
                    device.iconid = b[5] & 0xFF;
                    device.sortorder = b[6] & 0xFF;
                    int t = b[7] & 0XFF;
                    device.librarytype = HardwareCodeMapper.normalizeCode(t);

                    byte[] librarytype = new byte[6];
                    System.arraycopy(b, 8, librarytype, 0, librarytype.length);
                    device.libraryid = HexUtils.formatHexString(librarytype);
                    device.hiddenflag = b[14] & 0xFF;
                    byte[] tmp = new byte[3];
                    System.arraycopy(b, 15, tmp, 0, 3);
                    device.tmp = HexUtils.formatHexString(tmp);
                    // The name runs from offset 17 up to the final byte, so a record needs at
                    // least 18 bytes; shorter ones throw and are skipped.
                    byte[] devicename = new byte[data - 18];
                    System.arraycopy(b, 17, devicename, 0, devicename.length);
                    device.devicename = HexUtils.format(devicename).trim();
                    backupDevices.add(device);
                } catch (Exception e) {
                    // A bad record is logged, and the remaining records are still decoded.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return backupDevices;
        }
    }


    public List<byte[]> del(Integer i){
        List<byte[]> bs = new ArrayList<>();
        // Six-byte frame with command 9 and the id in one byte, so only its low eight bits are
        // sent; the check byte is computed while slot 5 is still zero, then written there.
        byte[] bytes = new byte[]{(byte) 0xA5, 0x5A, 1, 9,(byte)(int)i, 0};
        byte c = HexUtils.getCheckCode(bytes);
        bytes[5] = c;
        bs.add(bytes);
        return bs;
    }
}
