/*
 * Requests key sort records and decodes the reply. get sends command 0x62 with one parameter byte.
 * parse joins the 0x63 reply fragments into one payload per record, using the same sequence-number
 * scheme as the other readers. Each payload becomes a BackupkeySort holding a device id and the
 * remaining bytes as a hex string.
 */
package www.romateck.com.x.backup.get;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;

import www.romateck.com.x.backup.bean.BackupkeySort;
import www.romateck.com.x.utils.HexUtils;

public class KeySortGets implements XGets<Integer,List<BackupkeySort>> {

    @Override
    public List<byte[]> get(Integer value) {
        // Frame: header 0xA5 0x5A, length 1, command 0x62, the low byte of value, then a check
        // code computed over the frame while the check-code byte is still zero.
        List<byte[]> vList = new ArrayList<byte[]>();
        byte result_cmd[] = new byte[6];
        result_cmd[0] = (byte)(0xA5);
        result_cmd[1] = 0x5A;
        result_cmd[2] = (byte)(1);
        result_cmd[3] = 0x62;
        result_cmd[4] = (byte)(value.intValue()&0xff);
        result_cmd[5] = HexUtils.getCheckCode(result_cmd);
        vList.add(result_cmd);
        return vList;
    }

    @Override
    public List<BackupkeySort> parse(List<Packet> vPackets) {
        List<byte[]> dList = new ArrayList<byte[]>();
        List<byte[]> vAllData = new ArrayList<byte[]>();
        int total = 0;
        for (Packet vPacket:vPackets){
            byte[] vData = vPacket.data;
            // Fragments carry command byte 0x63; payload length, sequence number and total are
            // read as in the other readers.
            if (vData.length > 3 && (vData[3]&0xff) == 0x63){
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
                    byte[] vAll = new byte[mLenAll];
                    int cp = 0;
                    for (byte[] data:vAllData){
                        int clen = data.length;
                        System.arraycopy(data,0,vAll,cp,clen);
                        cp += clen;
                    }
                    dList.add(vAll);
                }
            }
        }
        List<BackupkeySort> sList = new ArrayList<BackupkeySort>();
        // Because of the return in finally, any exception, such as a payload shorter than 4 bytes,
        // ends the loop. The records decoded so far are still returned, and the exception is
        // printed rather than rethrown.
        try {
            for (byte[] vs:dList){
                BackupkeySort ks = new BackupkeySort();
                ks.deviceid = (int)vs[3]&0xff;
                // Everything after the device id at offset 3 becomes msg; a 10-byte payload yields
                // 6 bytes of hex.
                int len = vs.length-4;
                byte[] msg = new byte[len];
                System.arraycopy(vs,4,msg,0,len);
                ks.msg = HexUtils.formatHexString(msg).trim();
                sList.add(ks);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            return sList;
        }
    }
}
