/*
 * Builds one 7-byte pairing frame with command 16: length byte 2, then the mode and the device
 * type, each cut to its low 8 bits.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 配对协议构建器
 * <p>负责构建配对相关的协议包</p>
 *
 */
public class PairPacketBuilder {

    /**
     * 构建配对帧
     * <p>格式：[Mode][DeviceType][Check]</p>
     *
     * @param mode 配对模式
     * @param deviceType 设备类型
     * @return 命令字节数组列表
     */
    public List<byte[]> buildPairFrame(int mode, int deviceType) {
        List<byte[]> frames = new ArrayList<>();
        
        byte[] dataBytes = new byte[7];
        
        dataBytes[0] = (byte) 0xA5;
        dataBytes[1] = 0x5A;
        dataBytes[2] = 2;
        
        dataBytes[3] = (byte) 16;
        
        dataBytes[4] = (byte) mode;
        
        dataBytes[5] = (byte) deviceType;
        
        // The check code is computed over all seven bytes while the last one is still zero, and
        // then stored there.
        dataBytes[dataBytes.length - 1] = HexUtils.getCheckCode(dataBytes);
        
        frames.add(dataBytes);
        return frames;
    }
}
