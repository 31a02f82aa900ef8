/*
 * Turns an infrared code into command 0x0F frames from one of three sources: comma-separated pulse
 * values, a hex string, or raw bytes with a key id. The first two share one payload layout: 0x01,
 * a two-byte frame count, zero fields, a two-byte code length, a mode byte, a three-byte
 * frequency, the code, four zero bytes and a check byte. The raw form puts keyID at byte 5 and the
 * bytes at offset 12. Every payload is cut into slices of at most 247 bytes, framed as A5 5A, len
 * - 5, 0x0F, 0x01, a two-byte 1-based index, the slice and a check byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 红外码库命令组包（0F）
 */
public class IrCodePacketBuilder {

    /**
     * 根据按键的脉冲字符串（逗号分隔的整数）构建红外数据包信息
     * 每个脉冲值占4字节
     */
    public List<byte[]> buildIrCodePackets(KeyBean bean) {
        // Only the text before the first '&' is used, and anything after it is dropped.
        String[] ir = bean.pulse.split("&");
        String pulseStr = "";
        if (ir != null && ir.length > 0) {
            pulseStr = ir[0];
        }

        String[] ppList = pulseStr.split(",");
        List<byte[]> packets = new ArrayList<>();
        // With one value or fewer, for example an empty pulse string, the method returns an empty
        // list and sends nothing.
        if (ppList == null || ppList.length <= 1) {
            return packets;
        }

        int currentSize = 4 * ppList.length;
        byte[] pp = new byte[currentSize];

        for (int i = 0; i < ppList.length; i++) {
            // Each value must parse as a decimal int, or Integer.parseInt throws
            // NumberFormatException. Each value is written as 4 bytes, so "9000,4500,560" becomes
            // 12 bytes.
            int t = Integer.parseInt(ppList[i]);
            byte[] t_bytes = HexUtils.int2Bytes(t, 4);
            System.arraycopy(t_bytes, 0, pp, i * 4, t_bytes.length);
        }

        // The payload is 20 header bytes, the pulses, 4 trailing zero bytes and 1 check byte. For
        // example, 12 pulse bytes give a len of 37 and one 45-byte frame.
        int len = 25 + pp.length;

        int APDU = 247;
        // Adding 246 before dividing by 247 rounds up, the same ceiling the other builders compute
        // with a modulo test.
        int packagesNum = (len + APDU - 1) / APDU;
        byte packageNumber[] = HexUtils.int2Bytes(packagesNum, 2);
        byte temp[] = new byte[len];
        temp[0] = 0x01;
        System.arraycopy(packageNumber, 0, temp, 1, packageNumber.length);
        temp[3] = 0x00;
        temp[4] = 0x00;
        temp[5] = 0x00;

        byte lastfre[] = new byte[6];
        System.arraycopy(lastfre, 0, temp, 6, lastfre.length);

        // Bytes 12-13 carry the code length in bytes, not the pulse count, and bytes 14-15 stay
        // zero.
        byte fotlen[] = HexUtils.int2Bytes(pp.length, 2);

        byte rptlen[] = HexUtils.int2Bytes(0, 2);
        System.arraycopy(fotlen, 0, temp, 12, fotlen.length);
        System.arraycopy(rptlen, 0, temp, 14, rptlen.length);
        temp[16] = 0x00;

        // bean.fre must be a decimal integer, and it is stored in three bytes at offsets 17-19.
        int fre = Integer.parseInt(bean.fre);
        byte fres[] = HexUtils.int2Bytes(fre, 3);
        System.arraycopy(fres, 0, temp, 17, fres.length);
        System.arraycopy(pp, 0, temp, 20, pp.length);

        byte fot[] = new byte[4];
        System.arraycopy(fot, 0, temp, 20 + pp.length, fot.length);

        // Zeroing the slot first means the check is computed with the last byte as zero.
        temp[len - 1] = 0x00;
        temp[len - 1] = HexUtils.getCheckCode(temp);

        for (int i = 0; i < packagesNum; i++) {
            // Every frame except the last copies a full 247 bytes; the last copies the remainder,
            // len - 247 * i.
            currentSize = APDU * i + APDU > len ? len - APDU * i : APDU;
            int packetLen = 8 + currentSize;
            byte[] subpackage = new byte[packetLen];
            subpackage[0] = (byte) 0xA5;
            subpackage[1] = (byte) 0x5A;
            subpackage[2] = (byte) (packetLen - 5);
            subpackage[3] = (byte) 0x0F;
            subpackage[4] = (byte) 0x01;
            byte[] packageNum = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(packageNum, 0, subpackage, 5, packageNum.length);
            System.arraycopy(temp, i * APDU, subpackage, 7, currentSize);
            int checkCodeIndex = subpackage.length - 1;
            subpackage[checkCodeIndex] = 0;
            subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);
            packets.add(subpackage);
        }
        return packets;
    }

    /**
     * 根据十六进制码构建红外数据包信息
     */
    public List<byte[]> buildHexCodePackets(String code) {
        // The decoded bytes form the code body as they are, and their count is written to bytes
        // 12-13.
        byte[] hexcode = HexUtils.hexStringToBytes(code);
        int codelen = hexcode.length;
        int len = 25 + codelen;

        int APDU = 247;
        int packagesNum = (len + APDU - 1) / APDU;
        byte packageNumber[] = HexUtils.int2Bytes(packagesNum, 2);
        byte temp[] = new byte[len];
        temp[0] = 0x01;
        System.arraycopy(packageNumber, 0, temp, 1, packageNumber.length);
        temp[3] = 0x00;
        temp[4] = 0x00;
        temp[5] = 0x00;

        byte lastfre[] = new byte[6];
        System.arraycopy(lastfre, 0, temp, 6, lastfre.length);

        byte fotlen[] = HexUtils.int2Bytes(codelen, 2);

        byte rptlen[] = new byte[2];
        System.arraycopy(fotlen, 0, temp, 12, fotlen.length);
        System.arraycopy(rptlen, 0, temp, 14, rptlen.length);

        // Byte 16 is 0x10 here, while the pulse form writes 0x00, and the frequency is fixed
        // rather than read from a bean.
        temp[16] = 0x10;

        // 默认38k频率
        int fre = 38000;
        byte fres[] = HexUtils.int2Bytes(fre, 3);
        System.arraycopy(fres, 0, temp, 17, fres.length);

        System.arraycopy(hexcode, 0, temp, 20, hexcode.length);

        byte fot[] = new byte[4];
        System.arraycopy(fot, 0, temp, 20 + hexcode.length, fot.length);

        temp[len - 1] = 0x00;
        temp[len - 1] = HexUtils.getCheckCode(temp);

        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < packagesNum; i++) {
            int currentSize = APDU * i + APDU > len ? len - APDU * i : APDU;
            int packetLen = 8 + currentSize;
            byte[] subpackage = new byte[packetLen];
            subpackage[0] = (byte) 0xA5;
            subpackage[1] = (byte) 0x5A;
            subpackage[2] = (byte) (packetLen - 5);
            subpackage[3] = (byte) 0x0F;
            subpackage[4] = (byte) 0x01;
            byte[] packageNum = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(packageNum, 0, subpackage, 5, packageNum.length);
            System.arraycopy(temp, i * APDU, subpackage, 7, currentSize);
            int checkCodeIndex = subpackage.length - 1;
            subpackage[checkCodeIndex] = 0;
            subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);
            packets.add(subpackage);
        }
        return packets;
    }

    /**
     * 使用原始码数据构建数据包，keyID 写在第6字节
     */
    public List<byte[]> buildRawCodePackets(int keyID, byte[] lens) {
        // The payload is 12 header bytes, the raw bytes and one check byte. A 240-byte input gives
        // a len of 253, sent as two frames carrying 247 and 6 payload bytes.
        int len = 13 + lens.length;
        int APDU = 247;
        int packagesNum = (len + APDU - 1) / APDU;
        byte packageNumber[] = HexUtils.int2Bytes(packagesNum, 2);
        byte temp[] = new byte[len];

        temp[0] = 0x01;
        System.arraycopy(packageNumber, 0, temp, 1, packageNumber.length);
        temp[3] = 0x00;
        temp[4] = 0x00;
        // Only the low 8 bits of keyID are kept.
        temp[5] = (byte) keyID;
        byte lastfre[] = new byte[6];
        System.arraycopy(lastfre, 0, temp, 6, lastfre.length);

        System.arraycopy(lens, 0, temp, 12, lens.length);
        temp[len - 1] = 0x00;
        temp[len - 1] = HexUtils.getCheckCode(temp);

        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < packagesNum; i++) {
            int currentSize = APDU * i + APDU > len ? len - APDU * i : APDU;
            int packetLen = 8 + currentSize;
            byte[] subpackage = new byte[packetLen];
            subpackage[0] = (byte) 0xA5;
            subpackage[1] = (byte) 0x5A;
            subpackage[2] = (byte) (packetLen - 5);
            subpackage[3] = (byte) 0x0F;
            subpackage[4] = (byte) 0x01;
            byte[] packageNum = HexUtils.int2Bytes((i + 1), 2);
            System.arraycopy(packageNum, 0, subpackage, 5, packageNum.length);
            System.arraycopy(temp, i * APDU, subpackage, 7, currentSize);
            int checkCodeIndex = subpackage.length - 1;
            subpackage[checkCodeIndex] = 0;
            subpackage[checkCodeIndex] = HexUtils.getCheckCode(subpackage);
            packets.add(subpackage);
        }
        return packets;
    }
}
