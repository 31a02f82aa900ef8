/*
 * Builds one-frame commands 0x43 and 0x44. Each is wrapped as A5 5A, a length byte that counts the
 * parameter bytes, the command, its parameters and a check byte over the frame.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

public class IdCommandBuilder {
    public List<byte[]> buildFrame(Integer param) {
        List<byte[]> frames = new ArrayList<>();
        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0xa5; // 固定头
        bytes[1] = (byte) 0x5a;
        bytes[2] = (byte) 0x01;
        bytes[3] = (byte) 0x43;
        // Only the low byte of param is sent, and a null Integer throws NullPointerException when
        // it is unboxed.
        bytes[4] = (byte) (param.byteValue() & 0xff);
        bytes[bytes.length - 1] = HexUtils.getCheckCode(bytes);
        frames.add(bytes);
        return frames;
    }

    /**
     * 构建带参数值的命令 (0x44)
     */
    public List<byte[]> buildFrameWithValue(Integer group, int param) {
        List<byte[]> frames = new ArrayList<>();
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0xa5; // 固定头
        bytes[1] = (byte) 0x5a;
        // A length of 2 covers group and param, which makes this frame one byte longer than the
        // 0x43 frame.
        bytes[2] = (byte) 0x02;
        bytes[3] = (byte) 0x44;
        bytes[4] = (byte) (group.byteValue() & 0xff);
        bytes[5] = (byte) param;
        bytes[bytes.length - 1] = HexUtils.getCheckCode(bytes);
        frames.add(bytes);
        return frames;
    }


}
