/*
 * Turns a stored macro into numbered frames for the device. Both builders lay out one buffer as a
 * leading 1, the frame count in two bytes, device id, button id, key count, ten bytes per key from
 * librarydata, a fixed-width button name and a check byte. They then split it into chunks of at
 * most MAXEXPORTLENGTH bytes, each framed like the key-sort frames but with command byte 0x12.
 * get60 and get30 differ only in the name width and the encoder applied to the name, and parse
 * picks one on each call from RemoteConfig.
 */
package www.romateck.com.x.backup.set;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.backup.bean.BackupMacro;
import www.romateck.com.x.utils.HexUtils;

public class MacroSets implements XSets<BackupMacro> {
    // payload bytes carried by a single packet
    private static final int MAXEXPORTLENGTH = 247;

    public List<byte[]> get60(BackupMacro bean){
        List<byte[]> list = new ArrayList<>();
        int keynums = bean.keynum;
        int length = 10 * keynums;
        // Seven fixed bytes: leading 1, two count bytes, device id, button id, key count and check
        // byte. With keynum 20 this is 200 + 60 + 7 = 267, giving 2 frames of 255 and 28 bytes.
        int countTotal = length + 60 + 7;
        int count = countTotal/MAXEXPORTLENGTH + ( countTotal % MAXEXPORTLENGTH > 0 ? 1 : 0);
        byte[] lengthByte = HexUtils.int2Bytes(count, 2);
        byte[] sourceData = new byte[countTotal];
        sourceData[0] = 1;
        System.arraycopy(lengthByte, 0, sourceData, 1, lengthByte.length);
        sourceData[3] = (byte) bean.deviceid;
        sourceData[4] = (byte) bean.buttonid;
        sourceData[5] = (byte) keynums;

        byte[] macroSequenes = HexUtils.hexStringToBytes(bean.librarydata);
        // librarydata must decode to at least 10 * keynum bytes, or arraycopy throws
        // IndexOutOfBoundsException; any bytes beyond that are dropped.
        System.arraycopy(macroSequenes, 0, sourceData, 6, length);

        // A null or empty name leaves the field all zero; a shorter encoded name is zero padded
        // and a longer one is cut to 60 bytes.
        byte[] buttonNameData = new byte[60];
        if(!TextUtils.isEmpty(bean.buttonname)){
            byte[] data = HexUtils.reUformat(bean.buttonname);
            System.arraycopy(data, 0, buttonNameData, 0, data.length > buttonNameData.length ? buttonNameData.length : data.length);
        }
        System.arraycopy(buttonNameData, 0, sourceData, 6+length, buttonNameData.length);

        sourceData[countTotal-1] = HexUtils.getCheckCode(sourceData);

        // Frame i carries buffer bytes from 247*i up to the next boundary or the buffer end, with
        // its 1-based index at positions 5 and 6.
        for (int i = 0; i < count; i++) {
            int startIndex = MAXEXPORTLENGTH * i;
            int endIndex = MAXEXPORTLENGTH * (i + 1);
            if (endIndex > countTotal) {
                endIndex = countTotal;
            }

            int tempCount = endIndex - startIndex;
            int packetLength = tempCount + 8;
            byte[] pakcData = new byte[packetLength];
            pakcData[0] = (byte) 0xa5;
            pakcData[1] = 0x5a;
            pakcData[2] = (byte) (packetLength - 5);
            pakcData[3] = 0x12;
            pakcData[4] = (byte) 0x1;
            lengthByte = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(lengthByte, 0, pakcData, 5, lengthByte.length);
            System.arraycopy(sourceData, startIndex, pakcData, 7, tempCount);
            pakcData[packetLength - 1] = 0;
            byte sum = HexUtils.getCheckCode(pakcData);
            pakcData[packetLength - 1] = sum;
            list.add(pakcData);
        }

        return list;
    }

    public List<byte[]> get30(BackupMacro bean){
        List<byte[]> list = new ArrayList<>();
        int keynums = bean.keynum;
        int length = 10 * keynums;
        // Same layout as get60 but with a 30-byte name: keynum 20 gives 237 bytes, which fits in
        // one 245-byte frame.
        int countTotal = length + 30 + 7;
        int count = countTotal/MAXEXPORTLENGTH + ( countTotal % MAXEXPORTLENGTH > 0 ? 1 : 0);
        byte[] lengthByte = HexUtils.int2Bytes(count, 2);
        byte[] sourceData = new byte[countTotal];
        sourceData[0] = 1;
        System.arraycopy(lengthByte, 0, sourceData, 1, lengthByte.length);
        sourceData[3] = (byte) bean.deviceid;
        sourceData[4] = (byte) bean.buttonid;
        sourceData[5] = (byte) keynums;

        byte[] macroSequenes = HexUtils.hexStringToBytes(bean.librarydata);
        System.arraycopy(macroSequenes, 0, sourceData, 6, length);

        byte[] buttonNameData = new byte[30];
        if(!TextUtils.isEmpty(bean.buttonname)){
            // Unlike get60, the name goes through reformat rather than reUformat before being cut
            // to 30 bytes.
            byte[] data = HexUtils.reformat(bean.buttonname);
            System.arraycopy(data, 0, buttonNameData, 0, data.length > buttonNameData.length ? buttonNameData.length : data.length);
        }
        System.arraycopy(buttonNameData, 0, sourceData, 6+length, buttonNameData.length);

        sourceData[countTotal-1] = HexUtils.getCheckCode(sourceData);

        for (int i = 0; i < count; i++) {
            int startIndex = MAXEXPORTLENGTH * i;
            int endIndex = MAXEXPORTLENGTH * (i + 1);
            if (endIndex > countTotal) {
                endIndex = countTotal;
            }

            int tempCount = endIndex - startIndex;
            int packetLength = tempCount + 8;
            byte[] pakcData = new byte[packetLength];
            pakcData[0] = (byte) 0xa5;
            pakcData[1] = 0x5a;
            pakcData[2] = (byte) (packetLength - 5);
            pakcData[3] = 0x12;
            pakcData[4] = (byte) 0x1;
            lengthByte = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(lengthByte, 0, pakcData, 5, lengthByte.length);
            System.arraycopy(sourceData, startIndex, pakcData, 7, tempCount);
            pakcData[packetLength - 1] = 0;
            byte sum = HexUtils.getCheckCode(pakcData);
            pakcData[packetLength - 1] = sum;
            list.add(pakcData);
        }

        return list;
    }



    @Override
    public List<byte[]> parse(BackupMacro bean) {
        // The check runs on every call, so the layout follows the current RemoteConfig state
        // rather than one fixed when the builder was made.
        if(RemoteConfig.getInstance().hasHardwareTwo()){
            return get60(bean);
        }
        return get30(bean);
    }
}
