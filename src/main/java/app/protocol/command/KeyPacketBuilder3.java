/*
 * Turns each key in a list into one command-14 data block and slices that block into frames
 * carrying at most 247 data bytes. The block holds the key count, frame count, device and key IDs,
 * fid, a fixed-width name, the decoded pulse bytes and a check code. Each frame gets its own
 * header, 1-based key index, 1-based frame number and check code. All frames of all keys go into
 * one list in key order. The short and long builders differ only in name width (30 or 60 bytes),
 * the name conversion helper and the 3-byte field after 0x10. buildKeyPackets picks one from
 * RemoteConfig.getInstance().hasHardwareTwo().
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 按键包构建器
 * 负责构建按键命令包（命令码14）
 * 每个按键的数据按每帧最多247字节分包
 *
 * 短名字格式：keyname为30字节，数据长度为 55 + pulse.length
 * 长名字格式：keyname为60字节，数据长度为 85 + pulse.length
 *
 * 长名字格式数据：
 * Data[0]        [1]   按键的数量
 * Data[1-2]      [2]   总帧数
 * Data[3]        [1]   deviceID
 * Data[4]        [1]   keyID
 * Data[5]        [1]   固定值0x0D
 * Data[6-11]     [6]   fid
 * Data[12-71]    [60]  按键名
 * Data[72-73]    [2]   波形数据长度
 * Data[74-75]    [2]   0
 * Data[76]       [1]   固定值0x10
 * Data[77-79]    [3]   38000
 * Data[80 - 79+len]    波形数据
 * 后续4字节             0
 * Data[last]     [1]   校验和
 */
public class KeyPacketBuilder3 {


    /**
     * 构建短名字按键命令包（keyname为30字节）
     *
     * @param listEntities 按键列表
     */
    public List<byte[]> buildKeyPacketsShortName(List<KeyBean> listEntities) {
        List<byte[]> packets = new ArrayList<>();
        
        // 遍历所有按键
        for (int i = 0; i < listEntities.size(); i++) {
            KeyBean keyBean = listEntities.get(i);
            byte[] pulse = HexUtils.hexStringToBytes(keyBean.pulse);
            // The short layout is 6 header bytes, 6 fid, 30 name, 2 pulse count, 2 frequency, 1
            // marker, 3 reserved, the pulse, 4 zero bytes and 1 checksum, which totals 55 + pulse
            // length.
            int dataLength = 55 + pulse.length; // keyname=30字节，短名字
            // 计算需要多少个帧（每帧最多247字节）
            int totalFrames = (dataLength + 247 - 1) / 247;
            // Frame count is the ceiling of dataLength / 247. For example, a 300-byte pulse gives
            // 355 bytes, and (355 + 246) / 247 = 2 frames carrying 247 and 108 bytes.
            byte[] frameLens = HexUtils.int2Bytes(totalFrames, 2);
            byte[] tdata = new byte[dataLength];

            // Only the low 8 bits of the list size are kept, and every key's block carries this
            // same count.
            tdata[0] = (byte) listEntities.size();
            System.arraycopy(frameLens, 0, tdata, 1, frameLens.length);

            tdata[3] = (byte) keyBean.deviceID;
            tdata[4] = (byte) keyBean.keyID;

            tdata[5] = 0x0D;
            byte[] F1_F2 = HexUtils.int2Bytes(keyBean.fid, 6);
            System.arraycopy(F1_F2, 0, tdata, 6, F1_F2.length);

            // 按键名，30字节
            byte[] keyname = new byte[30];
            if (!TextUtils.isEmpty(keyBean.keyname)) {
                byte[] keynameByte = HexUtils.reformat(keyBean.keyname);
                // Names longer than 30 converted bytes are truncated; shorter, empty or null names
                // leave the remaining bytes zero.
                System.arraycopy(keynameByte, 0, keyname, 0, Math.min(keynameByte.length, 30));
            }
            System.arraycopy(keyname, 0, tdata, 6 + 6, 30);

            // PulseCount
            byte[] pulseCount = HexUtils.int2Bytes(pulse.length, 2);
            // frequency
            byte[] frequency = new byte[2];
            // Pulse count is the decoded byte length, not the hex string length; the frequency
            // field stays as two zero bytes.
            System.arraycopy(pulseCount, 0, tdata, 6 + 6 + 30, 2);
            System.arraycopy(frequency, 0, tdata, 6 + 6 + 30 + 2, 2);

            tdata[6 + 6 + 30 + 2 + 2] = 0x10;
            byte[] ldl78 = new byte[3];
            // In the short format the three bytes after the 0x10 marker stay zero.
            System.arraycopy(ldl78, 0, tdata, 6 + 6 + 30 + 2 + 2 + 1, 3);

            System.arraycopy(pulse, 0, tdata, 6 + 6 + 30 + 2 + 2 + 1 + 3, pulse.length);
            byte[] shortPulse = new byte[4];
            System.arraycopy(shortPulse, 0, tdata, 6 + 6 + 30 + 2 + 2 + 1 + 3 + pulse.length, 4);

            // Offset 54 + pulse length is the last index, the checksum slot, so this zero is
            // overwritten right after. The check code is therefore computed with that slot zero.
            tdata[6 + 6 + 30 + 2 + 2 + 1 + 3 + pulse.length + 4] = 0x00;

            // 校验和
            byte crc = HexUtils.getCheckCode(tdata);
            tdata[tdata.length - 1] = crc;
            // 分包，每帧最多247字节数据
            for (int f = 0; f < totalFrames; f++) {
                // Frame f carries tdata bytes [247f, min(247f + 247, length)), so the block's own
                // checksum always lands in the last frame.
                int start = f * 247;
                int end = start + 247;

                // 确保end不超过tdata的长度（最后一个包可能不足247个字节）
                if (end > tdata.length) {
                    end = tdata.length;
                }
                
                // Frame size is chunk + 8: two header bytes, length, command, key index, two
                // frame-number bytes, the chunk and a check code.
                byte t_data[] = new byte[end - start + 8];
                // The length byte counts everything except the header, length, command and check
                // code, giving chunk + 3. A full 247-byte chunk gives 250, stored by the byte cast
                // as 0xFA.
                int dlc = t_data.length - 5;
                
                // 帧头
                t_data[0] = (byte) 0xa5;
                t_data[1] = (byte) 0x5a;
                // 长度
                t_data[2] = (byte) dlc;
                // 命令码
                t_data[3] = 14;
                t_data[4] = (byte) (i+1);
                byte[] currentFrame = HexUtils.int2Bytes(f + 1, 2);
                System.arraycopy(currentFrame, 0, t_data, 5, currentFrame.length);
                System.arraycopy(tdata, start, t_data, 7, end - start);
                t_data[t_data.length - 1] = 0x00;
                // The frame check code is computed over the whole frame with its last byte zeroed,
                // then stored there.
                t_data[t_data.length - 1] = HexUtils.getCheckCode(t_data);
                packets.add(t_data);
            }
        }
        return packets;
    }

    /**
     * 构建长名字按键命令包（keyname为60字节）
     *
     * @param keys 按键列表
     */
    public List<byte[]> buildKeyPacketsLongName(List<KeyBean> keys) {
        List<byte[]> packets = new ArrayList<>();
        
        // 遍历所有按键
        for (int i = 0; i < keys.size(); i++) {
            KeyBean keyBean = keys.get(i);
            String pulse = keyBean.pulse;
            
            byte[] pulses = HexUtils.hexStringToBytes(pulse);

            // The long layout matches the short one but has a 60-byte name, so the fixed part
            // grows by 30 to 85 bytes.
            int dataLength = 85 + pulses.length; // keyname=60字节，长名字
            // 计算需要多少个帧（每帧最多247字节）
            int totalFrames = (dataLength + 247 - 1) / 247;
            byte[] frameLens = HexUtils.int2Bytes(totalFrames, 2);
            byte[] tdata = new byte[dataLength];
            tdata[0] = (byte) keys.size();
            System.arraycopy(frameLens, 0, tdata, 1, frameLens.length);
            tdata[3] = (byte) keyBean.deviceID;
            tdata[4] = (byte) keyBean.keyID;
            tdata[5] = 0x0D;
            byte[] F1_F2 = HexUtils.int2Bytes(keyBean.fid, 6);
            System.arraycopy(F1_F2, 0, tdata, 6, F1_F2.length);
            
            // 按键名，60字节
            byte[] keynameBytes = new byte[60];
            if (!TextUtils.isEmpty(keyBean.keyname)) {
                // The long format converts the name with reUformat instead of reformat and
                // truncates at 60 bytes.
                byte[] keynameByte = HexUtils.reUformat(keyBean.keyname);
                System.arraycopy(keynameByte, 0, keynameBytes, 0, Math.min(keynameByte.length, 60));
            }
            System.arraycopy(keynameBytes, 0, tdata, 6 + 6, 60);

            // PulseCount
            byte[] pulseCount = HexUtils.int2Bytes(pulses.length, 2);

            // frequency
            byte[] frequency = new byte[2];
            System.arraycopy(pulseCount, 0, tdata, 6 + 6 + 60, 2);
            System.arraycopy(frequency, 0, tdata, 6 + 6 + 60 + 2, 2);

            tdata[6 + 6 + 60 + 2 + 2] = 0x10;
            // Unlike the short format, the three bytes after the 0x10 marker hold 38000 as a
            // 3-byte value.
            byte[] ldl78 = HexUtils.int2Bytes(38000, 3);
            System.arraycopy(ldl78, 0, tdata, 6 + 6 + 60 + 2 + 2 + 1, 3);

            System.arraycopy(pulses, 0, tdata, 6 + 6 + 60 + 2 + 2 + 1 + 3, pulses.length);
            byte[] shortPulse = new byte[4];
            System.arraycopy(shortPulse, 0, tdata, 6 + 6 + 60 + 2 + 2 + 1 + 3 + pulses.length, 4);

            // As in the short builder, 84 + pulse length is the checksum slot, so this write only
            // zeroes it before the check code is taken.
            tdata[6 + 6 + 60 + 2 + 2 + 1 + 3 + pulses.length + 4] = 0x00;

            // 校验和
            byte crc = HexUtils.getCheckCode(tdata);
            tdata[tdata.length - 1] = crc;
            // 分包，每帧最多247字节数据
            for (int f = 0; f < totalFrames; f++) {
                int start = f * 247;
                int end = start + 247;

                // 确保end不超过tdata的长度（最后一个包可能不足247个字节）
                if (end > tdata.length) {
                    end = tdata.length;
                }
                
                byte t_data[] = new byte[end - start + 8];
                int dlc = t_data.length - 5;
                
                // 帧头
                t_data[0] = (byte) 0xa5;
                t_data[1] = (byte) 0x5a;
                // 长度
                t_data[2] = (byte) dlc;
                // 命令码
                t_data[3] = 14;
                t_data[4] = (byte) (i+1);
                byte[] currentFrame = HexUtils.int2Bytes(f + 1, 2);
                System.arraycopy(currentFrame, 0, t_data, 5, currentFrame.length);
                System.arraycopy(tdata, start, t_data, 7, end - start);
                t_data[t_data.length - 1] = 0x00;
                t_data[t_data.length - 1] = HexUtils.getCheckCode(t_data);
                packets.add(t_data);
            }
        }
        return packets;
    }

    /**
     * 构建按键命令包（根据硬件类型自动选择短名字或长名字）
     * @param keyBeans 按键列表
     * @return 按键命令包列表
     */
    public List<byte[]> buildKeyPackets(List<KeyBean> keyBeans) {
        // 判断是否需要使用长名字构建方法
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            // When hasHardwareTwo() is true, names are 60 bytes; otherwise the 30-byte builder is
            // used.
            return buildKeyPacketsLongName(keyBeans);
        } else {
            return buildKeyPacketsShortName(keyBeans);
        }
    }
}
