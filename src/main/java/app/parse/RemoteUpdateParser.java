/*
 * Reads a checked 0x2b frame: six bytes from offset 4 become the hex mac string and bytes 10–11
 * become num; any other frame returns a bean with neither field set.
 */
package app.parse;

import www.romateck.com.x.bean.RemoteUpdateBean;
import www.romateck.com.x.utils.HexUtils;

public class RemoteUpdateParser {

    public RemoteUpdateBean parseRemoteUpdate(byte[] data) {
        RemoteUpdateBean bean = new RemoteUpdateBean();
        if ((0xff & data[3]) == 0x2b && HexUtils.check(data)) {
            byte[] macDev = new byte[6];
            System.arraycopy(data, 4, macDev, 0, macDev.length);
            int num = HexUtils.bytes2Int(data, 10, 2);
            bean.mac = HexUtils.formatHexString(macDev);
            bean.num = num;
        }
        return bean;
    }

}
