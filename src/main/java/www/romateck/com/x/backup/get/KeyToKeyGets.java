/*
 * Requests key-to-key mappings and decodes the reply. get sends command 0x3C with two parameter
 * bytes. parse joins the 0x3D reply fragments and uses only the first completed payload: byte 3
 * gives the entry count, and fixed 18-byte entries follow. Each entry becomes a BackupMapping with
 * short-press and long-press targets.
 */
package www.romateck.com.x.backup.get;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;

import www.romateck.com.x.backup.bean.BackupMapping;
import www.romateck.com.x.utils.HexUtils;

public class KeyToKeyGets implements XGets<Integer,List<BackupMapping>> {

    @Override
    public List<byte[]> get(Integer value) {
        List<byte[]> vList = new ArrayList<byte[]>();
        // Frame: header 0xA5 0x5A, length 2, command 0x3C, the value's low byte, a fixed 0xFF,
        // then the check code.
        byte result_cmd[] = new byte[7];
        result_cmd[0] = (byte)(0xA5);
        result_cmd[1] = 0x5A;
        result_cmd[2] = 2;
        result_cmd[3] = 0x3C;
        result_cmd[4] = value.byteValue();
        result_cmd[5] = (byte)0xFF;
        result_cmd[6] = HexUtils.getCheckCode(result_cmd);
        vList.add(result_cmd);
        return vList;
    }

    @Override
    public List<BackupMapping> parse(List<Packet> vPackets) {
        List<byte[]> dList = new ArrayList<byte[]>();
        List<byte[]> vAllData = new ArrayList<byte[]>();
        int total = 0;
        for (Packet vPacket:vPackets){
            byte[] vData = vPacket.data;
            // Reply fragments carry command byte 0x3D.
            if (vData.length > 3 && (vData[3]&0xff) == 0x3D){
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
        List<BackupMapping> sList = new ArrayList<BackupMapping>();
        try{
            // Only the first completed payload is decoded; any later ones are ignored.
            if (dList.size() > 0){
                byte[] vs = dList.get(0);
                int total_len = (int) vs[3] &0xff;
                for (int i = 0; i < total_len; i++) {
                    BackupMapping bm = new BackupMapping();
                    byte[] mg = new byte[18];
                    // Entry i starts at 4 + 18*i. With a count of 3, entries sit at 4, 22 and 40,
                    // so the payload needs at least 58 bytes; a shorter payload throws, and the
                    // finally block returns the entries read so far.
                    System.arraycopy(vs, i * 18 + 4, mg, 0, 18);

                    bm.deviceid = ((int) mg[0]) & 0xff;
                    bm.buttonid = ((int) mg[1]) & 0xff;
                    bm.shortpressdeviceid = ((int) mg[2]) & 0xff;
                    // Button codes take 6 bytes each, at entry offsets 3-8 and 11-16, and are
                    // decoded by HexUtils.bytes2Int.
                    bm.shortpressbuttoncode = HexUtils.bytes2Int(mg, 3, 6);
                    bm.shortpressbuttonid = ((int) mg[9]) & 0xff;
                    bm.longpressdeviceid = ((int) mg[10]) & 0xff;
                    bm.longpressbuttoncode = HexUtils.bytes2Int(mg, 11, 6);
                    bm.longpressbuttonid = ((int) mg[17]) & 0xff;
                    sList.add(bm);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            return sList;
        }
    }
}
