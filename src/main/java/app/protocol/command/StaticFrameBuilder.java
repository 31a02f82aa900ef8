/*
 * Returns a constant five-byte frame with command 0xC1 and ignores its argument.
 */
package app.protocol.command;

public class StaticFrameBuilder {
    public byte[] buildFrame(Object param) {
        // 固定帧，校验位已预先算好
        return new byte[]{((byte) 0xa5), ((byte) 0x5a), ((byte) 0), ((byte) 0xC1), ((byte) 0xC0)};
    }
}
