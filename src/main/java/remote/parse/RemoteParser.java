/*
 * Decodes one BLE notification into a RemoteBean of remote-control hardware information when the
 * byte at index 3 is 0x02, reading each field at a fixed offset from index 4 onward.
 */
package remote.parse;

import www.romateck.com.u.bean.RemoteBean;
import www.romateck.com.u.utils.HexUtils;

public class RemoteParser {
    public RemoteBean parseRemote(byte[] bytes){
        RemoteBean mRemoteBean = new RemoteBean();
        /**
         * :	    SN	 MAC	    电量	    硬件编码	    生产批次	    程序编码	    标志位	    震动位
         * 长度：	1	 6	        1	        1	        4	        1	        1	        1
         */
        if ((bytes[3]& 0xff)==0x02){

            byte lengthOfPay         =(bytes[2]); //包长度 1
            byte macBytes[]          =new byte[6];      //mac 6
            System.arraycopy(bytes, 4, macBytes, 0, 6);
            byte electricQuantityBytes=(bytes[10]);   //电量 1
            byte hardwareCodeBytes   =(bytes[11]);   //硬件编码 1
            byte productionLotBytes[]=new byte[4];    //生产批次 4
            System.arraycopy(bytes, 12, productionLotBytes, 0, 4);
            byte programCodeBytes    =(bytes[16]);   //程序编码 1
            byte signBytes           =(bytes[17]);   //标志位 1
            byte vibrationBytes      =(bytes[18]);   //震动位 1
            // The MAC comes from indexes 4 to 9 and the production batch from indexes 12 to 15;
            // both are stored as hex strings rather than numbers.
            String mac  = HexUtils.formatHexString(macBytes);
            mRemoteBean.mac=mac;
            // Single-byte fields are masked with 0xff so they are read as 0 to 255 instead of as
            // negative values.
            mRemoteBean.electricQuantity=((electricQuantityBytes&0xff));
            mRemoteBean.hardwareCode    =(hardwareCodeBytes&0xff);
            mRemoteBean.productionBatch =HexUtils.formatHexString(productionLotBytes);
            mRemoteBean.firmwareCode   =(programCodeBytes&0xff);
            mRemoteBean.sign           =signBytes & 0xff;
            mRemoteBean.isVibration    =vibrationBytes & 0xff;
        }
        // For any other type byte, the bean is returned with its default field values.
        return mRemoteBean;
    }
}
