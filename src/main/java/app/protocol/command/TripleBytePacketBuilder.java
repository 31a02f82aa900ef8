package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * 三个字节数据协议构建器
 * <p>负责构建三个字节参数相关的协议包</p>
 */
public class TripleBytePacketBuilder {

    /**
     * 构建三个字节数据帧
     * <p>格式：[数据1][数据2][数据3]</p>
     *
     * @param data1 第一个字节数据
     * @param data2 第二个字节数据
     * @param data3 第三个字节数据
     * @return 命令字节数组列表
     */
    public List<byte[]> buildTripleFrame(int data1, int data2, int data3) {
        List<byte[]> frames = new ArrayList<>();
        
        // 8 bytes: 4-byte header, three data bytes and a check; each value keeps only its low 8
        // bits.
        byte[] dataBytes = new byte[8];
        
        dataBytes[0] = (byte) 0xA5;
        dataBytes[1] = 0x5A;
        dataBytes[2] = 0x03;
        dataBytes[3] = (byte) 85;
        
        // data1: 第一个字节
        dataBytes[4] = (byte) data1;
        // data2: 第二个字节
        dataBytes[5] = (byte) data2;
        // data3: 第三个字节
        dataBytes[6] = (byte) data3;
        
        // Last slot is still zero when the check code is computed.
        dataBytes[dataBytes.length - 1] = HexUtils.getCheckCode(dataBytes);
        frames.add(dataBytes);
        
        return frames;
    }
}
