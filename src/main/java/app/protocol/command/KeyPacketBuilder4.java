/*
 * Builds one 7-byte frame with command 73. Its two payload bytes are the key's deviceID and keyID,
 * each cut to its low 8 bits, and a check code over the frame follows them.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 按键协议构建器
 * <p>负责构建按键信息相关的协议包</p>
 *
 */
public class KeyPacketBuilder4 {

    /**
     * 构建按键信息帧
     * <p>格式：[DeviceID][KeyId]</p>
     *
     * @param keyBean 按键信息
     * @return 命令字节数组列表
     */
    public List<byte[]> buildKeyFrame(KeyBean keyBean) {
        List<byte[]> frames = new ArrayList<>();
        
        byte[] dataBytes = new byte[7];
        
        dataBytes[0] = (byte) 0xA5;
        dataBytes[1] = 0x5A;
        dataBytes[2] =  2;
        dataBytes[3] = (byte) 73;
        
        // keyBean.deviceID: 设备ID
        dataBytes[4] = (byte) keyBean.deviceID;
        
        // keyBean.keyID: 按键ID
        dataBytes[5] = (byte) keyBean.keyID;
        
        
        // The check slot is still zero when getCheckCode reads the whole array.
        dataBytes[dataBytes.length - 1] = HexUtils.getCheckCode(dataBytes);
        frames.add(dataBytes);
        
        return frames;
    }
}
