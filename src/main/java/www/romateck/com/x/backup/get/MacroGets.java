/*
 * Requests macro records and decodes the reply. get sends command 0x4D with the value and a fixed
 * 0xFF. parse selects a layout from RemoteConfig's hasHardwareTwo flag. Both variants join the
 * 0x13 reply fragments into one payload per record and read a device id, a button id, a key count,
 * 10 library bytes per key and a fixed-width button name. get30 reads the name as 30 bytes through
 * HexUtils.format; get60 reads it as 60 bytes through HexUtils.uformat.
 */
package www.romateck.com.x.backup.get;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import app.protocol.Packet;

import www.romateck.com.x.backup.bean.BackupMacro;
import www.romateck.com.x.utils.HexUtils;

public class MacroGets implements XGets<Integer,List<BackupMacro>> {

    @Override
    public List<byte[]> get(Integer value) {
        List<byte[]> vList = new ArrayList<byte[]>();
        // Frame: header 0xA5 0x5A, length 2, command 0x4D, the value's low byte, 0xFF, then the
        // check code.
        byte result_cmd[] = new byte[7];
        result_cmd[0] = (byte)(0xA5);
        result_cmd[1] = 0x5A;
        result_cmd[2] = 2;
        result_cmd[3] = 0x4D;
        result_cmd[4] = value.byteValue();
        result_cmd[5] = (byte)0xFF;
        result_cmd[6] = HexUtils.getCheckCode(result_cmd);
        vList.add(result_cmd);
        return vList;
    }

    @Override
    public List<BackupMacro> parse(List<Packet> vPackets) {
        // The name width depends on the hub hardware setting, not on the reply content.
        if (RemoteConfig.getInstance().hasHardwareTwo()){
            return get60(vPackets);
        }else{
            return get30(vPackets);
        }
    }


    public List<BackupMacro> get30(List<Packet> vPackets) {
        List<byte[]> dList = new ArrayList<byte[]>();
        List<byte[]> vAllData = new ArrayList<byte[]>();
        int total = 0;
        for (Packet vPacket:vPackets){
            byte[] vData = vPacket.data;
            // Fragments carry command byte 0x13; they are reassembled as in the other readers.
            if (vData.length > 3 && (vData[3]&0xff) == 0x13){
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
        List<BackupMacro> sList = new ArrayList<BackupMacro>();
        // A payload too short for the fields below throws. The return in finally then hands back
        // the macros decoded before it and drops the rest.
        try{
            for (byte[] vs:dList){
                BackupMacro km = new BackupMacro();
                km.deviceid = (int)vs[3]&0xff;
                km.buttonid = (int)vs[4]&0xff;

                km.keynum = (int)vs[5]&0xff;
                // keynum is unsigned, 0-255, so the library block spans 0 to 2550 bytes. With
                // keynum 4 the library occupies bytes 6-45 and the 30-byte name 46-75, so the
                // payload needs 76 bytes.
                int buff_len = 10 * km.keynum;
                byte[] temp = new byte[buff_len];
                System.arraycopy(vs,6,temp,0,buff_len);
                km.librarydata = HexUtils.formatHexString(temp).trim();
                byte[] temp2 = new byte[30];
                System.arraycopy(vs,6 + buff_len,temp2,0,30);
                km.buttonname = HexUtils.format(temp2).trim();
                sList.add(km);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            return sList;
        }
    }


    /**
     * Reassembles and decodes like get30, but the name field is 60 bytes wide.
     */
    public List<BackupMacro> get60(List<Packet> vPackets) {
        List<byte[]> dList = new ArrayList<byte[]>();
        List<byte[]> vAllData = new ArrayList<byte[]>();
        int total = 0;
        for (Packet vPacket:vPackets){
            byte[] vData = vPacket.data;
            if (vData.length > 3 && (vData[3]&0xff) == 0x13){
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
        List<BackupMacro> sList = new ArrayList<BackupMacro>();
        try{
            for (byte[] vs:dList){
                BackupMacro km = new BackupMacro();
                km.deviceid = (int)vs[3]&0xff;
                km.buttonid = (int)vs[4]&0xff;

                km.keynum = (int)vs[5]&0xff;
                int buff_len = 10 * km.keynum;
                byte[] temp = new byte[buff_len];
                System.arraycopy(vs,6,temp,0,buff_len);
                km.librarydata = HexUtils.formatHexString(temp).trim();
                // With keynum 4 the name spans bytes 46-105, so the payload needs 106 bytes.
                byte[] temp2 = new byte[60];
                System.arraycopy(vs,6 + buff_len,temp2,0,60);
                km.buttonname = HexUtils.uformat(temp2).trim();
                sList.add(km);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            return sList;
        }
    }
}
