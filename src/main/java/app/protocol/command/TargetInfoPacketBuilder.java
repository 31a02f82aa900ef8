/*
 * Builds one 17-byte frame with command 195. It carries the target's MAC at offsets 4-9, IP bytes
 * at 10-13, a 2-byte port at 14-15 and a check code at 16.
 */
package app.protocol.command;

import www.romateck.com.x.bean.CTargetInfo;
import www.romateck.com.x.utils.HexUtils;

/**
 * 目标信息协议构建器
 * <p>负责构建目标信息相关的协议包</p>
 */
public class TargetInfoPacketBuilder {

    /**
     * 构建目标信息帧
     * <p>格式：[MAC(6)][IP(4)][Port(2)]</p>
     *
     * @param info 目标信息
     * @return 命令字节数组
     */
    public byte[] buildTargetInfoFrame(CTargetInfo info) {
        byte[] dataBytes = new byte[17];
        
        dataBytes[0] = (byte) 0xA5;
        dataBytes[1] = 0x5A;
        dataBytes[2] = (byte) (12);
        dataBytes[3] = (byte) 195;
        
        byte[] ipData = info.bip;
        byte[] macData = HexUtils.hexStringToBytes(info.mac);
        byte[] portData = HexUtils.int2Bytes(info.port, 2);
        
        // Copy lengths come from the source arrays, so the fields stay in place only when mac
        // converts to 6 bytes and bip holds 4.
        System.arraycopy(macData, 0, dataBytes, 4, macData.length);
        System.arraycopy(ipData, 0, dataBytes, 10, ipData.length);
        
        System.arraycopy(portData, 0, dataBytes, 14, portData.length);
        
        
        
        dataBytes[dataBytes.length - 1] = HexUtils.getCheckCode(dataBytes);
        
        HexUtils.formatHexString(dataBytes);
        return dataBytes;
    }
}
