/*
 * Packs a key into a 9-byte inner block with its own check byte, then wraps it in a 17-byte A5 5A
 * 0C 16 frame with a second check byte. The frame is both passed to FrameDispatcher.dispatch and
 * returned in a one-element list.
 */
package app.protocol.frame;

import java.util.ArrayList;
import java.util.List;

import app.placeholder.FrameDispatcher;

import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.utils.HexUtils;

/**
 * 发送按键编码
 */
public class SendKeyCodeCommand {

    public List<byte[]> encode(KeyBean keyBean) {
        List<byte[]> frames = new ArrayList<>();
        byte[] sendBytes = null;
        byte datahead = (byte) 0xa5;
        final byte DATA_HEAD = (byte) 0x5A;
        //总长度
        int sum = 0;
        int sysCode = 0X00;

        final byte CMD = (byte) 0X16;
        byte[] keys = new byte[9];
        keys[0] = (byte) keyBean.allSize;
        keys[1] = 0x00;
        keys[2] = 0x01;
        keys[3] = (byte) keyBean.deviceID;
        keys[4] = (byte) keyBean.btnID;
        byte[] pulse = HexUtils.hexStringToBytes(keyBean.pulse);
        // The hex pulse string must decode to at least three bytes, and only the first three are
        // used. Fewer bytes make System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(pulse, 0, keys, 5, 3);
        // The inner check is computed while keys[8] is still zero.
        int code = HexUtils.getCheckCode(keys);
        keys[8] = (byte) code;
        // 9 block bytes plus 7 header bytes plus 1 check byte gives 17. Byte 2 holds 0x0C, which
        // is 17 minus 5.
        sum = keys.length + 7 + 1;
        sendBytes = new byte[sum];
        //头部
        sendBytes[0] = datahead;
        sendBytes[1] = DATA_HEAD;
        sendBytes[2] = 0x0C;
        sendBytes[3] = CMD;
        sendBytes[4] = (byte) keyBean.position;//按键编号
        sendBytes[5] = (byte) sysCode;//系统编号
        sendBytes[6] = 0x01;
        //添加内容
        System.arraycopy(keys, 0, sendBytes, 7, keys.length);
        //最后一位校验码
        byte checkByte = HexUtils.getCheckCode(sendBytes);
        // Index 16 is the last slot, and the outer check covers it while it is still zero.
        sendBytes[16] = checkByte;
        frames.add(sendBytes);
        FrameDispatcher.dispatch(sendBytes);
        return frames;

    }


}
