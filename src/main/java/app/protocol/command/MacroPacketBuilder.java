/*
 * Serializes one macro into a single command-18 data block and splits it into frames carrying at
 * most 247 data bytes. The block holds 0x01, the frame count, the macro's device and key IDs, the
 * action count, one 10-byte record per action in list order, a fixed-width name and a check code.
 * Each frame gets a header, a fixed index of 1, a 1-based frame number and its own check code. The
 * short and long builders differ only in name width and the name conversion helper.
 * buildMacroPackets chooses between them via RemoteConfig.getInstance().hasHardwareTwo() and
 * returns null for a null macro.
 */
package app.protocol.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 宏按键包构建器
 * 负责构建宏按键命令包（命令码18(0x12)）
 * <p>
 * 数据格式：
 * Data[0]   固定值0x01
 * Data[1-2] 总帧数
 * Data[3]   deviceID
 * Data[4]   keyID
 * Data[5]   宏中的动作数量
 * 之后每个动作10字节：
 * 按键动作：deviceID + keyID + 6字节fid（或0） + 按下时长（或inputSign） + 0xff
 * 延时动作：9个0xff + delay
 * 之后为宏命令名（30或60字节），最后一个字节为校验和
 * <p>
 * 数据按每帧最多247字节分包
 */
public class MacroPacketBuilder {

    /**
     * 构建宏按键命令包（短名字格式，keyname为30字节）
     *
     * @param bean 宏按键数据
     * @return 按键命令包列表
     */
    public List<byte[]> buildMacroPacketsShortName(MacroBean bean) {
        List<byte[]> packets = new ArrayList<>();
        
        // 获取按键列表
        ArrayList<MacroBean.MacroKeyBean> listEntities = bean.mMacroKeyBeans;
        
        // The block is 6 header bytes + 10 per action + 30 name bytes + 1 checksum. For example, 3
        // actions give 37 + 30 = 67 bytes in one frame.
        int dataLength = 37 + listEntities.size() * 10; // keyname=30字节

        // 计算需要多少个帧（每帧最多247字节）
        int totalFrames = (dataLength + 247 - 1) / 247;
        // Frame count is ceil(dataLength / 247), written in 2 bytes. An empty action list still
        // yields one 37-byte block and one frame.
        byte[] frameLens = HexUtils.int2Bytes(totalFrames, 2);
        byte[] tdata = new byte[dataLength];

        tdata[0] = 0x01;
        System.arraycopy(frameLens, 0, tdata, 1, frameLens.length);

        tdata[3] = (byte) bean.deviceID;
        tdata[4] = (byte) bean.keyID;
        tdata[5] = (byte) listEntities.size();

        // 遍历按键列表
        for (int i = 0; i < listEntities.size(); i++) {
            MacroBean.MacroKeyBean item = listEntities.get(i);
                // type:1按键，其他:延时
                if (item.type == 1) {
                    // Record i occupies tdata[6 + 10i] through tdata[15 + 10i]. A key record
                    // starts with the action's device and key IDs.
                    tdata[i * 10 + 6] = (byte) item.deviceID;
                    tdata[i * 10 + 7] = (byte) item.keyID;
                    // Key IDs 198 and 199 take six zero bytes in place of a fid, followed by the
                    // action's duration.
                    if (item.keyID == 198 || item.keyID == 199){
                        byte[] PowerResv = new byte[6];
                        System.arraycopy(PowerResv, 0, tdata, i * 10 + 8, PowerResv.length);
                        tdata[i * 10 + 14] = (byte) item.duration;
                    }else if (item.keyID == 197){
                        byte[] DeviceResv = new byte[6];
                        // Key ID 197 also gets six zero bytes. Its ninth byte comes from the
                        // attached key's inputSign, or stays zero when no key is attached.
                        System.arraycopy(DeviceResv, 0, tdata, i * 10 + 8, DeviceResv.length);
                        if (item.mKeyBean != null){
                            tdata[i * 10 + 14] = (byte) item.mKeyBean.inputSign;
                        }
                    }else {
                        // Any other key ID requires an attached KeyBean, which is dereferenced
                        // directly. Its keyID replaces the one written from the action.
                        KeyBean keyBean = item.mKeyBean;
                        int fid = keyBean.fid;
                        tdata[i * 10 + 7] = (byte) keyBean.keyID;
                        byte[] F1_F2 = HexUtils.int2Bytes(fid, 6);
                        System.arraycopy(F1_F2, 0, tdata, i * 10 + 8, F1_F2.length);
                        tdata[i * 10 + 14] = (byte) item.duration;
                    }
                    // Every key record ends with 0xFF as its tenth byte.
                    tdata[i * 10 + 15] = (byte) 0xff;
                } else {
                    // 延时
                    tdata[i * 10 + 6] = (byte) 0xff;
                    tdata[i * 10 + 7] = (byte) 0xff;
                    tdata[i * 10 + 8] = (byte) 0xff;
                    tdata[i * 10 + 9] = (byte) 0xff;
                    tdata[i * 10 + 10] = (byte) 0xff;
                    tdata[i * 10 + 11] = (byte) 0xff;
                    tdata[i * 10 + 12] = (byte) 0xff;
                    tdata[i * 10 + 13] = (byte) 0xff;
                    tdata[i * 10 + 14] = (byte) 0xff;
                    // A delay record is nine 0xFF bytes followed by the low 8 bits of the delay.
                    tdata[i * 10 + 15] = (byte) item.delay;
                }
        }
        byte[] keyname = new byte[30];
        if (!TextUtils.isEmpty(bean.keyName)) {
            // The name is converted with reformat and truncated to 30 bytes. An empty or null name
            // leaves all 30 bytes zero.
            byte[] keynameByte = HexUtils.reformat(bean.keyName);
            System.arraycopy(keynameByte, 0, keyname, 0, Math.min(keynameByte.length, 30));
        }
        // The name starts right after the last record, at 6 + 10n, and ends one byte before the
        // checksum slot.
        System.arraycopy(keyname, 0, tdata, 6 + listEntities.size() * 10, 30);
        // 校验和
        byte crc = HexUtils.getCheckCode(tdata);
        // The check code is computed while the last byte is still zero, then stored there.
        tdata[tdata.length - 1] = crc;
        // 分包，每帧最多247字节数据
        for (int f = 0; f < totalFrames; f++) {
            // Frame f carries tdata bytes [247f, min(247f + 247, length)). For example, 25 actions
            // give 287 bytes, split into 247 and 40.
            int start = f * 247;
            int end = start + 247;

            // 确保end不超过tdata的长度（最后一个包可能不足247个字节）
            if (end > tdata.length) {
                end = tdata.length;
            }
            
            // Each frame is the chunk + 8 bytes: header, length, command 18, index 1, 2-byte frame
            // number, the chunk and a check code. The length byte is chunk + 3.
            byte t_data[] = new byte[end - start + 8];
            int dlc = t_data.length - 5;
            
            // 帧头
            t_data[0] = (byte) 0xa5;
            t_data[1] = (byte) 0x5a;
            // 长度
            t_data[2] = (byte) dlc;
            // 命令码
            t_data[3] = 18;
            t_data[4] = 1; // 固定为1
            byte[] currentFrame = HexUtils.int2Bytes(f + 1, 2);
            System.arraycopy(currentFrame, 0, t_data, 5, currentFrame.length);
            System.arraycopy(tdata, start, t_data, 7, end - start);
            t_data[t_data.length - 1] = 0x00;
            // The frame check code is taken over the frame with its last byte zero, then written
            // into that byte.
            t_data[t_data.length - 1] = HexUtils.getCheckCode(t_data);
            packets.add(t_data);
        }
        return packets;
    }

    /**
     * 构建宏按键命令包（长名字格式，keyname为60字节）
     *
     * @param bean 宏按键数据
     * @return 按键命令包列表
     */
    public List<byte[]> buildMacroPacketsLongName(MacroBean bean) {
        List<byte[]> packets = new ArrayList<>();
        
        // 获取按键列表
        ArrayList<MacroBean.MacroKeyBean> listEntities = bean.mMacroKeyBeans;
        
        // With a 60-byte name the fixed part becomes 67 bytes. For example, 25 actions give 67 +
        // 250 = 317 bytes.
        int dataLength = 67 + listEntities.size() * 10;// keyname=60字节

        // 计算需要多少个帧（每帧最多247字节）
        int totalFrames = (dataLength + 247 - 1) / 247;
        byte[] frameLens = HexUtils.int2Bytes(totalFrames, 2);
        byte[] tdata = new byte[dataLength];

        tdata[0] = 0x01;
        System.arraycopy(frameLens, 0, tdata, 1, frameLens.length);

        tdata[3] = (byte) bean.deviceID;
        tdata[4] = (byte) bean.keyID;
        tdata[5] = (byte) listEntities.size();

        // 遍历按键列表
        for (int i = 0; i < listEntities.size(); i++) {
            MacroBean.MacroKeyBean item = listEntities.get(i);
            // type:1按键，其他:延时
            if (item.type == 1) {// 按键
                // Action records are built the same way as in the short builder.
                tdata[i * 10 + 6] = (byte) item.deviceID;
                tdata[i * 10 + 7] = (byte) item.keyID;
                if (item.keyID == 198 || item.keyID == 199){
                    byte[] PowerResv = new byte[6];
                    System.arraycopy(PowerResv, 0, tdata, i * 10 + 8, PowerResv.length);
                    tdata[i * 10 + 14] = (byte) item.duration;
                }else if (item.keyID == 197){
                    byte[] DeviceResv = new byte[6];
                    System.arraycopy(DeviceResv, 0, tdata, i * 10 + 8, DeviceResv.length);
                    if (item.mKeyBean != null){
                        tdata[i * 10 + 14] = (byte) item.mKeyBean.inputSign;
                    }
                }else {
                    KeyBean keyBean = item.mKeyBean;
                    int fid = keyBean.fid;
                    tdata[i * 10 + 7] = (byte) keyBean.keyID;
                    byte[] F1_F2 = HexUtils.int2Bytes(fid, 6);
                    System.arraycopy(F1_F2, 0, tdata, i * 10 + 8, F1_F2.length);
                    tdata[i * 10 + 14] = (byte) item.duration;
                }
                tdata[i * 10 + 15] = (byte) 0xff;
            } else {
                // 延时
                tdata[i * 10 + 6] = (byte) 0xff;
                tdata[i * 10 + 7] = (byte) 0xff;
                tdata[i * 10 + 8] = (byte) 0xff;
                tdata[i * 10 + 9] = (byte) 0xff;
                tdata[i * 10 + 10] = (byte) 0xff;
                tdata[i * 10 + 11] = (byte) 0xff;
                tdata[i * 10 + 12] = (byte) 0xff;
                tdata[i * 10 + 13] = (byte) 0xff;
                tdata[i * 10 + 14] = (byte) 0xff;
                tdata[i * 10 + 15] = (byte) item.delay;
            }
        }
        byte[] keyname = new byte[60];
        if (!TextUtils.isEmpty(bean.keyName)) {
            // The long format converts the name with reUformat and keeps up to 60 bytes,
            // zero-filling the rest.
            byte[] keynameByte = HexUtils.reUformat(bean.keyName);
            System.arraycopy(keynameByte, 0, keyname, 0, Math.min(keynameByte.length, 60));
        }
        System.arraycopy(keyname, 0, tdata, 6 + listEntities.size() * 10, 60);

        byte crc = HexUtils.getCheckCode(tdata);
        tdata[tdata.length - 1] = crc;

        // 分包发送，每帧最多247字节数据

        for (int f = 0; f < totalFrames; f++) {
            // Continuing the example, 317 bytes split into frames carrying 247 and 70 data bytes,
            // which are 255 and 78 bytes on the wire.
            int start = f * 247;

            int end = start + 247;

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
            t_data[3] = 18;
            t_data[4] = 1; // 固定为1
            byte[] currentFrame = HexUtils.int2Bytes(f + 1, 2);
            System.arraycopy(currentFrame, 0, t_data, 5, currentFrame.length);
            System.arraycopy(tdata, start, t_data, 7, end - start);
            t_data[t_data.length - 1] = 0x00;
            t_data[t_data.length - 1] = HexUtils.getCheckCode(t_data);
            packets.add(t_data);
        }
        return packets;
    }

    /**
     * 构建宏按键命令包（根据硬件类型自动选择短名字或长名字）
     * @param bean 宏按键数据
     * @return 宏按键命令包列表
     */
    public List<byte[]> buildMacroPackets(MacroBean bean) {
        // 空值检查
        if (bean == null) {
            // A null macro yields null rather than an empty list, so callers must check for it.
            return null;
        }
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return buildMacroPacketsLongName(bean);
        } else {
            return buildMacroPacketsShortName(bean);
        }
    }
}
