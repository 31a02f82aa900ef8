/*
 * Serializes one BackupSource into a record whose size depends on sourcenum, then splits it into
 * 247-byte packets framed with command byte 0x46. parse chooses get60 (48-byte source entries)
 * when RemoteConfig reports hasHardwareTwo(), otherwise get30 (27-byte entries). The record holds
 * an 8-byte header, one entry per source decoded from menu_msg, four 9-byte key slots, a 71-byte
 * block and a check byte. Every decoded hex string must supply at least as many bytes as are
 * copied from it, or System.arraycopy throws.
 */
package www.romateck.com.x.backup.set;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.backup.bean.BackupSource;
import www.romateck.com.x.utils.HexUtils;

public class InputSets implements XSets<BackupSource> {
    @Override
    public List<byte[]> parse(BackupSource entity) {

        if (RemoteConfig.getInstance().hasHardwareTwo())
            return get60(entity);
        return get30(entity);
    }

    private List<byte[]> get30(BackupSource mediaSource) {
        // For n sources, entries start at 8, key slots at 8 + 27n and the 71-byte block at 8 + 27n
        // + 36. key_num is the total record length, that offset + 72. With n = 2 this gives 62, 98
        // and 170 bytes: one packet.
        int media_num = mediaSource.sourcenum;
        int media_start = 8 + media_num * 27;
        int key_start = media_start + 9 * 4;
        int key_num = key_start + 71 + 1;
        // For example, n = 7 gives 305 bytes, and (305 + 246) / 247 = 2 packets.
        int packet = (key_num + 247 - 1) / 247;// 数据包个数
        byte[] crcbits = HexUtils.int2Bytes(packet, 2);
        byte[] mediasource = new byte[key_num];
        mediasource[0] = 0x01;
        System.arraycopy(crcbits, 0, mediasource, 1, 2);
        mediasource[3] = (byte) mediaSource.deviceid; // 设备ID
        mediasource[4] = (byte) mediaSource.sourcetype; // 媒体源类型
        mediasource[5] = (byte) media_num; // 媒体源组数量
        mediasource[6] = (byte) mediaSource.startposition; // 开始位置
        mediasource[7] = (byte) mediaSource.restartposition; // 后重启位置
        // With zero sources menu_msg is not read, and the key slots start right at byte 8.
        if (media_num > 0) {
            byte[] MEDIA_MSG = HexUtils
                    .hexStringToBytes(mediaSource.menu_msg); // 代码转码
            // menu_msg must decode to at least 27 × n bytes; any extra bytes are ignored.
            System.arraycopy(MEDIA_MSG, 0, mediasource, 8, media_num * 27);
        }
        byte[] key_start_msg = HexUtils
                .hexStringToBytes(mediaSource.key_start); // 代码转码
        // key_start, key_up and key_down fill the slots at media_start, +9 and +18. The fourth
        // slot, +27 to +35, stays zero in this layout.
        System.arraycopy(key_start_msg, 0, mediasource, media_start, 9);
        byte[] key_up_msg = HexUtils
                .hexStringToBytes(mediaSource.key_up); // 代码转码
        System.arraycopy(key_up_msg, 0, mediasource, media_start + 9, 9);
        byte[] key_down_msg = HexUtils
                .hexStringToBytes(mediaSource.key_down); // 代码转码
        System.arraycopy(key_down_msg, 0, mediasource, media_start + 9 * 2, 9);
        byte[] key_num_msg = HexUtils
                .hexStringToBytes(mediaSource.key_num); // 代码转码
        // key_num fills the 71 bytes from key_start, right before the check position.
        System.arraycopy(key_num_msg, 0, mediasource, key_start, 71);
        // The check is computed while the last slot is still zero from allocation.
        mediasource[mediasource.length - 1] = HexUtils.getCheckCode(mediasource);

        List<byte[]> list = new ArrayList<>();

        // Chunks of up to 247 bytes. Each packet is the chunk length + 8, with byte 4 fixed at 1
        // and bytes 5–6 numbered from 1. The check slot is still zero from allocation when
        // getCheckCode runs.
        for (int i = 0; i < packet; i++) {
            int startPos = 247 * i;
            int endPos = 247 * (i + 1);
            if (endPos > mediasource.length)
                endPos = mediasource.length;
            byte[] packath = new byte[endPos - startPos + 8];
            packath[0] = (byte) 0xA5;
            packath[1] = (byte) 0x5A;
            packath[2] = (byte) (packath.length - 5);
            // 0x46 is the command byte in both layouts.
            packath[3] = (byte) 0x46;
            packath[4] = (byte) 0x01;
            byte[] sn_t = HexUtils.int2Bytes(i + 1, 2);// 序号
            System.arraycopy(sn_t, 0, packath, 5, sn_t.length);
            System.arraycopy(mediasource, startPos, packath, 7, packath.length - 8);// 减去7字节包头和1字节校验
            packath[packath.length - 1] = HexUtils.getCheckCode(packath);

            list.add(packath);
        }

        return list;
    }

    /**
     * Same shape with 48-byte source entries, and a fourth key slot, key_end, at media_start + 27.
     * The 71 bytes from key_start are not written here and stay zero. For n = 2 this gives 104,
     * 140 and 212 bytes: one 220-byte packet with length byte 215.
     */
    private List<byte[]> get60(BackupSource mediaSource) {
        int media_num = mediaSource.sourcenum;
        int media_start = 8 + media_num * 48;
        int key_start = media_start + 9 * 4;
        int key_num = key_start + 71 + 1;
        int packet = (key_num + 247 - 1) / 247;// 数据包个数
        byte[] crcbits = HexUtils.int2Bytes(packet, 2);
        byte[] mediasource = new byte[key_num];
        mediasource[0] = 0x01;
        System.arraycopy(crcbits, 0, mediasource, 1, 2);
        mediasource[3] = (byte) mediaSource.deviceid; // 设备ID
        mediasource[4] = (byte) mediaSource.sourcetype; // 媒体源类型
        mediasource[5] = (byte) media_num; // 媒体源组数量
        mediasource[6] = (byte) mediaSource.startposition; // 开始位置
        mediasource[7] = (byte) mediaSource.restartposition; // 后重启位置
        if (media_num > 0) {
            byte[] MEDIA_MSG = HexUtils
                    .hexStringToBytes(mediaSource.menu_msg); // 代码转码
            // menu_msg must decode to at least 48 × n bytes.
            System.arraycopy(MEDIA_MSG, 0, mediasource, 8, media_num * 48);
        }
        byte[] key_start_msg = HexUtils
                .hexStringToBytes(mediaSource.key_start); // 代码转码
        System.arraycopy(key_start_msg, 0, mediasource, media_start, 9);
        byte[] key_up_msg = HexUtils
                .hexStringToBytes(mediaSource.key_up); // 代码转码
        System.arraycopy(key_up_msg, 0, mediasource, media_start + 9, 9);
        byte[] key_down_msg = HexUtils
                .hexStringToBytes(mediaSource.key_down); // 代码转码
        System.arraycopy(key_down_msg, 0, mediasource, media_start + 9 * 2, 9);
        byte[] key_end_msg = HexUtils
                .hexStringToBytes(mediaSource.key_end); // 代码转码
        System.arraycopy(key_end_msg, 0, mediasource, media_start + 9 * 3, 9);
        // The check covers the zero 71-byte block and the still-zero last slot.
        mediasource[mediasource.length - 1] = HexUtils.getCheckCode(mediasource);

        List<byte[]> list = new ArrayList<>();

        for (int i = 0; i < packet; i++) {
            int startPos = 247 * i;
            int endPos = 247 * (i + 1);
            if (endPos > mediasource.length)
                endPos = mediasource.length;
            byte[] packath = new byte[endPos - startPos + 8];
            packath[0] = (byte) 0xA5;
            packath[1] = (byte) 0x5A;
            packath[2] = (byte) (packath.length - 5);
            packath[3] = (byte) 0x46;
            packath[4] = (byte) 0x01;
            byte[] sn_t = HexUtils.int2Bytes(i + 1, 2);// 序号
            System.arraycopy(sn_t, 0, packath, 5, sn_t.length);
            System.arraycopy(mediasource, startPos, packath, 7, packath.length - 8);// 减去7字节包头和1字节校验
            packath[packath.length - 1] = HexUtils.getCheckCode(packath);

            list.add(packath);
        }

        return list;
    }
}
