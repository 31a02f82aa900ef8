/*
 * Encodes each KeyBean's pulse and flippulse data, with its deviceID, fid and name, into a
 * checksummed body and sends that body in frames of type 0x0E. buildPulsePackets reads
 * RemoteConfig's hasHardwareTwo on each call and picks buildExtendedPulsePackets (60-byte name
 * from reUformat) or buildLegacyPulsePackets (30-byte name from reformat); the two differ only in
 * the name field. The frames of all keys are appended in list order to one list. A pulse over 255
 * bytes throws, so the caller then gets no frames at all, not even those already built for earlier
 * keys.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 脉冲数据包构造器
 */
public class PulsePacketBuilder {

    /**
     * Each KeyBean is sent in its own frames. Byte 4 carries the item number i + 1, and the 2-byte
     * index field numbers the frames of the key from 1.
     */
    public List<byte[]> buildLegacyPulsePackets(List<KeyBean> dataList) {
        List<byte[]> packets = new ArrayList<>();
        int total = dataList.size();
        for (int i = 0; i < total; i++) {
            KeyBean data = dataList.get(i);
            byte[] pulse = HexUtils.reformat(data.pulse);
            byte[] flippulse = HexUtils.reformat(data.flippulse);
            int pulseLen = pulse.length;
            int flipLen = flippulse.length;
            // The fixed part is 46 bytes, and both pulse arrays are added; e.g. a 40-byte pulse
            // and a 40-byte flippulse give 126.
            int bodyLen = 1 + 2 + 1 + 2 + 6 + 30 + 1 + 2 + pulseLen + flipLen + 1;
            byte[] body = new byte[bodyLen];
            int idx = 0;
            body[idx++] = (byte) total;
            // Bytes 1-2 hold the number of frames the body is sent in: one while the frame's length
            // byte can hold it, else 247 body bytes a frame, as KeyDataPacketBuilder sends the same
            // layout.
            int piece = bodyLen + 3 > 255 ? 247 : bodyLen;
            // With bodyLen 126, piece is 126 and count 1. With 200-byte pulses, bodyLen is 446;
            // 449 > 255, so piece is 247 and count is (446 + 246) / 247 = 2.
            int count = (bodyLen + piece - 1) / piece;
            byte[] countBytes = HexUtils.int2Bytes(count, 2);
            body[idx++] = countBytes[0];
            body[idx++] = countBytes[1];
            body[idx++] = (byte) data.deviceID;
            body[idx++] = 0;
            // Body bytes 4 and 5 are the fixed values 0 and 26; they are the 2 bytes counted after
            // deviceID in bodyLen.
            body[idx++] = 26;
            byte[] fid = HexUtils.int2Bytes(data.fid, 6);
            System.arraycopy(fid, 0, body, idx, fid.length);
            idx += 6;
            byte[] name = new byte[30];
            // A null or empty name stays 30 zero bytes; longer encodings are cut to 30 and shorter
            // ones are zero-padded.
            if (!TextUtils.isEmpty(data.keyname)) {
                byte[] bytes = HexUtils.reformat(data.keyname);
                int len = bytes.length > 30 ? 30 : bytes.length;
                System.arraycopy(bytes, 0, name, 0, len);
            }
            System.arraycopy(name, 0, body, idx, 30);
            idx += 30;
            // The pulse length is a single byte, so a pulse over 255 bytes is rejected.
            // flipLen gets 2 bytes.
            if (pulseLen > 255) {
                throw new IllegalArgumentException("pulse too long: " + pulseLen);
            }
            body[idx++] = (byte) pulseLen;   // 脉冲长度
            byte[] flipBytes = HexUtils.int2Bytes(flipLen, 2);
            System.arraycopy(flipBytes, 0, body, idx, 2);
            idx += 2;
            System.arraycopy(pulse, 0, body, idx, pulseLen);
            idx += pulseLen;
            System.arraycopy(flippulse, 0, body, idx, flipLen);
            idx += flipLen;
            // The last body byte is the checksum, taken while that byte was still zero.
            body[idx] = HexUtils.getCheckCode(body);
            for (int j = 0; j < count; j++) {
                // Every piece but the last is 247 bytes; the last holds the rest, e.g. 199 bytes
                // of the 446-byte body.
                int pieceLen = Math.min(piece, bodyLen - j * piece);
                byte[] packet = new byte[5 + 2 + pieceLen + 1];
                idx = 0;
                packet[idx++] = (byte) 0xA5;
                packet[idx++] = 0x5A;
                // The length byte is pieceLen + 3 (two index bytes and the checksum), so a full
                // 247-byte piece gives 250.
                packet[idx++] = (byte) (packet.length - 5);
                packet[idx++] = 0x0E;
                packet[idx++] = (byte) (i + 1);
                byte[] indexBytes = HexUtils.int2Bytes(j + 1, 2);
                System.arraycopy(indexBytes, 0, packet, idx, indexBytes.length);
                idx += 2;
                System.arraycopy(body, j * piece, packet, idx, pieceLen);
                idx += pieceLen;
                packet[idx] = HexUtils.getCheckCode(packet);
                packets.add(packet);
            }
        }
        return packets;
    }

    /**
     * Same layout, split and frames as buildLegacyPulsePackets, with a 60-byte name, so the fixed
     * part is 76 bytes. For example, two 100-byte pulses give 276 bytes; 279 > 255, so the body
     * goes out in pieces of 247 and 29.
     */
    public List<byte[]> buildExtendedPulsePackets(List<KeyBean> dataList) {
        List<byte[]> packets = new ArrayList<>();
        int total = dataList.size();
        for (int i = 0; i < total; i++) {
            KeyBean data = dataList.get(i);
            byte[] pulse = HexUtils.reformat(data.pulse);
            byte[] flippulse = HexUtils.reformat(data.flippulse);
            int pulseLen = pulse.length;
            int flipLen = flippulse.length;
            int bodyLen = 1 + 2 + 1 + 2 + 6 + 60 + 1 + 2 + pulseLen + flipLen + 1;
            byte[] body = new byte[bodyLen];
            int idx = 0;
            body[idx++] = (byte) total;
            // Bytes 1-2 hold the number of frames the body is sent in: one while the frame's length
            // byte can hold it, else 247 body bytes a frame, as KeyDataPacketBuilder sends the same
            // layout.
            int piece = bodyLen + 3 > 255 ? 247 : bodyLen;
            int count = (bodyLen + piece - 1) / piece;
            byte[] countBytes = HexUtils.int2Bytes(count, 2);
            body[idx++] = countBytes[0];
            body[idx++] = countBytes[1];
            body[idx++] = (byte) data.deviceID;
            body[idx++] = 0;
            body[idx++] = 26;
            byte[] fid = HexUtils.int2Bytes(data.fid, 6);
            System.arraycopy(fid, 0, body, idx, fid.length);
            idx += 6;
            byte[] name = new byte[60];
            if (!TextUtils.isEmpty(data.keyname)) {
                byte[] bytes = HexUtils.reUformat(data.keyname);
                int len = bytes.length > 60 ? 60 : bytes.length;
                System.arraycopy(bytes, 0, name, 0, len);
            }
            System.arraycopy(name, 0, body, idx, 60);
            idx += 60;
            // The single-byte pulse length field is guarded as in the legacy builder, after the
            // frame count has already been written.
            if (pulseLen > 255) {
                throw new IllegalArgumentException("pulse too long: " + pulseLen);
            }
            body[idx++] = (byte) pulseLen;   // 脉冲长度
            byte[] flipBytes = HexUtils.int2Bytes(flipLen, 2);
            System.arraycopy(flipBytes, 0, body, idx, 2);
            idx += 2;
            System.arraycopy(pulse, 0, body, idx, pulseLen);
            idx += pulseLen;
            System.arraycopy(flippulse, 0, body, idx, flipLen);
            idx += flipLen;
            body[idx] = HexUtils.getCheckCode(body);
            for (int j = 0; j < count; j++) {
                int pieceLen = Math.min(piece, bodyLen - j * piece);
                byte[] packet = new byte[5 + 2 + pieceLen + 1];
                idx = 0;
                packet[idx++] = (byte) 0xA5;
                packet[idx++] = 0x5A;
                packet[idx++] = (byte) (packet.length - 5);
                packet[idx++] = 0x0E;
                packet[idx++] = (byte) (i + 1);
                byte[] index = HexUtils.int2Bytes(j + 1, 2);
                System.arraycopy(index, 0, packet, idx, index.length);
                idx += 2;
                System.arraycopy(body, j * piece, packet, idx, pieceLen);
                idx += pieceLen;
                packet[idx] = HexUtils.getCheckCode(packet);
                packets.add(packet);
            }
        }
        return packets;
    }

    public List<byte[]> buildPulsePackets(List<KeyBean> dataList) {
        // The hardware check is repeated on every call, so the name size follows RemoteConfig's
        // current answer.
        boolean isNewVersion = RemoteConfig.getInstance().hasHardwareTwo();
        List<byte[]> result;

        if (isNewVersion) {
            // 新版本：按键名60字节
            result = buildExtendedPulsePackets(dataList);
        } else {
            // 旧版本：按键名30字节
            result = buildLegacyPulsePackets(dataList);
        }

        return result;
    }
}
