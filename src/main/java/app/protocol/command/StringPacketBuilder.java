/*
 * Builds single A5 5A frames: one of type 0x30 carrying a string's bytes, and an empty end frame
 * of type 0x32. buildStringPackets just delegates to encodeStringPacket, and each method returns a
 * one-element list.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 通用字符串包构造器
 */
public class StringPacketBuilder {

    private List<byte[]> encodeStringPacket(String str) {
        byte[] stringBytes = HexUtils.reformat(str);
        int total = stringBytes.length;
        // The frame is the encoded length plus 5 bytes and is never split; e.g. a 3-byte encoding
        // gives an 8-byte frame whose length byte is 3.
        int bodyLen = 1 + 1 + 1 + 1 + total * 1 + 1;
        byte[] packet = new byte[bodyLen];
        int index = 0;
        packet[index++] = (byte) 0xA5;
        packet[index++] = (byte) 0x5A;
        packet[index++] = (byte) total;
        packet[index++] = (byte) 0x30;
        System.arraycopy(stringBytes, 0, packet, index, stringBytes.length);
        index += total;
        // The checksum is taken over the whole frame while its last byte is still zero.
        packet[index] = HexUtils.getCheckCode(packet);
        List<byte[]> packets = new ArrayList<>();
        packets.add(packet);
        return packets;
    }

    public List<byte[]> buildEndPacket() {
        List<byte[]> result = new ArrayList<>();
        // The end frame has a zero length byte and no payload, so its checksum sits at byte 4.
        byte[] data = new byte[5];
        int index = 0;
        data[index++] = (byte) 0xA5;
        data[index++] = (byte) 0x5A;
        data[index++] = (byte) 0x00;
        data[index++] = 0x32;
        byte checkCode = HexUtils.getCheckCode(data);
        data[index] = checkCode;
        result.add(data);
        return result;
    }

    public List<byte[]> buildStringPackets(String str) {
        return encodeStringPacket(str);
    }
}
