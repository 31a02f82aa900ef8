/*
 * Builds the single fixed command-46 frame: header 0xA5 0x5A, zero length, command code and a
 * trailing check code.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 配置命令构建器
 * 负责构建配置相关的命令包（46）
 */
public class ConfigCommandBuilder {

    /**
     * 构建命令46(0x2E)
     * 格式：| 0xA5 | 0x5A | 00 | 0x2E | 校验和 |
     */
    public List<byte[]> buildCommand46(Object mDeviceConfig) {
        List<byte[]> packets = new ArrayList<>();
        byte t_data[] = new byte[5];
        //帧头
        t_data[0] = (byte) 0xa5;
        t_data[1] = (byte) 0x5a;
        // 长度
        t_data[2] = 0;
        // 命令码
        t_data[3] = 46;
        // 校验和
        byte crc = HexUtils.getCheckCode(t_data);
        // The checksum slot is still zero when the check code is computed, then the result
        // overwrites it.
        t_data[t_data.length - 1] = crc;
        packets.add(t_data);
        return packets;
    }
}
