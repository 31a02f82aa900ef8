/*
 * Stateless check of a frame's header and declared length.
 */
package app.filter;

/**
 * Passes frames that start with the A5 5A sync header and are as long as their length byte says.
 */
public class SyncHeaderMatcher implements PacketMatcher {
    @Override
    public boolean matches(byte[] frame) {
        // Length byte n demands exactly n+5 bytes, so 3 needs 8; anything under 5 bytes is
        // rejected first.
        return frame.length >= 5 && (frame[0] & 0xff) == 0xA5 && (frame[1] & 0xff) == 0x5A
                && frame.length == (frame[2] & 0xff) + 5;
    }
}
