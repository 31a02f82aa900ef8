/*
 * Builds the single five-byte 0x23 frame with no payload; the argument is never read.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 构造 0x23 指令帧。
 * <pre>
 * [0xA5, 0x5A, 0x00, 0x23, checkCode]
 * </pre>
 */
public class PingCommand {

    public List<byte[]> buildPingFrames(Object payload) {
        List<byte[]> frames = new ArrayList<>();
        byte[] frame = new byte[5];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = (byte) 0b00;
        // 0b100011 is 0x23 written in binary, and 0b00 sets byte 2 to 0; frame[4] is still 0 when
        // getCheckCode runs.
        frame[3] = (byte) 0b100011;
        frame[4] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }
}
