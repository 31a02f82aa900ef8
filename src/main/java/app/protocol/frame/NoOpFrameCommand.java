/*
 * Returns one fixed 5-byte frame, A5 5A 00 0A 09, whose last byte is a constant rather than a
 * getCheckCode result. The input is ignored.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

public class NoOpFrameCommand {

    public List<byte[]> encode(Object o) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[]{(byte) 0xA5, 0x5A, 0, 0x0A, (byte) 9};
        frames.add(sendBytes);
        return frames;
    }
}
