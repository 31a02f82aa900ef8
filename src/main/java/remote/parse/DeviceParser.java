/*
 * Reassembles BLE notifications whose byte at index 3 is 0x0b into complete device records and
 * decodes each record into a DeviceBean. parseDevices first walks the events in order, collecting
 * payload slices until a packet sequence completes, then parses every completed buffer at fixed
 * offsets, and finally sorts the beans. The slice list and expected count are shared across all
 * events of one call, so events must be supplied in sequence order.
 */
package remote.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.HardwareCodeMapper;

import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.utils.HexUtils;

public class DeviceParser {
    public List<DeviceBean> parseDevices(List<BleDataEvent> devices){
        List<byte []> mDeviceBytes = new ArrayList<>();
        List<byte[]>data=new ArrayList<>();
        // Total packet count for the current sequence, read from packet 1 and compared against
        // each later serial number.
        int size=0;
        for(BleDataEvent mBleDataEvent:devices){
            byte [] bytes=mBleDataEvent.data;
            int  length = bytes[3] & 0xff;
            if(length==0x0b){
                // Payload length is the byte at index 2 minus 3, copied from index 7; for example,
                // a value of 20 copies 17 bytes, indexes 7 to 23.
                int len=(bytes[2]& 0xff)-3;
                int serialnumber=HexUtils.bytes2Int(bytes,5,2);
                // Serial 1 starts a new record, so any slices left from an unfinished earlier
                // sequence are dropped.
                if(serialnumber==1){
                    data.clear();
                    size= HexUtils.bytes2Int(bytes,8,2);
                }
                byte [] data_temp=new byte[len];
                System.arraycopy(bytes,7,data_temp,0,len);
                data.add(data_temp);
                // On the last serial the slices are joined in arrival order; the list is not
                // cleared here, so the next sequence relies on its serial-1 packet to reset it.
                if(serialnumber==size){
                    int ju=0;
                    for(byte[] by:data){
                        ju+=by.length;
                    }
                    byte [] mbytes=new byte[ju];
                    ju=0;
                    for(byte [] by:data){
                        System.arraycopy(by,0,mbytes,ju,by.length);
                        ju+=by.length;
                    }
                    mDeviceBytes.add(mbytes);
                }
            }
        }
        List<DeviceBean> mDeviceBeans = new ArrayList<DeviceBean>();
        try {
            DeviceBean mDeviceBean;
            for (byte [] mBytes : mDeviceBytes) {
                try {
                    /**
                     * type	    1	增删改查类型
                     id：	       1	设备ID
                     icon	    1	设备图标
                     sort	    1	排序
                     code_type	1	总码类型
                     remote_id	3	总码ID
                     remote_type	1	总码类型ID
                     state：	    1	状态
                     */

                    mDeviceBean = new DeviceBean();
                     mDeviceBean.sign=(mBytes[3] & 0xff);
                    mDeviceBean.deviceID = (mBytes[4] & 0xff);
                    mDeviceBean.icon=(mBytes[5] & 0xff);
                    mDeviceBean.sort=(mBytes[6] & 0xff);
                    mDeviceBean.codeType=HardwareCodeMapper.normalizeCode(mBytes[7] & 0xff);
                    byte[] mByteOne=new byte[3];
                    System.arraycopy(mBytes,8,mByteOne,0,3);
                    mDeviceBean.remoteId=HexUtils.bytes2Int(mByteOne,0,3);
                    mDeviceBean.remoteType=(mBytes[11]& 0xff);
                    // codeType 3 always gives codeFrom 4 and codeType 2 always gives 0; for other
                    // codes the 0xa5 0x5a pair at indexes 12 and 13 gives 1, otherwise remoteType
                    // 99 gives 2 and anything else gives 3.
                    if ((mBytes[12]& 0xff)==0xa5&&(mBytes[13]& 0xff)==0x5a){
                        if (mDeviceBean.codeType==3)
                            mDeviceBean.codeFrom=4;
                        else if (mDeviceBean.codeType==2)
                            mDeviceBean.codeFrom=0;
                        else  mDeviceBean.codeFrom=1;
                    }
                    else {
                        if (mDeviceBean.codeType==3)
                            mDeviceBean.codeFrom=4;
                        else if (mDeviceBean.codeType==2)
                            mDeviceBean.codeFrom=0;
                        else if (mDeviceBean.remoteType==99)
                            mDeviceBean.codeFrom=2;
                        else mDeviceBean.codeFrom=3;
                    }

                    mDeviceBean.state=(mBytes[14]& 0xff);
                    // The name runs from index 17 up to but not including the last byte, so a
                    // 30-byte record yields 12 name bytes (17 to 28); records shorter than 18
                    // bytes throw here and are skipped by the inner catch.
                    byte[] mByteName=new byte[mBytes.length-18];
                    System.arraycopy(mBytes,17,mByteName,0,mBytes.length-18);
                    mDeviceBean.name= HexUtils.format(mByteName).trim();
                    mDeviceBeans.add(mDeviceBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        catch (Throwable e){
        }
        // DeviceBean's own ordering decides the result order, not arrival order.
        Collections.sort(mDeviceBeans);
        return mDeviceBeans;

    }

}
