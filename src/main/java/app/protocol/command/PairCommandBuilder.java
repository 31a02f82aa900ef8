/*
 * Builds one seven-byte 0x4F frame: A5 5A, the value 2 (len - 5, the same rule the multi-frame
 * builders use), the command, deviceID and keyID (low 8 bits each), and a check byte computed
 * while the last slot is still zero.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 4F 命令组包
 */
public class PairCommandBuilder {

    /**
     * 命令帧: A5 5A 02 4F deviceID keyID Check
     */
    public List<byte[]> buildPairFrame(int deviceID, int keyID) {
        List<byte[]> packets = new ArrayList<>();
        byte[] frame = new byte[7];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x5A;
        frame[2] = (byte) 0x02;
        frame[3] = (byte) 0x4F;
        frame[4] = (byte) deviceID;
        frame[5] = (byte) keyID;
        frame[6] = HexUtils.getCheckCode(frame);
        packets.add(frame);
        return packets;
    }
}
