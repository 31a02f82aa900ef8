/*
 * Requests a power state value with command 0x40 and reads it from a single reply packet. A reply
 * with command byte 0x42 that passes HexUtils.check yields byte 5 as an unsigned value.
 */
package www.romateck.com.x.backup.get;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;

import www.romateck.com.x.utils.HexUtils;

public class PowerStateGets implements XGet<Integer,Integer> {

    @Override
    public List<byte[]> get(Integer value) {
        List<byte[]> vList = new ArrayList<byte[]>();
        byte[] result_cmd = new byte[6];
        result_cmd[0] = (byte)(0xA5);
        result_cmd[1] = 0x5A;
        result_cmd[2] = 1;
        result_cmd[3] = 0x40;
        result_cmd[4] = (byte)(value.byteValue()&0xff);
        result_cmd[5] = HexUtils.getCheckCode(result_cmd);

        vList.add(result_cmd);
        return vList;
    }

    @Override
    public Integer parse(Packet vPacket) {
        byte[] vData = vPacket.data;
        // Every other packet yields 0, so a rejected reply cannot be told apart from a valid reply
        // that carries 0.
        if ((vData[3]&0xff) == 0x42 &&
                HexUtils.check(vData)){
            return ((int)vData[5]&0xff);
        }else{
            return 0;
        }
    }
}
