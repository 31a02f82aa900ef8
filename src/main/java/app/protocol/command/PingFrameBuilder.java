package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * Ping 帧构建器
 */
public class PingFrameBuilder {

    /**
     * 构建 Ping 帧
     *
     * 协议格式：
     * A5 5A 00 64 XX
     */
    public List<byte[]> buildPingFrame(Object pingData) {
        // pingData is not used; the frame is fixed.
        List<byte[]> list = new ArrayList<>();

        byte[] bytes = new byte[5];
        bytes[0] = (byte) 0xA5;      // 帧头
        bytes[1] = 0x5A;             // 帧头
        bytes[2] = 0x00;             // 数据长度 = 0
        bytes[3] = 0x64;             // Ping 命令
        // The check byte covers the first four bytes; the fifth is still zero while it is
        // computed.
        bytes[4] = HexUtils.getCheckCode(bytes);  // 校验和

        list.add(bytes);
        return list;
    }
}
