/*
 * Splits a byte stream into frames starting 0xA5 0x5A, each sized by its third byte plus five.
 * read hands out frames held from earlier reads before reading up to 255 new bytes, and assemble
 * joins held and new bytes in rxBuffer. Null means no whole frame yet.
 */
package framing;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Arrays;

public class FrameCodecImpl implements FrameCodec {
    /**
     * Bytes held between calls; null when nothing is held.
     */
    private byte[] rxBuffer = null;

    private byte[] assemble(byte[] bytes) {
        if (rxBuffer != null || bytes != null) {
            int rxLen = rxBuffer != null ? rxBuffer.length : 0;
            int bytesLen = bytes != null ? bytes.length : 0;
            byte[] buffer = new byte[rxLen + bytesLen];

            if (rxBuffer != null)
                System.arraycopy(rxBuffer, 0, buffer, 0, rxLen);

            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, rxLen, bytesLen);

            rxBuffer = null;

            // Example: byte 2 is 3, so the frame is 8 bytes; of 10 buffered bytes, 8 are returned
            // and 2 stay held.
            if (buffer.length >= 5 && (buffer[0] & 0xFF) == (0xA5 & 0xFF) && (buffer[1] & 0xFF) == (0x5A & 0xFF)) {
                int len = (buffer[2] & 0xFF) + 5;
                if (buffer.length == len) {
                    return buffer;
                } else if (buffer.length > len) {
                    byte[] bytes_buff = new byte[len];
                    System.arraycopy(buffer, 0, bytes_buff, 0, len);

                    int r_len = buffer.length - len;
                    rxBuffer = new byte[r_len];
                    System.arraycopy(buffer, len, rxBuffer, 0, r_len);

                    return bytes_buff;
                }
            }
            // Without a whole frame, bytes are kept only if they begin with the header or its
            // first byte; others are dropped.
            if (buffer.length == 1 && (buffer[0] & 0xFF) == (0xA5 & 0xFF)) {
                rxBuffer = buffer;
            } else if (buffer.length > 1 && (buffer[0] & 0xFF) == (0xA5 & 0xFF) && (buffer[1] & 0xFF) == (0x5A & 0xFF)) {
                rxBuffer = buffer;
            } else {
                rxBuffer = null;
            }
            return null;

        }

        return null;
    }

    @Override
    public byte[] read(BufferedInputStream is) throws IOException {
        // Held bytes come first, so a frame already received returns without reading the stream.
        byte[] bytes = assemble(null);
        if (bytes != null)
            return bytes;
        bytes = new byte[255];
        int len = is.read(bytes);
        if (len != -1) {
            bytes = Arrays.copyOf(bytes, len);
            if (bytes != null && bytes.length >= 1)
                return assemble(bytes);
        } else {
            throw new IOException("socket disconnect：is.read(bytes)) != -1");
        }
        return null;
    }


}
