package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

/**
 * 构造 0x3A 指令帧（校验码已预先算好）。
 * <pre>
 * [0xA5, 0x5A, 0x00, 0x3A, 0x39]
 * </pre>
 */
public class AckFrameCommand {

    public List<byte[]> buildAckFrames(Object payload) {
        List<byte[]> frames = new ArrayList<>();
        // Fixed frame; if any header byte changes, the trailing check byte must be recomputed.
        frames.add(new byte[]{(byte) 0xA5, 0x5A, 0x00, 0x3A, 0x39});
        return frames;
    }
}
