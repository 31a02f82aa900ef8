/*
 * Turns a device's key list into 0x0E frames, one or more per key. encode chooses the full or
 * compact body by RemoteConfig.getInstance().hasHardwareTwo(). For each key, both builders pack
 * IP, port, pulse length and pulse bytes into a receive block. They then prepend a header with the
 * key count, device ID, fid and padded name, and add a body check byte. Finally they cut the body
 * into 247-byte chunks, each wrapped with the key's 1-based position and the chunk's 1-based
 * number. An empty list yields no frames.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import app.logging.Logger;


import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 根据配置选择格式，将按键信息编码成帧。
 */
public class KeyListEncoder {

    /**
     * 紧凑格式 —— 每个按键按 247 字节拆成若干帧。
     *
     * @param list 本设备下的所有按键列表
     */
    public List<byte[]> buildKeyFramesCompact(List<KeyBean> list) {

        List<byte[]> frames = new ArrayList<>();
        int length = list.size();
        for (int i = 0; i < length; i++) {

            KeyBean key = list.get(i);

            byte[] vals = HexUtils.reformat(key.pulse);
            // Receive block layout: bytes 0-3 IP, 4-5 port, 6-7 pulse length, then the pulse bytes
            // from HexUtils.reformat. The block is therefore always 8 bytes longer than the pulse.
            byte[] receivecode = new byte[vals.length + 8];
            String ips = key.ip;
            int port = key.port;
            if (!TextUtils.isEmpty(ips)) {

                // IP bytes are filled only when the string splits into exactly four dot-separated
                // parts; otherwise they stay zero. A non-numeric part makes Integer.parseInt throw
                // NumberFormatException. A value such as 192 is stored as the byte -64, which has
                // the same bits.
                String[] ipss = ips.split("\\.");

                if (ipss != null && ipss.length == 4) {
                    receivecode[0] = (byte) Integer.parseInt(ipss[0]);
                    receivecode[1] = (byte) Integer.parseInt(ipss[1]);
                    receivecode[2] = (byte) Integer.parseInt(ipss[2]);
                    receivecode[3] = (byte) Integer.parseInt(ipss[3]);
                }
            }
            // A negative port leaves bytes 4-5 zero.
            if (port >= 0) {
                byte[] portBytes = HexUtils.int2Bytes(port, 2);
                System.arraycopy(portBytes, 0, receivecode, 4, 2);
            }
            if (vals.length >= 0) {
                byte[] lenBytes = HexUtils.int2Bytes(vals.length, 2);
                System.arraycopy(lenBytes, 0, receivecode, 6, 2);
            }
            System.arraycopy(vals, 0, receivecode, 8, vals.length);
            Logger.log(HexUtils.toHex(receivecode));
            // Compact body: byte 0 is the key count, 1 is 0, 2 is 1, 3 deviceID, 4 is 0, 5 is
            // 0x1C, 6-11 the six-byte fid, 12-41 the name, then the receive block from 42, and the
            // body check byte last. The 43 covers the 42 header bytes plus that check byte.
            byte[] values = new byte[43 + receivecode.length];
            values[0] = (byte) length;//按键个数
            values[1] = (byte) (0x00);
            values[2] = 0x01;

            values[3] = (byte) key.deviceID;
            values[4] = (byte) 0x00;   //第五字节写入0x00
            values[5] = 0x1C;

            //组FID
            byte[] fid = HexUtils.int2Bytes(key.fid, 6);
            System.arraycopy(fid, 0, values, 6, fid.length);
            byte[] key_name = new byte[30];
            if (!TextUtils.isEmpty(key.keyname)) {
                byte[] nameDatas = HexUtils.reformat(key.keyname);
                System.arraycopy(nameDatas, 0, key_name, 0, nameDatas.length > 30 ? 30 : nameDatas.length);
            }
            // 组数据体
            System.arraycopy(key_name, 0, values, 12, 30);
            System.arraycopy(receivecode, 0, values, 42, receivecode.length);

            values[values.length - 1] = HexUtils.getCheckCode(values);
            //分帧计算
            int frameIndex = (values.length - 1 + 247) / 247;
            for (int j = 0; j < frameIndex; j++) {
                int valueOffSet = 247 * j;
                int valueNum = values.length - valueOffSet;
                if (valueOffSet + 247 <= values.length) {
                    valueNum = 247;
                }
                // A full chunk gives a 255-byte frame with byte 2 at 250. Byte 4 is the key's
                // position in the list, and bytes 5-6 hold the chunk number.
                byte[] frame = new byte[5 + 2 + valueNum + 1];
                frame[0] = (byte) 0xA5;
                frame[1] = 0x5A;
                frame[2] = (byte) (frame.length - 5);
                frame[3] = 0x0E;
                frame[4] = (byte) (i + 1);
                byte[] frameIndices = HexUtils.int2Bytes(j + 1, 2);
                System.arraycopy(frameIndices, 0, frame, 5, frameIndices.length);
                System.arraycopy(values, valueOffSet, frame, 7, valueNum);

                //设置校验码  校验码是当前指令除校验码以外的，所有字节相加后的和
                frame[frame.length - 1] = (byte) 0x00;
                frame[frame.length - 1] = HexUtils.getCheckCode(frame);
                frames.add(frame);
            }
        }
        return frames;
    }

    /**
     * 完整格式 —— 每个按键按 247 字节拆成若干帧。
     * 名称字段更长，并写入帧数与按键 ID。
     */
    public List<byte[]> buildKeyFramesFull(List<KeyBean> list) {
        List<byte[]> frames = new ArrayList<>();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            KeyBean key = list.get(i);

            byte[] vals = HexUtils.reformat(key.pulse);
            byte[] receivecode = new byte[vals.length + 8];
            String ips = key.ip;
            int port = key.port;
            if (!TextUtils.isEmpty(ips)) {
                String[] ipss = ips.split("\\.");
                if (ipss != null && ipss.length == 4) {
                    receivecode[0] = (byte) Integer.parseInt(ipss[0]);
                    receivecode[1] = (byte) Integer.parseInt(ipss[1]);
                    receivecode[2] = (byte) Integer.parseInt(ipss[2]);
                    receivecode[3] = (byte) Integer.parseInt(ipss[3]);
                }
            }
            if (port >= 0) {
                byte[] portBytes = HexUtils.int2Bytes(port, 2);
                System.arraycopy(portBytes, 0, receivecode, 4, 2);
            }
            if (vals.length >= 0) {
                byte[] lenBytes = HexUtils.int2Bytes(vals.length, 2);
                System.arraycopy(lenBytes, 0, receivecode, 6, 2);
            }
            System.arraycopy(vals, 0, receivecode, 8, vals.length);
            Logger.log(HexUtils.toHex(receivecode));
            // Full body: byte 0 is the key count, 1-2 this key's chunk count, 3 deviceID, 4 keyID,
            // 5 0x1C, 6-11 fid, 12-71 a 60-byte name from HexUtils.reUformat, then the receive
            // block from 72, and the body check byte last.
            byte[] values = new byte[73 + receivecode.length];
            values[0] = (byte) length;//按键个数
            //分帧计算
            int frameIndex = (values.length - 1 + 247) / 247;
            byte[] index = HexUtils.int2Bytes(frameIndex, 2);
            System.arraycopy(index, 0, values, 1, 2);
            values[3] = (byte) key.deviceID;

            values[4] = (byte) key.keyID;
            values[5] = 0x1C;
            //组FID
            byte[] fid = HexUtils.int2Bytes(key.fid, 6);
            System.arraycopy(fid, 0, values, 6, 6);
            byte[] key_name = new byte[60];
            if (!TextUtils.isEmpty(key.keyname)) {
                byte[] nameDatas = HexUtils.reUformat(key.keyname);
                System.arraycopy(nameDatas, 0, key_name, 0, nameDatas.length > 60 ? 60 : nameDatas.length);
            }
            // 组数据体
            System.arraycopy(key_name, 0, values, 12, 60);
            System.arraycopy(receivecode, 0, values, 72, receivecode.length);

            values[values.length - 1] = HexUtils.getCheckCode(values);

            for (int j = 0; j < frameIndex; j++) {
                int valueOffSet = 247 * j;
                int valueNum = values.length - valueOffSet;
                if (valueOffSet + 247 <= values.length) {
                    valueNum = 247;
                }
                byte[] frame = new byte[5 + 2 + valueNum + 1];
                frame[0] = (byte) 0xA5;
                frame[1] = 0x5A;
                frame[2] = (byte) (frame.length - 5);
                frame[3] = 0x0E;
                frame[4] = (byte) (i + 1);
                byte[] frameIndices = HexUtils.int2Bytes(j + 1, 2);
                System.arraycopy(frameIndices, 0, frame, 5, frameIndices.length);
                System.arraycopy(values, valueOffSet, frame, 7, valueNum);

                //设置校验码  校验码是当前指令除校验码以外的，所有字节相加后的和
                frame[frame.length - 1] = (byte) 0x00;
                frame[frame.length - 1] = HexUtils.getCheckCode(frame);
                frames.add(frame);
            }
        }
        return frames;
    }

    /**
     * Picks the full builder when the shared RemoteConfig reports hasHardwareTwo, and the compact
     * one otherwise.
     */
    public List<byte[]> encode(List<KeyBean> list) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (config.hasHardwareTwo()) {
            return buildKeyFramesFull(list);
        } else {
            return buildKeyFramesCompact(list);
        }
    }
}
