/*
 * Returns a one-element list whose only frame is an empty byte array. The argument is unused.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

public class NoOpCommand {

    public List<byte[]> encode(Object o) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = new byte[]{};
        frames.add(sendBytes);
        return frames;
    }
}
