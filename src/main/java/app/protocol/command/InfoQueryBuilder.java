/*
 * Builds the info query frame A5 5A 00 1D, which has no parameters, followed by a check byte
 * computed while that last slot is still zero.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

public class InfoQueryBuilder {
    public List<byte[]> buildFrame() {
        List<byte[]> frames = new ArrayList<>();
        byte[] frame = new byte[5];
        frame[0] = (byte) 0xa5; // 固定头
        frame[1] = (byte) 0x5a;
        // The length is 0 because the frame carries no parameter bytes.
        frame[2] = (byte) 0x00;
        frame[3] = (byte) 0x1D;
        frame[frame.length - 1] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }
}
