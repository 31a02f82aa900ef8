/*
 * Contract for pulling one complete frame at a time from a buffered stream.
 */
package framing;

import java.io.BufferedInputStream;
import java.io.IOException;

public interface FrameCodec {
    byte[] read(BufferedInputStream is) throws IOException;

}
