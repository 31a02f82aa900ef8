/*
 * Turns lists of received frames into KeyBean objects in two stages. First, frames with function
 * byte 0x06 are grouped into multi-frame records: a frame with sequence number 1 starts a record
 * and carries the expected count, later frames append their payload, and the frame whose sequence
 * equals that count joins the record into one buffer. Second, each buffer is decoded from offset
 * 3: device, key and code-type bytes, a 6-byte FID, a fixed-width name, then a tail holding pulse
 * data. The compact and extended layouts differ in name width and text decoding, and the 433
 * variant keeps the tail raw.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import hub.RemoteConfig;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 说明：解析按键数据的解析类。同时解析多个
 */
public class KeyPacketParser2 {


    /**====================== 解析按键列表
     * 根据硬件类型选择扩展型或紧凑型数据格式
     */
    public List<KeyBean> parseKeys(List<Packet> parks) {
        // The layout is chosen on each call from the RemoteConfig singleton: hasHardwareTwo true
        // selects the 60-byte-name parser, false the 30-byte one.
        return RemoteConfig.getInstance().hasHardwareTwo()?parseKeysExtended(parks):parseKeysCompact(parks);
    }

    /**
     * 说明：parseKeys的紧凑型数据格式，按键名占30字节
     */
    public List<KeyBean> parseKeysCompact(List<Packet> parks) {
        List<byte[]> datas = new ArrayList<>();
        List<byte[]> speDatas = new ArrayList<>();
        // total persists across frames, so a record can span any number of frames that arrive in
        // order; only a frame with sequence 1 sets it.
        int total = 0;
        for (Packet park : parks) {
            byte[] b = park.data;
            // Frames too short to hold a function byte are skipped instead of failing the whole
            // list.
            if (b == null || b.length < 4) {
                continue;
            }
            int func = b[3] & 0xff;
            if (func == 0x06) {
                int len = b[2] & 0xff;//指令后面的数据长度
                int dataLen = len - 3;//真实的数据长度
                // Payload is len-3 bytes copied from index 7. For example, b[2]=50 gives 47 bytes,
                // so the frame must be at least 54 bytes long or it is skipped.
                if (dataLen < 0 || b.length < 7 + dataLen) {
                    continue;
                }
                // The sequence number is the 2-byte value at indices 5-6.
                int sort = HexUtils.bytes2Int(b,3 + 2,2);

                //第一包
                if(sort == 1){
                    // A first frame must also hold the 2-byte record count at indices 8-9, hence
                    // at least 10 bytes.
                    if (b.length < 10) {
                        continue;
                    }
                    // Clearing drops payloads of any unfinished earlier record, so every
                    // sequence-1 frame restarts assembly.
                    speDatas.clear();
                    total = HexUtils.bytes2Int(b,3 + 5,2);
                }
                byte[] data = new byte[dataLen];
                System.arraycopy(b,7,data,0,dataLen);
                speDatas.add(data);
                //组包
                if(sort == total){
                    int sz = 0;
                    for(byte[] t:speDatas){
                        sz += t.length;
                    }
                    byte[] speData = new byte[sz];
                    int index = 0;
                    for(byte[] t:speDatas){
                        int tlen = t.length;
                        System.arraycopy(t,0,speData,index,tlen);
                        index += tlen;
                    }
                    datas.add(speData);
                }
            }

        }
        List<KeyBean> keyBeans = new ArrayList<>();
        // Any exception while decoding stops the loop; records decoded before it are still
        // returned, and later ones are dropped.
        try {
            for (byte[] da : datas) {
                KeyBean keyBean = new KeyBean();
                // Buffer offsets: 3 device, 4 key, 5 code type, 6-11 FID, 12-41 name, and from 42
                // onward the signal tail.
                int idx = 3;

                keyBean.deviceID = da[idx] & 0xff;//功能号
                keyBean.keyID = da[idx + 1] & 0xff;//按键号
                keyBean.code_type = da[idx + 2] & 0xff;//码库类型
                keyBean.fid = HexUtils.bytes2Int(da, idx + 3, 6);//FID 发射码库id
                //要把字节数组转成字符串
                byte[] b42 = new byte[30];
                System.arraycopy(da,idx + 9,b42,0,b42.length);
                // trim strips leading and trailing characters at or below space from the decoded
                // fixed-width name.
                keyBean.keyname = HexUtils.format(b42).trim();

                // The tail runs from offset 42 up to, but not including, the final byte. For
                // example, a 100-byte buffer gives ilen 100-12-31 = 57 and copies offsets 42-98.
                int ilen = da.length - (idx + 9) - 31;//移动了9个字节
                byte[] b71 = new byte[ilen];
                System.arraycopy(da,idx + 9 + 30,b71,0,b71.length);
                // Tail header: bytes 0-1 hold the first list's byte length, 2-3 the second list's
                // byte length, 4 the sign, and 5-7 the carrier frequency; pulse data starts at
                // tail byte 8.
                int pluseLen = HexUtils.bytes2Int(b71,0,2);
                int percenPulseLen = HexUtils.bytes2Int(b71,2,2);
                int sign = HexUtils.bytes2Int(b71,4,1);
                keyBean.sign = sign;

                //载波频率
                keyBean.fre = "" + HexUtils.bytes2Int(b71,5,3);

                // For sign 0 there is one list of 4-byte values, taken from tail byte 8 and
                // excluding the last 4 tail bytes. For example, ilen 57 leaves 45 bytes, giving 11
                // values, and the leftover byte is dropped by the integer division ilen/4.
                if(sign == 0){
                    ilen = ilen - 8 - 4;
                    byte[] xipl = new byte[ilen];
                    System.arraycopy(b71,8,xipl,0,ilen);

                    StringBuffer sb = new StringBuffer();
                    for(int ii = 0;ii < (ilen/4);ii++){
                        int val = HexUtils.bytes2Int(xipl,ii * 4,4);
                        sb.append(val).append(",");
                    }
                    String finalCodeNormal = sb.toString();
                    // Removing the trailing comma needs at least one value. With an empty list,
                    // substring throws, and the outer catch then ends decoding early.
                    keyBean.pulse = finalCodeNormal.substring(0,finalCodeNormal.length() - 1);
                }else if(sign == 1){
                    ilen = ilen - 8 - 4;
                    byte[] xipl = new byte[ilen];
                    System.arraycopy(b71,8,xipl,0,ilen);

                    byte[] pls = new byte[pluseLen];
                    byte[] ppls = new byte[percenPulseLen];
                    System.arraycopy(xipl,0,pls,0,pluseLen);
                    System.arraycopy(xipl,pluseLen,ppls,0,percenPulseLen);

                    StringBuffer sb2 = new StringBuffer();
                    for(int ii = 0;ii < (pluseLen/4);ii++){
                        int val = HexUtils.bytes2Int(pls,ii * 4,4);
                        sb2.append(val).append(",");
                    }
                    String someVal2 = sb2.toString();
                    keyBean.pulse = someVal2.substring(0,someVal2.length() - 1);

                    StringBuffer sb3 = new StringBuffer();
                    for(int ii = 0;ii < (percenPulseLen/4);ii++){
                        int val = HexUtils.bytes2Int(ppls,ii * 4,4);
                        sb3.append(val).append(",");
                    }
                    String someVal3 = sb3.toString();

                    keyBean.repulse = someVal3.substring(0,someVal3.length() - 1);


                }else if(sign == 2){
                    ilen = ilen - 8 - 4;
                    byte[] xipl = new byte[ilen];
                    System.arraycopy(b71,8,xipl,0,ilen);

                    byte[] pls = new byte[pluseLen];
                    byte[] ppls = new byte[percenPulseLen];
                    System.arraycopy(xipl,0,pls,0,pluseLen);
                    System.arraycopy(xipl,pluseLen,ppls,0,percenPulseLen);

                    StringBuffer sb2 = new StringBuffer();
                    for(int ii = 0;ii < (pluseLen/4);ii++){
                        int val = HexUtils.bytes2Int(pls,ii * 4,4);
                        sb2.append(val).append(",");
                    }
                    String someVal2 = sb2.toString();
                    keyBean.pulse = someVal2.substring(0,someVal2.length() - 1);

                    StringBuffer sb3 = new StringBuffer();
                    for(int ii = 0;ii < (percenPulseLen/4);ii++){
                        int val = HexUtils.bytes2Int(ppls,ii * 4,4);
                        sb3.append(val).append(",");
                    }
                    String someVal3 = sb3.toString();
                    keyBean.flippulse = someVal3.substring(0,someVal3.length() - 1);
                }

                keyBeans.add(keyBean);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

        }
        return keyBeans;
    }

    /**
     * 说明：parseKeys的扩展型数据解析，按键名占60字节
     */


    public List<KeyBean> parseKeysExtended(List<Packet> parks) {
        List<byte[]> datas = new ArrayList<>();
        List<byte[]> speDatas = new ArrayList<>();
        int total = 0;
        for (Packet park : parks) {
            byte[] b = park.data;
            if (b == null || b.length < 4) {
                continue;
            }
            int func = b[3] & 0xff;
            if (func == 0x06) {
                int len = b[2] & 0xff;//指令后面的数据长度
                int dataLen = len - 3;//真实的数据长度
                if (dataLen < 0 || b.length < 7 + dataLen) {
                    continue;
                }
                int sort = HexUtils.bytes2Int(b,3 + 2,2);

                //第一包
                if(sort == 1){
                    if (b.length < 10) {
                        continue;
                    }
                    speDatas.clear();
                    total = HexUtils.bytes2Int(b,3 + 5,2);
                }
                byte[] data = new byte[dataLen];
                System.arraycopy(b,7,data,0,dataLen);
                speDatas.add(data);
                //组包
                if(sort == total){
                    int sz = 0;
                    for(byte[] t:speDatas){
                        sz += t.length;
                    }
                    byte[] speData = new byte[sz];
                    int index = 0;
                    for(byte[] t:speDatas){
                        int tlen = t.length;
                        System.arraycopy(t,0,speData,index,tlen);
                        index += tlen;
                    }
                    datas.add(speData);
                }
            }

        }
        List<KeyBean> keyBeans = new ArrayList<>();
        try {
            for (byte[] da : datas) {
                KeyBean keyBean = new KeyBean();
                int idx = 3;

                keyBean.deviceID = da[idx] & 0xff;//功能号
                keyBean.keyID = da[idx + 1] & 0xff;//按键号
                keyBean.code_type = da[idx + 2] & 0xff;//码库类型
                keyBean.fid = HexUtils.bytes2Int(da, idx + 3, 6);//FID 发射码库id
                //要把字节数组转成字符串
                byte[] b42 = new byte[60];
                System.arraycopy(da,idx + 9,b42,0,b42.length);
                keyBean.keyname = HexUtils.uformat(b42).trim();

                // The tail spans offset 72 up to, but not including, the last byte. For example, a
                // 130-byte buffer gives ilen 130-12-61 = 57 and copies offsets 72-128.
                int ilen = da.length - (idx + 9) - 61;//移动了9个字节
                byte[] b71 = new byte[ilen];
                System.arraycopy(da,idx + 9 + 60,b71,0,b71.length);
                int pluseLen = HexUtils.bytes2Int(b71,0,2);
                int percenPulseLen = HexUtils.bytes2Int(b71,2,2);
                int sign = HexUtils.bytes2Int(b71,4,1);
                keyBean.sign = sign;

                //载波频率
                keyBean.fre = "" + HexUtils.bytes2Int(b71,5,3);
                // From here on, tail decoding for signs 0, 1 and 2 follows parseKeysCompact, with
                // the same byte-length splits and trailing-comma removal.
                if(sign == 0){
                    ilen = ilen - 8 - 4;
                    byte[] xipl = new byte[ilen];
                    System.arraycopy(b71,8,xipl,0,ilen);
                    StringBuffer sb = new StringBuffer();
                    for(int ii = 0;ii < (ilen/4);ii++){
                        int val = HexUtils.bytes2Int(xipl,ii * 4,4);
                        sb.append(val).append(",");
                    }
                    String finalCodeNormal = sb.toString();
                    keyBean.pulse = finalCodeNormal.substring(0,finalCodeNormal.length() - 1);
                }else if(sign == 1){
                    ilen = ilen - 8 - 4;
                    byte[] xipl = new byte[ilen];
                    System.arraycopy(b71,8,xipl,0,ilen);

                    byte[] pls = new byte[pluseLen];
                    byte[] ppls = new byte[percenPulseLen];
                    System.arraycopy(xipl,0,pls,0,pluseLen);
                    System.arraycopy(xipl,pluseLen,ppls,0,percenPulseLen);

                    StringBuffer sb2 = new StringBuffer();
                    for(int ii = 0;ii < (pluseLen/4);ii++){
                        int val = HexUtils.bytes2Int(pls,ii * 4,4);
                        sb2.append(val).append(",");
                    }
                    String someVal2 = sb2.toString();
                    keyBean.pulse = someVal2.substring(0,someVal2.length() - 1);

                    StringBuffer sb3 = new StringBuffer();
                    for(int ii = 0;ii < (percenPulseLen/4);ii++){
                        int val = HexUtils.bytes2Int(ppls,ii * 4,4);
                        sb3.append(val).append(",");
                    }
                    String someVal3 = sb3.toString();

                    keyBean.repulse = someVal3.substring(0,someVal3.length() - 1);


                }else if(sign == 2){
                    ilen = ilen - 8 - 4;
                    byte[] xipl = new byte[ilen];
                    System.arraycopy(b71,8,xipl,0,ilen);

                    byte[] pls = new byte[pluseLen];
                    byte[] ppls = new byte[percenPulseLen];
                    System.arraycopy(xipl,0,pls,0,pluseLen);
                    System.arraycopy(xipl,pluseLen,ppls,0,percenPulseLen);

                    StringBuffer sb2 = new StringBuffer();
                    for(int ii = 0;ii < (pluseLen/4);ii++){
                        int val = HexUtils.bytes2Int(pls,ii * 4,4);
                        sb2.append(val).append(",");
                    }
                    String someVal2 = sb2.toString();
                    keyBean.pulse = someVal2.substring(0,someVal2.length() - 1);

                    StringBuffer sb3 = new StringBuffer();
                    for(int ii = 0;ii < (percenPulseLen/4);ii++){
                        int val = HexUtils.bytes2Int(ppls,ii * 4,4);
                        sb3.append(val).append(",");
                    }
                    String someVal3 = sb3.toString();
                    keyBean.flippulse = someVal3.substring(0,someVal3.length() - 1);
                }

                keyBeans.add(keyBean);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

        }
        return keyBeans;
    }

    /**
     * 说明：parseKeys的扩展型数据解析，针对 433
     *
     */
    public List<KeyBean> parse433Keys(List<Packet> parks) {
        List<byte[]> datas = new ArrayList<>();
        List<byte[]> speDatas = new ArrayList<>();
        int total = 0;
        for (Packet park : parks) {
            byte[] b = park.data;
            if (b == null || b.length < 4) {
                continue;
            }
            int func = b[3] & 0xff;
            if (func == 0x06) {
                int len = b[2] & 0xff;//指令后面的数据长度
                int dataLen = len - 3;//真实的数据长度
                if (dataLen < 0 || b.length < 7 + dataLen) {
                    continue;
                }
                int sort = HexUtils.bytes2Int(b,3 + 2,2);

                //第一包
                if(sort == 1){
                    if (b.length < 10) {
                        continue;
                    }
                    speDatas.clear();
                    total = HexUtils.bytes2Int(b,3 + 5,2);
                }
                byte[] data = new byte[dataLen];
                System.arraycopy(b,7,data,0,dataLen);
                speDatas.add(data);
                //组包
                if(sort == total){
                    int sz = 0;
                    for(byte[] t:speDatas){
                        sz += t.length;
                    }
                    byte[] speData = new byte[sz];
                    int index = 0;
                    for(byte[] t:speDatas){
                        int tlen = t.length;
                        System.arraycopy(t,0,speData,index,tlen);
                        index += tlen;
                    }
                    datas.add(speData);
                }
            }

        }
        List<KeyBean> keyBeans = new ArrayList<>();
        try {
            for (byte[] da : datas) {
                KeyBean keyBean = new KeyBean();
                int idx = 3;

                keyBean.deviceID = da[idx] & 0xff;//功能号
                keyBean.keyID = da[idx + 1] & 0xff;//按键号
                keyBean.code_type = da[idx + 2] & 0xff;//码库类型
                keyBean.fid = HexUtils.bytes2Int(da, idx + 3, 6);//FID 发射码库id
                //要把字节数组转成字符串
                byte[] b42 = new byte[60];
                System.arraycopy(da,idx + 9,b42,0,b42.length);
                keyBean.keyname = HexUtils.uformat(b42).trim();

                // The tail again starts at offset 72 and stops one byte before the end; a 130-byte
                // buffer yields a 57-byte tail.
                int ilen = da.length - (idx + 9) - 61;//移动了9个字节
                byte[] b71 = new byte[ilen];
                System.arraycopy(da,idx + 9 + 60,b71,0,b71.length);

                // The tail is stored undecoded in b433, so no sign, frequency or pulse fields are
                // set for these keys.
                keyBean.b433 = b71;
                keyBeans.add(keyBean);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

        }
        return keyBeans;
    }
}
