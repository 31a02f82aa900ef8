/*
 * Decodes a command-2 hub status packet into a HubBean using the same field offsets as the info
 * packet, without any HexUtils.check call. A new bean is always returned, with default fields when
 * the command does not match or the length guard fails.
 */
package app.parse;


import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.utils.HexUtils;

/**
 * 读取hub状态
 *
 */

public class HubStatusParser {
    public HubBean parse(byte[] pack) {
        HubBean hb = new HubBean();
        int code = pack[3];
        if ((code & 0xff) == 2) {

            //获取长度msg
            int len = pack[2] & 0xff;
            // len ≥ 15 keeps the name length len + 4 − 19 at zero or above, and the size test
            // keeps bytes up to len + 3 in range; e.g. len 20 needs at least 24 bytes and yields a
            // 5-byte name.
            if (len < 15 || pack.length < len + 4) {
                return hb;
            }

            //mac length=6
            byte[] mac = new byte[6];
            System.arraycopy(pack, 4, mac, 0, 6);

            //电池电量1
            byte dl = pack[10];
            //硬件版本1
            byte hs = pack[11];
            //生产批次4
            byte[] sc = new byte[4];
            System.arraycopy(pack, 12, sc, 0, 4);
            //软件版本1
            byte rh = pack[16];
            //打板标记1
            byte bj = pack[17];
            //预留1
            byte yl = pack[18];

            int nl = len + 4 - 19;
            byte[] name = new byte[nl];
            System.arraycopy(pack, 19, name, 0, nl);

            hb.mac = HexUtils.formatHexString(mac);
            hb.electricity = dl & 0xff;
            hb.hardware_version = hs & 0xff;
            hb.production_batch = HexUtils.formatHexString(sc);
            hb.firmware_version = rh & 0xff;
            hb.biaoji = bj & 0xff;
            hb.yuliu = yl & 0xff;
            hb.name = HexUtils.format(name);

        }

        return hb;
    }
}
