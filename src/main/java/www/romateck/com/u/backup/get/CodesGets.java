/*
 * Requests the key codes stored for one device position over BLE and rebuilds them from the
 * notification frames that come back. get yields a single request frame, and parse expects the
 * reply events in arrival order. Frames of three record kinds are stitched into whole records
 * through the shared listIn buffer and tagged with a KeyByte type. Each record is decoded into a
 * BackupKey only after its final frame has arrived.
 */
package www.romateck.com.u.backup.get;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.backup.bean.BackupKey;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.utils.HexUtils;

public class CodesGets implements XGets<Integer,List<BackupKey>> {
    @Override
    public List<byte[]> get(Integer k) {
        List<byte[]> list = new ArrayList<>();
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0xA5;
        bytes[1] = (byte) 0x5A;
        bytes[2] = (byte) 2;
        bytes[3] = (byte) 0x0C;
        // The argument fills one byte, so values above 255 keep only their low eight bits.
        bytes[4] = (byte)(int)k;
        bytes[5] = (byte) 0xFF;
        // The check byte is computed while its own slot is still zero.
        bytes[6] = HexUtils.getCheckCode(bytes);

        list.add(bytes);
        return list;

    }

    @Override
    public List<BackupKey> parse(List<BleDataEvent> bleDataEvents) {

        // Total frame count of the record being assembled, taken from that record's first frame;
        // it stays zero until a first frame arrives.
        int tp = 0;
        List<KeyByte> list = new ArrayList<>();
        List<byte[]> listIn = new ArrayList<>();
        for (BleDataEvent event : bleDataEvents) {
            try {
                byte[] bytes = event.data;
                // Offset 3 holds the command byte; frames with any other command are ignored.
                int type = bytes[3] & 0xFF;
                if (type == 0x0d ||type ==0x15 ||type ==0x13 ) {
                    // Payload length is the length byte minus three: a length byte of 15 gives 12
                    // payload bytes, copied from offset 7.
                    int data = (bytes[2] & 0xFF) - 3;
                    // 1-based index of this frame within its record.
                    int startIndex = HexUtils.bytes2Int(bytes, 5, 2);
                    // A first frame starts a new record, so any partial earlier record in listIn
                    // is dropped.
                    if (startIndex == 1) {
                        // Offsets 8-9 are payload bytes 1-2, where the record carries its own
                        // frame count.
                        int allsize = HexUtils.bytes2Int(bytes, 8, 2);
                        tp = allsize;
                        listIn.clear();
                    }
                    byte[] b = new byte[data];
                    System.arraycopy(bytes, 7, b, 0, data);
                    listIn.add(b);
                    // When the last frame arrives, all gathered payloads are joined in order into
                    // one record.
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
                        // Map the command byte to the KeyByte type: 0x0d to 1, 0x15 to 3 and 0x13
                        // to 4.
                        int t = 1;
                        if(type == 0x0d){
                            t = 1;
                        }else if(type == 0x15){
                            t = 3;
                        }else if(type == 0x13){
                            t = 4;
                        }
                        KeyByte keyByte = new KeyByte();
                        keyByte.tmp = tmp;
                        keyByte.type = t;
                        list.add(keyByte);
                    }
                }
            } catch (Exception e) {
                // A frame too short for the offsets read here is logged and skipped, and assembly
                // goes on with the next event.
                e.printStackTrace();
            }
        }
        List<BackupKey> backupDevices = new ArrayList<>();
        try {
            for (KeyByte kb :list){
                byte[] b = kb.tmp;

                int data = b.length;
                int t = kb.type;
                //1 是红外
            if(t == 1){
                try {
                    BackupKey device = new BackupKey();
                    device.key_type = 1;
                    device.buttonname = "";
                    // Record layout: byte 3 device id, byte 4 button id, byte 5 library type,
                    // bytes 6-11 library id, then library data up to, but not including, the final
                    // byte.
                    device.deviceid = b[3] & 0xFF;
                    device.buttonid = b[4] & 0xFF;
                    device.librarytype = b[5] & 0xFF;
                    byte[] librarytype = new byte[6];
                    System.arraycopy(b, 6, librarytype, 0, librarytype.length);
                    device.libraryid = HexUtils.formatHexString(librarytype);
                    // Library data length is the total minus 13, so a 25-byte record gives 12
                    // bytes; a record shorter than 13 bytes throws and is skipped.
                    byte[] devicename = new byte[data - 13];
                    System.arraycopy(b, 12, devicename, 0, devicename.length);
                    device.librarydata = HexUtils.formatHexString(devicename);
                    backupDevices.add(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(t==3){
                try {
                    BackupKey device = new BackupKey();
                    // Bluetooth records become key type 2 with a fixed library type of 3 and
                    // exactly three library data bytes, taken from offsets 5-7.
                    device.key_type = 2;
                    device.buttonname = "";
                    device.deviceid = b[3] & 0xFF;
                    device.buttonid = b[4] & 0xFF;
                    device.librarytype = 3;
                    device.libraryid = "";
                    byte[] devicename = new byte[3];
                    System.arraycopy(b, 5, devicename, 0, devicename.length);
                    device.librarydata = HexUtils.formatHexString(devicename);
                    backupDevices.add(device);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //macro
            else if(t == 4){
                try {
                    BackupKey device = new BackupKey();
                    // Macro records share the infrared layout and become key type 3.
                    device.key_type = 3;
                    device.buttonname = "";
                    device.deviceid = b[3] & 0xFF;
                    device.buttonid = b[4] & 0xFF;
                    device.librarytype = b[5] & 0xFF;
                    byte[] librarytype = new byte[6];
                    System.arraycopy(b, 6, librarytype, 0, librarytype.length);
                    device.libraryid = HexUtils.formatHexString(librarytype);
                    byte[] devicename = new byte[data - 13];
                    System.arraycopy(b, 12, devicename, 0, devicename.length);
                    device.librarydata = HexUtils.formatHexString(devicename);
                    backupDevices.add(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back whatever records were decoded before any failure.
            return backupDevices;
        }
    }

    /**
     * Pairs a joined record with its type code until the second pass decodes it.
     */
    private class KeyByte{
        public byte[] tmp;

        /**
         * 1 为ir
         * 3 为蓝牙
         * 4 为marco
         */
        public int type;
    }
}
