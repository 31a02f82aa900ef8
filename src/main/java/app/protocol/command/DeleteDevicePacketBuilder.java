/*
 * Builds one 6-byte packet for command 0x09 addressed to the bean's device id. The length byte is
 * 1 because only the id follows the command, and the last byte is the check code.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

public class DeleteDevicePacketBuilder {

    public List<byte[]> buildDeleteDevicePacket(DeviceBean bean) {
        List<byte[]> pairPackets = new ArrayList<>();
        byte[] signle = new byte[6];
        signle[0] = (byte) 0xA5;
        signle[1] = 0x5A;
        signle[2] = 1;
        signle[3] = 0x09;
        signle[4] = (byte) bean.deviceID;
        signle[5] = HexUtils.getCheckCode(signle);
        pairPackets.add(signle);
        return pairPackets;
    }


}
