/*
 * Builds the two preserve-data request frames: an opcode byte, a second byte of 0 or 3, then any
 * parameter bytes.
 */
package com.talnevik.ota_library.OTA;

public class PreserveDataCommands {

    public static final byte OPCODE_REQUEST_PRESERVE_DATA_INFORMATION=0x01;
    public static final byte OPCODE_REQUEST_PRESERVE_DATA=0x02;
    public static byte[] Request_Preserve_Data_Information(){//Preserve Data Information
        return new byte[]{OPCODE_REQUEST_PRESERVE_DATA_INFORMATION,0x00};
    }
    public static byte[] Request_Preserve_Data(byte[] parameter){//Preserve Data
        byte[] output=new byte[5];
        output[0]=OPCODE_REQUEST_PRESERVE_DATA;
        output[1]= 3;
        // parameter may hold at most 3 bytes or arraycopy throws; a shorter one leaves trailing
        // zeros, so {AA} gives {02,03,AA,00,00}.
        System.arraycopy(parameter,0,output,2,parameter.length);
        return output;
    }
}
