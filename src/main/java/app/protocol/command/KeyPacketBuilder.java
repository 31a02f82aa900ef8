/*
 * Turns a list of keys into the frames that upload them, with one record per key. buildPackets
 * chooses the extended layout (60-byte key names, reUformat) or the legacy one (30-byte names,
 * reformat) from RemoteConfig. A key's format value picks one of two paths. One path sends a
 * single fixed-size frame holding three pulse bytes. The other sends a variable record of 4-byte
 * pulse values split into frames of at most 247 record bytes. All frames share one shape: A5 5A,
 * length byte (frame size minus 5), command 0xE, key position, two-byte frame number, payload, and
 * a check byte.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;


import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * Build key-related packets and split them into frames of at most 247 data bytes.
 */
public class KeyPacketBuilder {
    /**
     * Legacy layout: each key adds its own frames in list order, and the list size and each key's
     * index are passed down into the record and frame headers.
     */
    private List<byte[]> buildLegacyPackets(List<KeyBean> keysList) {
        List<byte[]> writes = new ArrayList<>();
        int keysLength = keysList.size();
        for (int keyIndex = 0; keyIndex < keysLength; keyIndex++) {
            KeyBean keyBean = keysList.get(keyIndex);
            // format must be a decimal integer string, or parseInt throws NumberFormatException
            // and no list is returned. A key whose format matches neither type adds no frames, yet
            // keyIndex still advances, so later keys keep their list positions.
            int format = Integer.parseInt(keyBean.format);
            if (format == RemoteConfig.typeAudio) {
                writes.addAll(buildShortKeyFrame(keyBean, keysLength, keyIndex));
            } else if (format == RemoteConfig.typeRemote) {
                writes.addAll(buildSplitFramesCompact(keyBean, keysLength, keyIndex));
            }
        }
        return writes;
    }

    /**
     * Same walk as the legacy path but uses the 60-byte-name builders.
     */
    private List<byte[]> buildExtendedPackets(List<KeyBean> keysList) {
        List<byte[]> writes = new ArrayList<>();
        int keysLength = keysList.size();
        for (int keyIndex = 0; keyIndex < keysLength; keyIndex++) {
            KeyBean keyBean = keysList.get(keyIndex);
            int format = Integer.parseInt(keyBean.format);
            if (format == RemoteConfig.typeAudio) {
                writes.addAll(buildLongKeyFrame(keyBean, keysLength, keyIndex));
            } else if (format == RemoteConfig.typeRemote) {
                writes.addAll(buildSplitFrames(keyBean, keysLength, keyIndex));
            }
        }
        return writes;
    }

    /**
     * Builds the single 46-byte record: key count, fixed bytes 0,1, deviceID, fixed 0,3, six-byte
     * fid at 6, 30-byte name at 12, three pulse bytes at 42, check at 45.
     */
    private List<byte[]> buildShortKeyFrame(KeyBean keyBean, int keysLength, int keyIndex) {
        List<byte[]> writes = new ArrayList<>();
        // pulse is read as a hex string here, and it must decode to at least three bytes or the
        // copy at offset 42 throws.
        byte[] bytes = HexUtils.hexStringToBytes(keyBean.pulse);
        byte[] data = new byte[46];
        // The cast keeps only the low eight bits, so a list of 256 keys writes 0 here.
        data[0] = (byte) keysLength;
        data[1] = 0;
        data[2] = 1;
        data[3] = (byte) keyBean.deviceID;
        data[4] = 0;
        data[5] = 3;
        byte[] byte_fid = HexUtils.int2Bytes(keyBean.fid, 6);
        System.arraycopy(byte_fid, 0, data, 6, byte_fid.length);
        byte[] keyName = new byte[30];
        if (!TextUtils.isEmpty(keyBean.keyname)) {
            byte[] keyname = HexUtils.reformat(keyBean.keyname);
            System.arraycopy(keyname, 0, keyName, 0, keyname.length > keyName.length ? keyName.length : keyname.length);
        }
        System.arraycopy(keyName, 0, data, 12, 30);
        System.arraycopy(bytes, 0, data, 42, 3);
        data[45] = 0x00;
        // Slot 45 is zeroed before the check code is taken, so the record's checksum covers a zero
        // in its own position.
        data[45] = HexUtils.getCheckCode(data);

        // 46 record bytes plus a 7-byte header and 1 check byte gives a 54-byte frame, so byte 2
        // is 49.
        int len = 8 + data.length;
        byte[] bytes1 = new byte[len];
        bytes1[0] = (byte) 0xA5;
        bytes1[1] = (byte) 0x5A;
        bytes1[2] = (byte) (len - 5);
        bytes1[3] = (byte) 0xE;
        // The key's 1-based position in the list, and a frame number that is always 1 because the
        // record fits in one frame.
        bytes1[4] = (byte) (keyIndex + 1);
        byte[] current_pack = HexUtils.int2Bytes(1, 2);
        System.arraycopy(current_pack, 0, bytes1, 5, current_pack.length);

        System.arraycopy(data, 0, bytes1, 7, data.length);
        bytes1[bytes1.length - 1] = 0;
        bytes1[bytes1.length - 1] = HexUtils.getCheckCode(bytes1);
        writes.add(bytes1);
        return writes;
    }

    /**
     * Same as the short frame, but with a 60-byte name at 12, which puts the pulse bytes at 72 and
     * the check byte at 75 in a 76-byte record.
     */
    private List<byte[]> buildLongKeyFrame(KeyBean keyBean, int keysLength, int keyIndex) {
        List<byte[]> writes = new ArrayList<>();
        byte[] bytes = HexUtils.hexStringToBytes(keyBean.pulse);
        byte[] data = new byte[76];
        data[0] = (byte) keysLength;
        data[1] = 0;
        data[2] = 1;
        data[3] = (byte) keyBean.deviceID;
        data[4] = 0;
        data[5] = 3;
        byte[] byte_fid = HexUtils.int2Bytes(keyBean.fid, 6);
        System.arraycopy(byte_fid, 0, data, 6, byte_fid.length);
        byte[] keyName = new byte[60];
        if (!TextUtils.isEmpty(keyBean.keyname)) {
            byte[] keyname = HexUtils.reUformat(keyBean.keyname);
            System.arraycopy(keyname, 0, keyName, 0, keyname.length > keyName.length ? keyName.length : keyname.length);
        }
        System.arraycopy(keyName, 0, data, 12, 60);
        System.arraycopy(bytes, 0, data, 72, 3);
        data[75] = 0x00;
        data[75] = HexUtils.getCheckCode(data);

        int len = 8 + data.length;
        byte[] bytes1 = new byte[len];
        bytes1[0] = (byte) 0xA5;
        bytes1[1] = (byte) 0x5A;
        // Written as a constant: the frame is 76 + 8 = 84 bytes, and 84 - 5 = 79 = 0x4F, which
        // matches the rule the other frames compute.
        bytes1[2] = (byte) 0x4F;
        bytes1[3] = (byte) 0xE;
        bytes1[4] = (byte) (keyIndex + 1);
        byte[] current_pack = HexUtils.int2Bytes(1, 2);
        System.arraycopy(current_pack, 0, bytes1, 5, current_pack.length);

        System.arraycopy(data, 0, bytes1, 7, data.length);
        bytes1[bytes1.length - 1] = 0;
        bytes1[bytes1.length - 1] = HexUtils.getCheckCode(bytes1);
        writes.add(bytes1);
        return writes;
    }

    /**
     * Builds the variable record for the extended layout: an 80-byte header, 4 bytes per pulse, 4
     * per repulse or flippulse value, 4 zero bytes and a check byte. The record is then cut into
     * frames of up to 247 bytes.
     */
    private List<byte[]> buildSplitFrames(KeyBean keyBean, int keysLength, int keyIndex) {
        List<byte[]> writes = new ArrayList<>();
        String[] pulseToString = keyBean.pulse.split(",");
        // A pulse list needs 2 to 499 comma-separated entries, otherwise the key gets no frames at
        // all. String.split drops trailing empty entries, so "100,200," counts as two.
        if (pulseToString == null || pulseToString.length <= 1
                || pulseToString.length >= 500) {
            return writes;
        }
        byte[] pulseArr = new byte[pulseToString.length * 4];
        for (int j = 0; j < pulseToString.length; j++) {
            String pulse = pulseToString[j];
            // An empty entry in the middle, as in "100,,200", leaves its 4 bytes zero while still
            // taking a slot. A non-numeric entry makes parseInt throw.
            if (!TextUtils.isEmpty(pulse)) {
                byte[] bytes = HexUtils.int2Bytes(Integer.parseInt(pulse), 4);
                System.arraycopy(bytes, 0, pulseArr, j * 4, bytes.length);
            }
        }
        String repulse = keyBean.repulse;
        String flippulse = keyBean.flippulse;
        // 1 = repulse, 2 = flippulse, 0 = neither
        int repulseType = 0;
        String target = null;
        // repulse wins when both are set, and flippulse is used only when repulse is null or
        // empty.
        if (!TextUtils.isEmpty(repulse)) {
            repulseType = 1;
            target = repulse;
        } else if (!TextUtils.isEmpty(flippulse)) {
            repulseType = 2;
            target = flippulse;
        }
        byte[] repulseArr = null;
        if (!TextUtils.isEmpty(target)) {
            String[] repulseToString = target.split(",");
            // A target with one entry or 500 or more entries leaves repulseArr null. The length
            // field is then 0 while byte 76 still records the chosen type.
            if (repulseToString != null && repulseToString.length > 1
                    && repulseToString.length < 500) {
                repulseArr = new byte[repulseToString.length * 4];
                for (int j = 0; j < repulseToString.length; j++) {
                    if (TextUtils.isEmpty(repulseToString[j])) {
                        continue;
                    }
                    byte[] bytes = HexUtils.int2Bytes(Integer.parseInt(repulseToString[j]), 4);
                    System.arraycopy(bytes, 0, repulseArr, j * 4, bytes.length);
                }
            }
        }
        int repulseLength = repulseArr == null ? 0 : repulseArr.length;
        int pulseLength = pulseArr.length;

        // 80 header bytes + pulses + repulses + 4 zero bytes + 1 check byte. For example, 3 pulses
        // and no repulse give 85 + 12 = 97.
        int dataLen = 85 + pulseLength + repulseLength;
        // Ceiling division. A dataLen of 97 gives 1 frame, and 485 (100 pulses) gives (485 + 246)
        // / 247 = 2 frames carrying 247 and 238 bytes.
        int packetCount = (dataLen + 247 - 1) / 247;
        byte[] packetCountBytes = HexUtils.int2Bytes(packetCount, 2);
        byte[] keyPacket = new byte[dataLen];
        keyPacket[0] = (byte) keysLength;
        System.arraycopy(packetCountBytes, 0, keyPacket, 1, packetCountBytes.length);
        keyPacket[3] = (byte) keyBean.deviceID;
        keyPacket[4] = (byte) keyBean.keyID;
        keyPacket[5] = (byte) 0xD;
        byte[] byte_fid = HexUtils.int2Bytes(keyBean.fid, 6);
        System.arraycopy(byte_fid, 0, keyPacket, 6, byte_fid.length);
        byte[] keyName = new byte[60];
        if (!TextUtils.isEmpty(keyBean.keyname)) {
            byte[] keyname = HexUtils.reUformat(keyBean.keyname);
            System.arraycopy(keyname, 0, keyName, 0, keyname.length > keyName.length ? keyName.length : keyname.length);
        }
        System.arraycopy(keyName, 0, keyPacket, 12, keyName.length);
        // Both length fields count bytes, not entries, so 100 pulses are recorded as 400.
        byte[] pulse_length = HexUtils.int2Bytes(pulseLength, 2);
        byte[] repulse_length = HexUtils.int2Bytes(repulseLength, 2);
        System.arraycopy(pulse_length, 0, keyPacket, 72, 2);
        System.arraycopy(repulse_length, 0, keyPacket, 74, 2);
        keyPacket[76] = (byte) repulseType;

        // fre is parsed as a decimal integer into three bytes at 77 to 79. An empty or non-numeric
        // fre throws before any frame is built.
        byte[] byte_fre = HexUtils.int2Bytes(Integer.parseInt(keyBean.fre), 3);
        System.arraycopy(byte_fre, 0, keyPacket, 77, byte_fre.length);

        System.arraycopy(pulseArr, 0, keyPacket, 80, pulseArr.length);
        if (repulseLength > 0) {
            System.arraycopy(repulseArr, 0, keyPacket, 80 + pulseLength, repulseArr.length);
        }
        byte[] bytes = new byte[4];
        // Four zero bytes follow the pulse data. The new array is already zero, so this keeps that
        // span explicitly empty.
        System.arraycopy(bytes, 0, keyPacket, 80 + pulseLength + repulseLength, bytes.length);
        // The record's own check slot is zeroed, then filled from a checksum over the whole
        // record, before it is split.
        keyPacket[keyPacket.length - 1] = (byte) 0x0;
        keyPacket[keyPacket.length - 1] = HexUtils.getCheckCode(keyPacket);
        // Each frame carries a slice [start, end) of the record. A full 247-byte slice gives a
        // 255-byte frame whose length byte is 250, which still fits in one unsigned byte.
        for (int k = 0; k < packetCount; k++) {
            int start = k * 247;
            int end = start + 247;
            if (end > dataLen) {
                end = dataLen;
            }
            int len = end - start;
            int total_len = 8 + len;
            byte[] bs = new byte[total_len];
            bs[0] = (byte) 0xA5;
            bs[1] = (byte) 0x5A;
            bs[2] = (byte) (total_len - 5);
            bs[3] = (byte) 0xE;
            // Every frame of one key carries the same key position, and the frame number at bytes
            // 5 and 6 counts from 1, which lets the receiver reassemble the slices.
            bs[4] = (byte) (keyIndex + 1);

            byte[] current_pack = HexUtils.int2Bytes((k + 1), 2);
            System.arraycopy(current_pack, 0, bs, 5, current_pack.length);

            System.arraycopy(keyPacket, start, bs, 7, len);
            bs[bs.length - 1] = (byte) 0x0;
            // Each frame gets its own check code, separate from the record checksum carried in its
            // last slice.
            bs[bs.length - 1] = HexUtils.getCheckCode(bs);
            writes.add(bs);
        }

        return writes;
    }

    /**
     * The legacy counterpart of the split builder: a 30-byte name encoded with reformat, so the
     * header ends at 50 instead of 80. Pulse validation, repulse choice and framing follow the
     * same rules.
     */
    private List<byte[]> buildSplitFramesCompact(KeyBean keyBean, int keysLength, int keyIndex) {
        List<byte[]> writes = new ArrayList<>();
        String[] pulseToString = keyBean.pulse.split(",");
        if (pulseToString == null || pulseToString.length <= 1
                || pulseToString.length >= 500) {
            return writes;
        }
        byte[] pulseArr = new byte[pulseToString.length * 4];
        for (int j = 0; j < pulseToString.length; j++) {
            String pulse = pulseToString[j];
            if (!TextUtils.isEmpty(pulse)) {
                byte[] bytes = HexUtils.int2Bytes(Integer.parseInt(pulse), 4);
                System.arraycopy(bytes, 0, pulseArr, j * 4, bytes.length);
            }
        }
        String repulse = keyBean.repulse;
        String flippulse = keyBean.flippulse;
        // 1 = repulse, 2 = flippulse, 0 = neither
        int repulseType = 0;
        String target = null;
        if (!TextUtils.isEmpty(repulse)) {
            repulseType = 1;
            target = repulse;
        } else if (!TextUtils.isEmpty(flippulse)) {
            repulseType = 2;
            target = flippulse;
        }
        byte[] repulseArr = null;
        if (!TextUtils.isEmpty(target)) {
            String[] repulseToString = target.split(",");
            if (repulseToString != null && repulseToString.length > 1
                    && repulseToString.length < 500) {
                repulseArr = new byte[repulseToString.length * 4];
                for (int j = 0; j < repulseToString.length; j++) {
                    if (TextUtils.isEmpty(repulseToString[j])) {
                        continue;
                    }
                    byte[] bytes = HexUtils.int2Bytes(Integer.parseInt(repulseToString[j]), 4);
                    System.arraycopy(bytes, 0, repulseArr, j * 4, bytes.length);
                }
            }
        }
        int repulseLength = repulseArr == null ? 0 : repulseArr.length;
        int pulseLength = pulseArr.length;

        // 50 header bytes + pulses + repulses + 4 zero bytes + 1 check byte. For example, 3 pulses
        // give 55 + 12 = 67, which fits in one frame.
        int dataLen = 55 + pulseLength + repulseLength;
        int packetCount = (dataLen + 247 - 1) / 247;
        byte[] packetCountBytes = HexUtils.int2Bytes(packetCount, 2);
        byte[] keyPacket = new byte[dataLen];
        keyPacket[0] = (byte) keysLength;
        System.arraycopy(packetCountBytes, 0, keyPacket, 1, packetCountBytes.length);
        keyPacket[3] = (byte) keyBean.deviceID;
        keyPacket[4] = (byte) keyBean.keyID;
        keyPacket[5] = (byte) 0xD;
        byte[] byte_fid = HexUtils.int2Bytes(keyBean.fid, 6);
        System.arraycopy(byte_fid, 0, keyPacket, 6, byte_fid.length);
        byte[] keyName = new byte[30];
        if (!TextUtils.isEmpty(keyBean.keyname)) {
            byte[] keyname = HexUtils.reformat(keyBean.keyname);
            System.arraycopy(keyname, 0, keyName, 0, keyname.length > keyName.length ? keyName.length : keyname.length);
        }
        System.arraycopy(keyName, 0, keyPacket, 12, keyName.length);

        byte[] pulse_length = HexUtils.int2Bytes(pulseLength, 2);
        byte[] repulse_length = HexUtils.int2Bytes(repulseLength, 2);
        // Lengths sit at 42 and 44, the type at 46 and fre at 47 to 49, all 30 bytes earlier than
        // in the extended record.
        System.arraycopy(pulse_length, 0, keyPacket, 42, 2);
        System.arraycopy(repulse_length, 0, keyPacket, 44, 2);
        keyPacket[46] = (byte) repulseType;

        byte[] byte_fre = HexUtils.int2Bytes(Integer.parseInt(keyBean.fre), 3);
        System.arraycopy(byte_fre, 0, keyPacket, 47, byte_fre.length);

        System.arraycopy(pulseArr, 0, keyPacket, 50, pulseArr.length);
        if (repulseLength > 0) {
            System.arraycopy(repulseArr, 0, keyPacket, 50 + pulseLength, repulseArr.length);
        }
        byte[] bytes = new byte[4];
        System.arraycopy(bytes, 0, keyPacket, 50 + pulseLength + repulseLength, bytes.length);
        keyPacket[keyPacket.length - 1] = (byte) 0x0;
        keyPacket[keyPacket.length - 1] = HexUtils.getCheckCode(keyPacket);
        for (int k = 0; k < packetCount; k++) {
            int start = k * 247;
            int end = start + 247;
            if (end > dataLen) {
                end = dataLen;
            }
            int len = end - start;
            int total_len = 8 + len;
            byte[] bs = new byte[total_len];
            bs[0] = (byte) 0xA5;
            bs[1] = (byte) 0x5A;
            bs[2] = (byte) (total_len - 5);
            bs[3] = (byte) 0xE;
            bs[4] = (byte) (keyIndex + 1);

            byte[] current_pack = HexUtils.int2Bytes((k + 1), 2);
            System.arraycopy(current_pack, 0, bs, 5, current_pack.length);

            System.arraycopy(keyPacket, start, bs, 7, len);
            bs[bs.length - 1] = (byte) 0x0;
            bs[bs.length - 1] = HexUtils.getCheckCode(bs);
            writes.add(bs);
        }

        return writes;
    }

    /**
     * The returned frames are grouped per key in list order, and each key's split frames are in
     * frame-number order.
     */
    public List<byte[]> buildPackets(List<KeyBean> keysList) {
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return buildExtendedPackets(keysList);
        }
        return buildLegacyPackets(keysList);
    }
}
