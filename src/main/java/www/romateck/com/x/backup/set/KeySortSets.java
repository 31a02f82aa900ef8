/*
 * Splits a key-sort message into numbered frames for the device. parse decodes bean.msg with
 * hexStringToBytes and builds one buffer: a leading 1, the total frame count in two bytes, the
 * device id, the decoded message and a check byte. It then cuts that buffer into chunks of at most
 * MAXEXPORTLENGTH bytes and wraps each chunk in a fixed header, a length byte, a 1-based frame
 * index and its own check byte.
 */
package www.romateck.com.x.backup.set;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.backup.bean.BackupkeySort;
import www.romateck.com.x.utils.HexUtils;

public class KeySortSets implements XSets<BackupkeySort> {
    // payload bytes carried by a single packet
    private static final int MAXEXPORTLENGTH = 247;

    @Override
    public List<byte[]> parse(BackupkeySort bean) {
        byte[] data = HexUtils.hexStringToBytes(bean.msg);
        // Five extra bytes: the leading 1, two count bytes, the device id and the trailing check
        // byte.
        int countTotal = data.length + 5;
        // Ceiling division: a 500-byte message gives countTotal 505, and 505/247 = 2 plus 1 for
        // the remainder of 11, so 3 frames.
        int count = countTotal/MAXEXPORTLENGTH + ( countTotal % MAXEXPORTLENGTH > 0 ? 1 : 0);
        byte[] lengthByte = HexUtils.int2Bytes(count, 2);
        byte[] sourceData = new byte[countTotal];
        sourceData[0] = 1;
        System.arraycopy(lengthByte, 0, sourceData, 1, lengthByte.length);
        sourceData[3] = (byte) bean.deviceid;
        System.arraycopy(data, 0, sourceData, 4, data.length);
        // The last slot is still zero from allocation when getCheckCode reads the whole buffer.
        sourceData[countTotal-1] = HexUtils.getCheckCode(sourceData);
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int startIndex = MAXEXPORTLENGTH * i;
            int endIndex = MAXEXPORTLENGTH * (i + 1);
            if (endIndex > countTotal) {
                endIndex = countTotal;
            }

            int tempCount = endIndex - startIndex;
            // Seven header bytes come before the chunk and one check byte after it; for 505 bytes
            // the frames are 255, 255 and 19 bytes long.
            int packetLength = tempCount + 8;
            byte[] pakcData = new byte[packetLength];
            pakcData[0] = (byte) 0xa5;
            pakcData[1] = 0x5a;
            // Frame size minus five; a full 255-byte frame stores 250, which reads back as -6 in a
            // Java byte.
            pakcData[2] = (byte) (packetLength - 5);
            pakcData[3] = 'a';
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
}
