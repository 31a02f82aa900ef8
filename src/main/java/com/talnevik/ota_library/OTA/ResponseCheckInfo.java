package com.talnevik.ota_library.OTA;

//回傳訊息
public class ResponseCheckInfo {
    //3-byte (High Speed Structure)
    public byte RequestCode;//Request Opcode Value
    /**
     * One byte taken from the 3-byte response, next to its request opcode.
     */
    public byte Result;//Result
    public byte[] Parameter;//Response Parameter
}
