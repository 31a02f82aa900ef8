/*
 * Requests backup source records from a device and decodes the reply. get builds a single command
 * frame with command byte 0x48. parse gathers the reply packets tagged 0x47, joins the fragments
 * of each record into one payload, and slices each payload into a BackupSource. The layout is
 * chosen by RemoteConfig's hasHardwareTwo flag: the two variants differ only in menu bytes per
 * source, 27 in get30 and 48 in get60. All fragment state lives in locals, so separate calls share
 * nothing.
 */
package www.romateck.com.x.backup.get;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import app.protocol.Packet;

import www.romateck.com.x.backup.bean.BackupSource;
import www.romateck.com.x.utils.HexUtils;

public class InputGets implements XGets<Integer,List<BackupSource>> {

    @Override
    public List<byte[]> get(Integer value) {
        // Frame layout: header 0xA5 0x5A, a length byte of 1 for the one parameter byte, command
        // 0x48, the parameter, then a check code.
        List<byte[]> vList = new ArrayList<byte[]>();
        byte result_cmd[] = new byte[6];
        result_cmd[0] = (byte)(0xA5);
        result_cmd[1] = 0x5A;
        result_cmd[2] = 1;
        result_cmd[3] = 0x48;
        // byteValue keeps only the low 8 bits, so a value of 256 is sent as 0.
        result_cmd[4] = value.byteValue();
        // getCheckCode runs after the first five bytes are set, while byte 5 is still zero, so it
        // must remain the last assignment.
        result_cmd[5] = HexUtils.getCheckCode(result_cmd);
        vList.add(result_cmd);
        return vList;
    }

    @Override
    public List<BackupSource> parse(List<Packet> vPackets) {
        // The variant is chosen from the hub configuration at parse time, not from anything in the
        // packets. Parsing with the other variant reads the menu block at the wrong width.
        if (RemoteConfig.getInstance().hasHardwareTwo()){
            return get60(vPackets);
        }else{
            return get30(vPackets);
        }
    }

    public List<BackupSource> get30(List<Packet> vPackets) {
        List<byte[]> vList = new ArrayList<byte[]>();
        List<byte[]> vAllData = new ArrayList<byte[]>();
        int total = 0;
        for (Packet vPacket:vPackets){
            byte[] vData = vPacket.data;
            // Only packets whose command byte is 0x47 are fragments of this reply; other packets
            // in the list are skipped.
            if (vData.length > 3 && (vData[3]&0xff) == 0x47){
                // Payload length is byte 2 minus 3, and the payload starts at offset 7. For
                // example, byte 2 = 32 gives len 29, so the packet must hold at least 36 bytes.
                int len = (vData[2]&0xff) -1 -2;
                if (len < 0 || vData.length < 7 + len){
                    continue;
                }
                // Bytes 5-6 carry the fragment's sequence number, with 1 marking the first
                // fragment.
                int index = HexUtils.bytes2Int(vData,5,2);
                // Fragment 1 drops earlier fragments and reads the total from bytes 8-9. Those
                // bytes are also copied into the payload, so record offsets below count from byte
                // 7 of this first packet, and src[3] is that packet's byte 10.
                if (index==1){
                    if (vData.length < 10){
                        continue;
                    }
                    vAllData.clear();
                    total = HexUtils.bytes2Int(vData,8,2);
                }
                byte[] src = new byte[len];
                System.arraycopy(vData,7,src,0,len);
                vAllData.add(src);
                // A record is emitted when the sequence number equals total; with total 1, one
                // packet completes it at once. Only a fragment 1 sets total or resets the fragment
                // list.
                if (index ==total){
                    // Two passes: first sum the fragment lengths to size the buffer, then copy the
                    // fragments in arrival order.
                    int mLenAll = 0;
                    for (byte[] data:vAllData){
                        mLenAll += data.length;
                    }
                    byte[] all = new byte[mLenAll];
                    int cp = 0;
                    for (byte[] data:vAllData){
                        int clen = data.length;
                        System.arraycopy(data,0,all,cp,clen);
                        cp += clen;
                    }
                    vList.add(all);
                }
            }
        }
        //解析数据
        List<BackupSource> mList = new ArrayList<BackupSource>();
        for (byte src[]:vList){
            // The five header fields at offsets 3-7 must be present.
            if (src.length < 8){
                continue;
            }
            BackupSource rc = new BackupSource();
            rc.deviceid = src[3];
            rc.sourcetype = src[4];
            rc.sourcenum = src[5];
            rc.startposition = src[6];
            rc.restartposition = src[7];

            // Each source contributes 27 menu bytes; a negative count gives Len < 0, and the
            // record is skipped.
            int Len = rc.sourcenum * 27;
            // This covers every read below: 8 header bytes, the menu, four 9-byte key blocks and a
            // 71-byte block. With sourcenum 2, Len is 54, and the record needs at least 169 bytes.
            if (Len < 0 || src.length < 8 + Len + 4 * 9 + 71){
                continue;
            }
            int index = 0;
            if (Len>0){
                byte[] menu_msg = new byte[Len];
                System.arraycopy(src,8,menu_msg,index,Len);
                rc.menu_msg = HexUtils.formatHexString(menu_msg);
            }else{
                rc.menu_msg = "";
            }
            // The key blocks follow the menu. With sourcenum 2 they start at 62, 71, 80 and 89,
            // and key_num spans 98-168.
            index += 8+Len;

            byte[] key_start = new byte[9];
            System.arraycopy(src,index,key_start,0,9);
            rc.key_start = HexUtils.formatHexString(key_start);
            index += 9;

            byte[] key_up = new byte[9];
            System.arraycopy(src,index,key_up,0,9);
            rc.key_up = HexUtils.formatHexString(key_up);
            index += 9;

            byte[] key_down = new byte[9];
            System.arraycopy(src,index,key_down,0,9);
            rc.key_down = HexUtils.formatHexString(key_down);
            index += 9;

            byte[] key_end = new byte[9];
            System.arraycopy(src,index,key_end,0,9);
            rc.key_end = HexUtils.formatHexString(key_end);
            index += 9;

            byte[] key_num = new byte[71];
            System.arraycopy(src,index,key_num,0,71);
            rc.key_num = HexUtils.formatHexString(key_num);
            mList.add(rc);

        }

        return mList;
    }

    /**
     * Reassembles the reply exactly like get30; only the menu width per source differs.
     */
    public List<BackupSource> get60(List<Packet> vPackets) {
        List<byte[]> vList = new ArrayList<byte[]>();
        List<byte[]> vAllData = new ArrayList<byte[]>();
        int total = 0;
        for (Packet vPacket:vPackets){
            byte[] vData = vPacket.data;
            if (vData.length > 3 && (vData[3]&0xff) == 0x47){
                int len = (vData[2]&0xff) -1 -2;
                if (len < 0 || vData.length < 7 + len){
                    continue;
                }
                int index = HexUtils.bytes2Int(vData,5,2);
                if (index==1){
                    if (vData.length < 10){
                        continue;
                    }
                    vAllData.clear();
                    total = HexUtils.bytes2Int(vData,8,2);
                }
                byte[] src = new byte[len];
                System.arraycopy(vData,7,src,0,len);
                vAllData.add(src);
                if (index ==total){
                    int mLenAll = 0;
                    for (byte[] data:vAllData){
                        mLenAll += data.length;
                    }
                    byte[] all = new byte[mLenAll];
                    int cp = 0;
                    for (byte[] data:vAllData){
                        int clen = data.length;
                        System.arraycopy(data,0,all,cp,clen);
                        cp += clen;
                    }
                    vList.add(all);
                }
            }
        }
        //解析数据
        List<BackupSource> mList = new ArrayList<BackupSource>();
        for (byte src[]:vList){
            if (src.length < 8){
                continue;
            }
            BackupSource rc = new BackupSource();
            rc.deviceid = src[3];
            rc.sourcetype = src[4];
            rc.sourcenum = src[5];
            rc.startposition = src[6];
            rc.restartposition = src[7];

            // With sourcenum 2, Len is 96, and the record needs at least 8+96+36+71 = 211 bytes;
            // key_start then begins at 104.
            int Len = rc.sourcenum * 48;
            if (Len < 0 || src.length < 8 + Len + 4 * 9 + 71){
                continue;
            }
            int index = 0;
            if (Len>0){
                byte[] menu_msg = new byte[Len];
                System.arraycopy(src,8,menu_msg,index,Len);
                rc.menu_msg = HexUtils.formatHexString(menu_msg);
            }else{
                rc.menu_msg = "";
            }
            index += 8+Len;

            byte[] key_start = new byte[9];
            System.arraycopy(src,index,key_start,0,9);
            rc.key_start = HexUtils.formatHexString(key_start);
            index += 9;

            byte[] key_up = new byte[9];
            System.arraycopy(src,index,key_up,0,9);
            rc.key_up = HexUtils.formatHexString(key_up);
            index += 9;

            byte[] key_down = new byte[9];
            System.arraycopy(src,index,key_down,0,9);
            rc.key_down = HexUtils.formatHexString(key_down);
            index += 9;

            byte[] key_end = new byte[9];
            System.arraycopy(src,index,key_end,0,9);
            rc.key_end = HexUtils.formatHexString(key_end);
            index += 9;

            byte[] key_num = new byte[71];
            System.arraycopy(src,index,key_num,0,71);
            rc.key_num = HexUtils.formatHexString(key_num);
            mList.add(rc);

        }

        return mList;
    }
}
