package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 设备命令构建器
 * 负责构建设备相关的命令包（0x40, 0x41）
 */
public class DeviceCommandBuilder {
    
    /**
     * 设备命令(64)
     * 格式：| 0xA5 | 0x5A | 01 | 0x40 | deviceID | 校验和 |
     *
     * @param deviceID 设备ID（1byte）
     */
    public List<byte[]> buildDeviceCommand64(Integer deviceID) {
        List<byte[]> packets = new ArrayList<>();
        
        // The length is 1 for the single deviceID byte.
        byte t_data[] = new byte[6];
        //帧头
        t_data[0] = (byte) 0xa5;
        t_data[1] = (byte) 0x5a;
        // 长度
        t_data[2] = 1;
        // 命令码
        t_data[3] = 64;
        // Only the low 8 bits of deviceID are sent. A null deviceID throws on unboxing.
        t_data[4] = (byte) (deviceID & 0xFF);
        // 校验和
        byte crc = HexUtils.getCheckCode(t_data);
        t_data[t_data.length - 1] = crc;
        packets.add(t_data);
        return packets;
    }

    /**
     * 更新设备ID(65)
     * 格式：| 0xA5 | 0x5A | 02 | 0x41 | oldId | newId | 校验和 |
     * 
     * @param oldId 设备ID（1byte）
     * @param newId 设备ID（1byte）
     */
    public List<byte[]> buildDeviceCommand65(Integer oldId, int newId) {
        List<byte[]> packets = new ArrayList<>();

        // The payload is two bytes, oldId followed by newId, each cut to one byte.
        byte t_data[] = new byte[7];
        //帧头
        t_data[0] = (byte) 0xa5;
        t_data[1] = (byte) 0x5a;
        // 长度
        t_data[2] = 2;
        // 命令码
        t_data[3] = 65;
        // A null oldId throws when it is unboxed.
        t_data[4] = (byte) (oldId & 0xFF);
        t_data[5] = (byte) newId;
        // 校验和
        byte crc = HexUtils.getCheckCode(t_data);
        t_data[t_data.length - 1] = crc;
        packets.add(t_data);
        return packets;
    }

}
