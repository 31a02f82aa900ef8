/*
 * Turns BackupKey records back into BLE write frames, using one encoder per key type. Infrared and
 * macro keys share a layout: a record of header fields, library data and a check byte is cut into
 * 12-byte chunks. Each chunk goes in a frame with its own header, 1-based index and check byte,
 * and the two types differ only in the command byte. A Bluetooth key fits one frame whose payload
 * has its own inner check byte. parse flattens all frames into one list, while parse2 keeps each
 * key's frames in a list of their own.
 */
package www.romateck.com.u.backup.set;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.backup.bean.BackupKey;
import www.romateck.com.u.utils.HexUtils;

public class CodesSets implements XSets<List<BackupKey>> {
    private List<byte[]> parseBT(BackupKey data){
        int index = 7;
        // A 17-byte frame: 7 header bytes, a 9-byte payload and a check byte, so the length byte
        // is 12.
        byte[] outs = new byte[index + 10];
        outs[0] = (byte) 0xA5;
        outs[1] = (byte) 0x5A;
        outs[2] = (byte) (outs.length - 5);
        outs[3] = (byte) 0x16;
        outs[4] = (byte) data.position;
        outs[5] = 0;
        // Frame index 1 of a single-frame record.
        outs[6] = 1;
        byte[] textbuff = new byte[10 - 1];
        textbuff[0] = (byte) data.allSize;
        // Payload bytes 1-2 give the record's frame count, fixed at one.
        textbuff[1] = (byte) 0;
        textbuff[2] = (byte) 1;
        textbuff[3] = (byte) data.deviceid;
        textbuff[4] = (byte) data.buttonid;

        // librarydata must be a hex string of at least three bytes, or the copy throws.
        byte[] b = HexUtils.hexStringToBytes(data.librarydata);
        System.arraycopy(b,0,textbuff,5,3);
        // Inner check byte over the payload, computed while slot 8 is still zero.
        textbuff[8] = HexUtils.getCheckCode(textbuff);
        System.arraycopy(textbuff, 0, outs, index, 10 - 1);
        // Outer check byte over the whole frame, whose last slot is still zero at this point.
        outs[index + 10 - 1] = HexUtils.getCheckCode(outs);
        List<byte[]> list = new ArrayList<>();
        list.add(outs);
        return list;
    }

    private List<byte[]> parseIR(BackupKey data){
        byte[] b = HexUtils.hexStringToBytes(data.librarydata);
        int size = b.length;



        // 12 payload bytes per frame: a 20-byte frame less 7 header bytes and 1 check byte.
        int pSize = 20 - 8;
        // Ceiling of the record length over 12: 20 library bytes give a 33-byte record and 3
        // frames.
        int coupleds = (size + 13 + pSize - 1) / pSize;
        byte[] sec = HexUtils.int2Bytes(coupleds,2);

        int size_len = 13 + size;
        byte[] outs = new byte[size_len];
        // Record layout mirrors what CodesGets decodes: allSize, frame count, device id, button
        // id, library type, 6 library id bytes, library data, then a check byte.
        outs[0] = (byte) data.allSize;
        System.arraycopy(sec, 0, outs, 1, sec.length);
        outs[3] = (byte) data.deviceid;
        outs[4] = (byte) data.buttonid;
        outs[5] = (byte) data.librarytype;

        // libraryid must decode to at least six bytes.
        byte[] tmp = HexUtils.hexStringToBytes(data.libraryid);

        System.arraycopy(tmp,0,outs,6,6);

        System.arraycopy(b, 0, outs, 12, size);
        outs[size_len - 1] = HexUtils.getCheckCode(outs);
        List<byte[]> list = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 0;

        for (int i = 0; i < coupleds; i++) {
            startIndex = i * pSize;
            endIndex = startIndex + pSize;
            // The last chunk may be short: in the 33-byte example the chunks are 12, 12 and 9
            // bytes, giving frames of 20, 20 and 17 bytes.
            if (endIndex > size_len) {
                endIndex = size_len;
            }

            int pSize_t = endIndex - startIndex;
            byte[] outs2 = new byte[pSize_t + 8];
            outs2[0] = (byte) 0xA5;
            outs2[1] = 0x5A;
            // Length byte is the frame length minus five; a reader recovers the chunk size by
            // subtracting three from it.
            outs2[2] = (byte) (outs2.length - 5);
            // Command byte 14 is used for infrared keys.
            outs2[3] = 14;
            outs2[4] = (byte) data.position;
            // 1-based frame index in two bytes.
            byte[] Tsec = HexUtils.int2Bytes(i + 1,2);
            System.arraycopy(Tsec, 0, outs2, 5, Tsec.length);

            System.arraycopy(outs, startIndex, outs2, 7, pSize_t);

            outs2[outs2.length - 1] = 0;
            // Check byte over the frame, computed while its last slot is zero.
            outs2[outs2.length - 1] = HexUtils.getCheckCode(outs2);
            list.add(outs2);
        }
        return list;
    }

    private List<byte[]> parseMacrco(BackupKey data){
        byte[] b = HexUtils.hexStringToBytes(data.librarydata);
        int size = b.length;
        int pSize = 20 - 8;
        int coupleds = (size + 13 + pSize - 1) / pSize;
        byte[] sec = HexUtils.int2Bytes(coupleds,2);
        int size_len = 13 + size;
        byte[] outs = new byte[size_len];
        outs[0] = (byte) data.allSize;
        System.arraycopy(sec, 0, outs, 1, sec.length);
        outs[3] = (byte) data.deviceid;
        outs[4] = (byte) data.buttonid;
        outs[5] = (byte) data.librarytype;

        byte[] tmp = HexUtils.hexStringToBytes(data.libraryid);

        System.arraycopy(tmp,0,outs,6,6);

        System.arraycopy(b, 0, outs, 12, size);
        outs[size_len - 1] = HexUtils.getCheckCode(outs);
        List<byte[]> list = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < coupleds; i++) {
            startIndex = i * pSize;
            endIndex = startIndex + pSize;
            if (endIndex > size_len) {
                endIndex = size_len;
            }

            int pSize_t = endIndex - startIndex;
            byte[] outs2 = new byte[pSize_t + 8];
            outs2[0] = (byte) 0xA5;
            outs2[1] = 0x5A;
            outs2[2] = (byte) (outs2.length - 5);
            // Only this command byte, 18, differs from parseIR.
            outs2[3] = 18;
            outs2[4] = (byte) data.position;
            byte[] Tsec = HexUtils.int2Bytes(i + 1,2);
            System.arraycopy(Tsec, 0, outs2, 5, Tsec.length);

            System.arraycopy(outs, startIndex, outs2, 7, pSize_t);

            outs2[outs2.length - 1] = 0;
            outs2[outs2.length - 1] = HexUtils.getCheckCode(outs2);
            list.add(outs2);
        }
        return list;
    }
    @Override
    public List<byte[]> parse(List<BackupKey> data) {
        List<byte[]> list = new ArrayList<>();
        // Keys whose key_type is not 1, 2 or 3 add no frames.
        for (BackupKey device : data) {
            ////1 是红外
            if(device.key_type ==1){
                list.addAll(parseIR(device));
            }else if(device.key_type == 2){
                //2 是蓝牙
                list.addAll(parseBT(device));
            }else if(device.key_type == 3){
                //3 是marco
                list.addAll(parseMacrco(device));
            }
        }
        return list;
    }

    /**
     * Same routing as parse, but keeps one inner list per encoded key; skipped key types add no
     * inner list.
     */
    public List<List<byte[]>> parse2(List<BackupKey> data) {
        List<List<byte[]>> list = new ArrayList<>();
        for (BackupKey device : data) {
            ////1 是红外
            if(device.key_type ==1){
                list.add(parseIR(device));
            }else if(device.key_type == 2){
                //2 是蓝牙
                list.add(parseBT(device));
            }else if(device.key_type == 3){
                //3 是marco
                list.add(parseMacrco(device));
            }
        }
        return list;
    }
}
