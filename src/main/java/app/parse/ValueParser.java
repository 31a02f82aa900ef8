/*
 * Reads one unsigned byte from a single standalone frame, without the multi-frame assembly the
 * other parsers use.
 */
package app.parse;

import app.protocol.Packet;

import www.romateck.com.x.utils.HexUtils;

/**
 * 说明：值解析类
 */
public class ValueParser {
    /**====================== 功能号为0x42且校验通过时返回第6个字节的值，否则返回0
     */
    public Integer parseValue(Packet parks){
        byte[] b = parks.data;
        // A null or short frame also yields 0, which cannot be told apart from a real zero value.
        if (b == null || b.length < 6) {
            return 0;
        }
        int funcId = b[3] & 0xff;
        if(funcId == 0x42 && HexUtils.check(b)){
            int val = b[5] & 0xff;
            return val;
        }else{
            return 0;
        }
    }
}
