/*
 * Builds a HubBean from one frame by reading fixed-position fields from index 4 onward and
 * treating every byte from index 19 to the frame end as the name. Null, short or malformed frames
 * also yield null.
 */
package app.parse;

import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 说明：hub信息解析类
 */
public class HubPacketParser {
    /**====================== 解析hub信息
     * 说明：功能号不是0x2F或校验失败时返回null
     */
    public HubBean parseHub(byte[] b){
        HubBean hubBean = null;
        if (b == null || b.length < 4) {
            return null;
        }
        int funcId = b[3] & 0xff;
        if(funcId == 0x2F && HexUtils.check(b)){
            int len = b[2] & 0xff;
            // b[2]+4 is the frame length, and the fixed fields end at index 19. For example,
            // b[2]=20 gives a 24-byte frame and a 5-byte name at indices 19 to 23.
            if (len + 4 < 19 || b.length < len + 4) {
                return null;
            }
            hubBean = new HubBean();
            // Field positions: MAC 4-9, electricity 10, hardware version 11, production batch
            // 12-15, firmware version 16.
            int idx = 4;
            byte[] mac = new byte[6];
            System.arraycopy(b,idx,mac,0,mac.length);

            idx += 6;
            byte[] electricity = new byte[1];
            System.arraycopy(b,idx,electricity,0,electricity.length);

            idx += 1;
            byte[] hardwareVersion = new byte[1];
            System.arraycopy(b,idx,hardwareVersion,0,hardwareVersion.length);

            idx += 1;
            byte[] productionBatch = new byte[4];
            System.arraycopy(b,idx,productionBatch,0,productionBatch.length);

            idx += 4;
            byte[] firmwareVersion = new byte[1];
            System.arraycopy(b,idx,firmwareVersion,0,firmwareVersion.length);

            idx += 3;//固件版本后跳过2个字节，名称从第19个字节开始
            byte[] name = new byte[len + 4 - 19];
            System.arraycopy(b,idx,name,0,name.length);

            hubBean.mac = HexUtils.formatHexString(mac);
            hubBean.electricity = electricity[0] & 0xff;
            hubBean.hardware_version = hardwareVersion[0] & 0xff;
            hubBean.production_batch = HexUtils.formatHexString(productionBatch);
            hubBean.firmware_version = firmwareVersion[0] & 0xff;
            hubBean.name = HexUtils.format(name);
        }


        return hubBean;
    }
}
