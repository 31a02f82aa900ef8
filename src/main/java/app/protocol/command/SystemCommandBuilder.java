package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 系统命令构建器
 * 负责构建各种系统相关的命令包（04, 05, 0x70）
 */
public class SystemCommandBuilder {
    
    /**
     * 构建命令(05)
     * 格式：| 0xA5 | 0x5A | 00 | 05| 校验和 |
     */
    public List<byte[]> buildCommand5() {
        List<byte[]> packets = new ArrayList<>();
        // This frame has no payload: the header, a zero length, the command and the checksum.
        byte t_data[] = new byte[5];
        //帧头
        t_data[0] = (byte) 0xa5;
        t_data[1] = (byte) 0x5a;
        // 长度
        t_data[2] = 0;
        // 命令码
        t_data[3] = 5;
        // 校验和
        byte crc = HexUtils.getCheckCode(t_data);
        t_data[t_data.length - 1] = crc;
        packets.add(t_data);
        return packets;
    }
    
    /**
     * 构建命令(04)
     * 格式：| 0xA5 | 0x5A | 00 | 04 | 校验和 |
     */
    public List<byte[]> buildCommand4() {
        List<byte[]> packets = new ArrayList<>();
        
        // This has the same five-byte shape as command 05. Only the command code differs.
        byte t_data[] = new byte[5];
        //帧头
        t_data[0] = (byte) 0xa5;
        t_data[1] = (byte) 0x5a;
        // 长度
        t_data[2] = 0;
        // 命令码
        t_data[3] = 4;
        // 校验和
        byte crc = HexUtils.getCheckCode(t_data);
        t_data[t_data.length - 1] = crc;
        packets.add(t_data);
        return packets;
    }
    
    /**
     * 设置Flag (0x70) 启用动作
     * 格式：| 0xA5 | 0x5A | 02 | 0x70 | 启用，禁用状态 | flagId | 校验和 |
     */
    public List<byte[]> buildSetFlagEnabled(int flagId) {
        List<byte[]> packets = new ArrayList<>();
        // The length is 2 for the two payload bytes: the state and flagId.
        byte t_data[] = new byte[7];
        //帧头
        t_data[0] = (byte) 0xa5;
        t_data[1] = (byte) 0x5a;
        // 长度
        t_data[2] = 2;
        // 命令码
        t_data[3] = 112;
        // State 1 enables the flag. The disable builder sends 0 here.
        t_data[4] = 1;
        // flagId is cut to its low byte.
        t_data[5] = (byte) flagId;
        // 校验和
        byte crc = HexUtils.getCheckCode(t_data);
        t_data[t_data.length - 1] = crc;
        packets.add(t_data);
        return packets;
    }
    
    /**
     * 设置Flag (0x70) 禁用动作
     * 格式：| 0xA5 | 0x5A | 02 | 0x70 | 启用，禁用状态 | flagId | 校验和 |
     * 
     * @param flagId flag标识
     */
    public List<byte[]> buildSetFlagDisabled(int flagId) {
        List<byte[]> packets = new ArrayList<>();

        byte t_data[] = new byte[7];
        //帧头
        t_data[0] = (byte) 0xa5;
        t_data[1] = (byte) 0x5a;
        // 长度
        t_data[2] = 2;
        // 命令码
        t_data[3] = 112;
        // Apart from this state byte, the frame is the same as the enable frame.
        t_data[4] = 0;//0 禁用
        t_data[5] = (byte) flagId;
        // 校验和
        byte crc = HexUtils.getCheckCode(t_data);
        t_data[t_data.length - 1] = crc;
        packets.add(t_data);
        return packets;
    }
}
