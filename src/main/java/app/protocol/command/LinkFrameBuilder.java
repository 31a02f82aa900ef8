/*
 * Builds two fixed-size frames in the shared A5 5A framing with a trailing HexUtils check byte: a
 * 7-byte device frame naming one deviceID, and a key link frame carrying the bean's deviceID and
 * keyID plus two groups of device id, 6-byte fid and key id taken from the s- and l-prefixed
 * fields.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.utils.HexUtils;


/**
 * 设备帧 / 按键联动帧构建器
 */
public class LinkFrameBuilder {

    /**
     * 构建设备帧
     */
    public List<byte[]> buildDeviceFrame(DeviceBean deviceBean) {
        List<byte[]> list = new ArrayList<>();

        // Length 2 covers the two payload bytes, deviceID and the constant 0xFF; the check byte in
        // slot 6 is computed while that slot is still zero.
        byte[] header = new byte[7];
        header[0] = (byte) 0xA5;
        header[1] = 0x5A;
        header[2] = 2; // 长度
        header[3] = 0x3C;
        header[4] = (byte) deviceBean.deviceID;
        header[5] = (byte) 0xFF;
        header[6] = HexUtils.getCheckCode(header);

        list.add(header);

        return list;
    }

    /**
     * 构建按键联动帧
     */
    public byte[] buildKeyToKeyFrame(KeyToKeyBean keyToKeyBean) {
        // 22-byte payload: 3 constant bytes, deviceID, keyID, then two 8-byte groups of device id,
        // fid and key id, ending with its own check byte at index 21.
        byte[] keydata = new byte[22];
        int i = 0;
        keydata[i++] = 0x01;
        keydata[i++] = 0x00;
        keydata[i++] = 0x01;

        keydata[i++] = (byte) keyToKeyBean.deviceID;
        keydata[i++] = (byte) keyToKeyBean.keyID;

        keydata[i++] = (byte) keyToKeyBean.sDeviceID;
        byte[] fid = HexUtils.int2Bytes(keyToKeyBean.sFid, 6);
        System.arraycopy(fid, 0, keydata, i, 6);
        i += 6;
        keydata[i++] = (byte) keyToKeyBean.sKeyID;

        keydata[i++] = (byte) keyToKeyBean.lDeviceID;
        fid = HexUtils.int2Bytes(keyToKeyBean.lFid, 6);
        System.arraycopy(fid, 0, keydata, i, 6);
        i += 6;
        keydata[i++] = (byte) keyToKeyBean.lKeyID;

        keydata[i] = HexUtils.getCheckCode(keydata);

        // Frame is 7 header bytes, the 22-byte payload and a check byte, 30 bytes in all; the
        // length byte 25 is frame size minus 5 as in the other frames, and a bare array is
        // returned, not a list.
        byte[] header = new byte[7 + keydata.length + 1];

        int num = 0;
        header[num++] = (byte) 0xA5;
        header[num++] = 0x5A;
        header[num++] = (byte) (3 + keydata.length);
        header[num++] = 0x3E;
        header[num++] = 0x01;

        header[num++] = 0x00;
        header[num++] = 0x01;

        System.arraycopy(keydata, 0, header, num, keydata.length);
        num += keydata.length;
        header[num] = HexUtils.getCheckCode(header);

        return header;
    }
}
