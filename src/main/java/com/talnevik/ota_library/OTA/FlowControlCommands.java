/*
 * Builds and parses the byte frames exchanged with a peripheral during an over-the-air update.
 * Most requests are an OPCODE_ byte followed by a zero length byte; replies carry OPCODE_RESPONSE,
 * a length, the echoed request opcode and a CMD_ result. ResponseCheck goes the other way,
 * validating an incoming response frame and splitting it into a ResponseCheckInfo. Other builders
 * frame 16-byte firmware blocks with address or bank bytes and compute a four-byte XOR checksum;
 * every method is static and keeps no state, so they can be called in any order.
 */
package com.talnevik.ota_library.OTA;

import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;

public class FlowControlCommands {

    public static final String TAG = FlowControlCommands.class.getSimpleName();

    /**
     * Opcodes form the first byte of a request frame and are echoed as the third byte of a
     * response frame, which ResponseCheck stores in RequestCode.
     */
    public static final byte OPCODE_REQUEST_CUSTOMER_VERSION = 0x01;
    public static final byte OPCODE_REQUEST_PRODUCT_VERSION = 0x02;
    public static final byte OPCODE_REQUEST_FIRMWARE_VERSION = 0x03;
    public static final byte OPCODE_UPDATE_PROCEDURE_START = 0x04;
    public static final byte OPCODE_UPDATE_PROCEDURE_FINISH = 0x05;
    public static final byte OPCODE_UPDATE_PROCEDURE_TERMINATE = 0x06;
    public static final byte OPCODE_UPDATE_PROCEDURE_END = 0x07;
    public static final byte OPCODE_RESPONSE = 0x08;
    public static final byte OPCODE_REQUEST_LINK_RESET = 0x09;
    public static final byte OPCODE_REQUEST_INTERVAL_FLAG = 0x0A;
    public static final byte OPCODE_REQUEST_OTA_LOOP = 0x0B;
    public static final byte OPCODE_REQUEST_HIGH_SPEED_SUPPORT_OR_NOT = 0x0C;
    public static final byte OPCODE_REQUEST_DATA_ERROR_ENABLE = 0x0D;
    public static final byte OPCODE_REQUEST_RE_OTA = 0x0E;
    public static final byte OPCODE_GET_FEATURE = 0x0F;
    public static final byte OPCODE_WRITE_CHECKSUM = 0x10;
    public static final byte OPCODE_PERIPHERAL_SEVERE_ERROR = 0x11;
    public static final byte OPCODE_REQUEST_PUBLIC_ADDRESS = 0x12;

    /**
     * Result codes sit in the fourth byte of a response frame; ResponseCheck stores that byte in
     * Result.
     */
    public static final byte CMD_SUCCESS = 0x01;
    public static final byte CMD_OPCODE_NOT_SUPPORTED = 0x02;
    public static final byte CMD_TERMINATE_PROCEDURE_UNSUCCESSFULLY = 0x03;
    public static final byte CMD_NO_VERSION_VALUE_FOUND = 0x04;
    public static final byte CMD_PROCEDURE_NOT_COMPLETE = 0x05;
    public static final byte CMD_OTALOOP_SUPPORTED = 0x06;
    public static final byte CMD_CHECKSUM_ERROR = 0x07;

    /**
     * Status bytes placed last in the four-byte frames built by Data_Response_StartAddressMismatch
     * and Data_Response_UnknownDataFormat_Missing_Address.
     */
    public static final byte DATA_START_ADDRESS_MISMATCH = 2;
    public static final byte DATA_UNKNOWN_DATA_FORMAT = 3;

    public static final byte SEVERE_ERROR_BATTERY_CRITICALLY_LOW_LEVEL = 0x00;
    public static final byte SEVERE_ERROR_START_ADDRESS_MISMATCH= 0x01;
    public static final byte SEVERE_ERROR_UNKNOWN_WRITTING_DATA_FORMAT_OR_MISS_ADDRESS = 0x02;
    public static final byte SEVERE_ERROR_FLASH_WRITE_FAILURE = 0x03;
    public static final byte SEVERE_ERROR_FAILED_TO_SEND_INDICATE = 0x04;

    /**
     * Bit positions for bitChecking against a feature byte, counted from bit 0; positions 4 to 7
     * are named RFU.
     */
    public static final int FEATURE_CHECKSUM = 0;
    public static final int FEATURE_FLOW_SELECT = 1;
    public static final int FEATURE_START_WITHOUT_DISCONNECT = 2;
    public static final int FEATURE_DISABLE_TO_RESERVE_PUBLIC_ADDR = 3;
    public static final int FEATURE_RFU_5 = 4;
    public static final int FEATURE_RFU_6 = 5;
    public static final int FEATURE_RFU_7 = 6;
    public static final int FEATURE_RFU_8 = 7;

    /**
     * 取得設備功能的支援.
     */
    public static final byte[] GET_FEATURE_SUPPORT = { 0x01 };

    /**
     * 位置核對.
     *
     * @param value 裝置的位置
     * @param position 位置
     * @return 比較結果
     */
    public static boolean bitChecking(byte value, int position) {
        // Arithmetic shift then mask: value 0x05 at position 2 gives (5 >> 2) & 1 = 1, so true,
        // while position 1 gives 0, so false. A negative byte is sign-extended, so (byte) 0x80 at
        // position 7 gives -1 & 1 = 1, and any position above 7 also reports true for it.
        byte bit = (byte) ((value >> position) & 0x1);
        return bit == 0x1;
    }

    /**
     * 手機要驗證 Profile 協定請求版本，launcher和Bluetooth server要刪除舊聯結.
     * @return Response_Customer_Version
     */
    public static byte[] Request_Customer_Version() {
        // Requests are two bytes: the opcode and a zero length byte, meaning no parameter follows.
        return new byte[]{OPCODE_REQUEST_CUSTOMER_VERSION, 0x00};
    }

    /**
     * Bluetooth server要回應 launcher的客戶版本驗證訊息.
     *
     * @return Request_Customer_Version
     */
    public static byte[] Response_Customer_Version() {
        // Response layout is OPCODE_RESPONSE, a length byte, the echoed request opcode, then the
        // result byte CMD_SUCCESS.
        return new byte[]{OPCODE_RESPONSE, 0x06, OPCODE_REQUEST_CUSTOMER_VERSION, 0x01};
    }

    /**
     * 手機要驗證 Profile 協定請求版本，launcher和Bluetooth server要刪除舊聯結.
     *
     * @return Response_Product_Version
     */
    public static byte[] Request_Product_Version() {
        return new byte[]{OPCODE_REQUEST_PRODUCT_VERSION, 0x00};
    }

    /**
     * Bluetooth server要回應 launcher的版本驗證訊息.
     *
     * @return Request_Product_Version
     */
    public static byte[] Response_Product_Version() {
        return new byte[]{OPCODE_RESPONSE, 0x06, OPCODE_REQUEST_PRODUCT_VERSION, 0x01};
    }

    /**
     * 請求檢視更新版本.
     *
     * @return Response_Firmware_Version
     */
    public static byte[] Request_Firmware_Version() {
        return new byte[]{OPCODE_REQUEST_FIRMWARE_VERSION, 0x00};
    }

    /**
     * 回應要求更新版本.
     *
     * @return Request_Firmware_Version
     */
    public static byte[] Response_Firmware_Version() {
        return new byte[]{OPCODE_RESPONSE, 0x06, OPCODE_REQUEST_FIRMWARE_VERSION, 0x01};
    }

    /**
     * launcher傳送OTA啟動請求.
     *
     * @return Response_Link_Reset
     */
    public static byte[] Request_Link_Reset() {
        return new byte[]{OPCODE_REQUEST_LINK_RESET, 0x00};
    }

    /**
     * Bluetooth server回應可以進入OTA模式.
     *
     * @return Request_Link_Reset
     */
    public static byte[] Response_Link_Reset() {
        // Here the length byte 0x02 counts the echoed opcode and the result, so ResponseCheck
        // accepts this frame because 4 - 2 == 2.
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_REQUEST_LINK_RESET, 0x01};
    }

    /**
     * launcher傳送 interval flag 請求.
     */
    public static byte[] Request_Abort_Alert() {
        return new byte[]{OPCODE_REQUEST_INTERVAL_FLAG, 0x00};
    }

    /**
     * launcher傳送OTA升級請求.
     *
     * @return Response_OTA_Loop
     */
    public static byte[] Request_OTA_Loop() {
        return new byte[]{OPCODE_REQUEST_OTA_LOOP, 0x00};
    }

    /**
     * Bluetooth server回應可以進入OTA升級狀態.
     *
     * @return Request_OTA_Loop
     */
    public static byte[] Response_OTA_Loop() {
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_REQUEST_OTA_LOOP, 0x01};
    }

    /**
     * launcher要求物件連線參數內容.
     *
     * @return Response_High_Speed_Structure
     */
    public static byte[] Request_High_Speed_Structure() {
        return new byte[]{OPCODE_REQUEST_HIGH_SPEED_SUPPORT_OR_NOT, 0x00};
    }

    /**
     * Bluetooth server回應裝置連線參數內容.
     *
     * @return Request_High_Speed_Structure
     */
    public static byte[] Response_High_Speed_Structure() {
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_REQUEST_HIGH_SPEED_SUPPORT_OR_NOT, 0x01};
    }

    /**
     * launcher要求接收裝置內容.
     *
     * @return Response_Notification_Disable
     */
    public static byte[] Request_Notification_Disable() {
        return new byte[]{OPCODE_REQUEST_DATA_ERROR_ENABLE, 0x00};
    }

    /**
     * Bluetooth server回應裝置OTA接收內容.
     *
     * @return Request_Notification_Disable
     */
    public static byte[] Response_Notification_Disable() {
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_REQUEST_DATA_ERROR_ENABLE, 0x01};
    }

    /**
     * 請求 Re-OTA 功能.
     *
     * @return Flow2_Procedure_Change_Success
     */
    public static byte[] Flow2_Procedure_Change() {
        return new byte[]{OPCODE_REQUEST_RE_OTA, 0x00};
    }

    /**
     * Bluetooth server回應可以進入OTA升級狀態并支援 Re-OTA 功能.
     *
     * @return Flow2_Procedure_Change
     */
    public static byte[] Flow2_Procedure_Change_Success() {
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_REQUEST_RE_OTA, 0x01};
    }

    /**
     * Bluetooth server回應不支援 Re-OTA 功能.
     *
     * @return Flow2_Procedure_Change
     */
    public static byte[] Flow2_Procedure_Change_Not_Support() {
        // Same frame as the success reply except that the result byte is CMD_OPCODE_NOT_SUPPORTED
        // (0x02).
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_REQUEST_RE_OTA, CMD_OPCODE_NOT_SUPPORTED};
    }

    /**
     * launcher 要求裝置內容.
     *
     * @return Update_Procedure_Start_Success
     */
    public static byte[] Update_Procedure_Start() {
        return new byte[]{OPCODE_UPDATE_PROCEDURE_START, 0x00};
    }

    /**
     * Bluetooth server 回應 launcher要求裝置內容.
     *
     * @return Update_Procedure_Start
     */
    public static byte[] Update_Procedure_Start_Success() {
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_UPDATE_PROCEDURE_START, 0x01};
    }

    /**
     * launcher要求離開OTA模式.
     *
     * @return Update_Procedure_Finish_Success
     */
    public static byte[] Update_Procedure_Finish() {
        return new byte[]{OPCODE_UPDATE_PROCEDURE_FINISH, 0x00};
    }

    /**
     * Bluetooth server回應接收launcher要求離開OTA模式.
     *
     * @return Update_Procedure_Finish
     */
    public static byte[] Update_Procedure_Finish_Success() {
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_UPDATE_PROCEDURE_FINISH, 0x01};
    }

    /**
     * launcher要求終止OTA模式，由launcher發出不正常情況下.
     */
    public static byte[] Update_Procedure_Abort() {
        return new byte[]{OPCODE_UPDATE_PROCEDURE_TERMINATE, 0x00};
    }

    /**
     * launcher要求回報OTA模式是否結束.
     *
     * @return Update_Procedure_End_Success
     */
    public static byte[] Update_Procedure_End() {
        return new byte[]{OPCODE_UPDATE_PROCEDURE_END, 0x00};
    }

    /**
     * Bluetooth server回應launcher的OTA情況.
     *
     * @return Update_Procedure_End
     */
    public static byte[] Update_Procedure_End_Success() {
        return new byte[]{OPCODE_RESPONSE, 0x02, OPCODE_UPDATE_PROCEDURE_END, 0x01};
    }

    /**
     * 請求裝置的 public address.
     */
    public static byte[] Request_Public_Address() {
        return new byte[]{OPCODE_REQUEST_PUBLIC_ADDRESS, 0x00};
    }

    /**
     * 更新程式開始請求命令.
     * */
    public static byte[] Update_Code_Start_Request_Command_3Bytes() {

        // Fixed three-byte prefix followed by two zero bytes, five bytes in total; the _7Bytes
        // variant puts timeMs and address[0] in those two places and appends address[1] and
        // LedNumber.
        return new byte[]{(byte)0xfc,(byte)0x12,(byte)0xcc,0x00,0x00};
    }

    /**
     * 附帶參數的更新程式開始請求命令.
     * @param timeMs 第 4 byte 參數
     * @param address 2 bytes 參數
     * @param LedNumber 最後 1 byte 參數
     * @return 開始請求 command
     * */
    public static byte[] Update_Code_Start_Request_Command_7Bytes(byte timeMs, byte[] address, byte LedNumber) {

        // address must hold at least two bytes; only address[0] and address[1] are used, in that
        // order, and a shorter array throws ArrayIndexOutOfBoundsException.
        return new byte[]{(byte)0xfc,(byte)0x12,(byte)0xcc,timeMs,address[0],address[1],LedNumber};
    }


    /**
     * Bluetooth server 回應更新程式開始請求.
     * */
    public static byte[] Update_Code_Start_Response_Command_3Bytes() {

        // Same layout as the start request, with a different three-byte prefix.
        return new byte[]{(byte)0xac,(byte)0xed,(byte)0xac,0x00,0x00};
    }

    /**
     * 附帶參數的 Bluetooth server 更新程式開始回應.
     * @return 開始 respond
     */
    public static byte[] Update_Code_Start_Response_Command_7Bytes(byte timeMs, byte[] address, byte LedNumber) {

        return new byte[]{(byte)0xac,(byte)0xed,(byte)0xac,timeMs,address[0],address[1],LedNumber};
    }

    public static byte[] Update_Code_End_Request_Command_3Bytes() {

        // Unlike the start request, this form is only the three prefix bytes, with no trailing
        // zeros.
        return new byte[]{(byte)0xfc,(byte)0x23,(byte)0xcc};
    }

    public static byte[] Update_Code_End_Request_Command_7Bytes(byte timeMs, byte[] address, byte LedNumber) {

        return new byte[]{(byte)0xfc,(byte)0x23,(byte)0xcc,timeMs,address[0],address[1],LedNumber};
    }

    public static byte[] Update_Code_End_Response_Command_Success_3Bytes() {

        return new byte[]{(byte)0xac,(byte)0xdc,(byte)0xac};
    }

    /**
     * 附帶參數的 Bluetooth server 更新程式結束成功回應.
     * @return 結束成功 respond
     */
    public static byte[] Update_Code_End_Reponse_Command_Success_7Bytes(byte timeMs, byte[] address, byte LedNumber) {

        return new byte[]{(byte)0xac,(byte)0xdc,(byte)0xac,timeMs,address[0],address[1],LedNumber};
    }

    /**
     * The success and failure replies differ only in their middle prefix byte.
     */
    public static byte[] Update_Code_End_Response_Command_Fail_3Bytes() {

        return new byte[]{(byte)0xac,(byte)0xae,(byte)0xac};
    }

    /**
     * 附帶參數的 Bluetooth server 更新程式結束失敗回應.
     * @return 結束失敗 respond
     */
    public static byte[] Update_Code_End_Reponse_Command_Fail_7Bytes(byte timeMs, byte[] address, byte LedNumber) {

        return new byte[]{(byte)0xac,(byte)0xae,(byte)0xac,timeMs,address[0],address[1],LedNumber};
    }

    /**
     * 安控命令
     * */
    public static byte[] Get_feature() {
        // Common two-byte request form carrying OPCODE_GET_FEATURE.
        return new byte[]{OPCODE_GET_FEATURE, 0x00};
    }

    /**
     * Builds [OPCODE_WRITE_CHECKSUM, length, checksum] by folding the 4-byte words of code from
     * offset up to offset + blockDataLength with Utils.XORByteArray; for offset 0 and
     * blockDataLength 12 it folds the words at 0, 4 and 8 (XOR times 3) into a six-byte frame.
     */
    public static byte[] Write_ChecksumAttachParameter(byte[] code, int offset, int blockDataLength)
    {
        // Returns null unless the whole code array is a multiple of four bytes long.
        if(code.length % 4 != 0)
            return null;

        Log.i(TAG,"blockDataLength: " + blockDataLength);
        int XORTimes = 0;
        byte[] finalResult = new byte[4];
        int end = blockDataLength + offset;

        // The first word seeds the result, so one word is read even when blockDataLength is 0 or
        // less; offset + 4 must not exceed code.length.
        System.arraycopy(code, offset, finalResult, 0, finalResult.length);
        offset += 4;

        XORTimes = 1;

        // Steps one word at a time while offset < end, so a blockDataLength that is not a multiple
        // of four still reads a whole word on its last step.
        for(;offset < end; offset += 4)
        {

            XORTimes++;
            byte[] temp = new byte[4];
            System.arraycopy(code, offset, temp, 0, finalResult.length);
            finalResult = Utils.XORByteArray(finalResult, temp);
        }
        Log.i(TAG,"XOR times: " + XORTimes);


        // Two header bytes plus the checksum; the length byte is the checksum's own length.
        byte[] response = new byte[2 + finalResult.length];
        response[0] = OPCODE_WRITE_CHECKSUM;
        response[1] = (byte)finalResult.length;
        int i=0;
        for(int j=2; i<finalResult.length; i++,j++)
        {
            response[j] = finalResult[i];
        }

        return response;
    }


    /**
     * start address 不符，通知 launcher.
     */
    public static byte[] Data_Response_StartAddressMismatch(byte[] startAddress) {
        // Copies startAddress[0..2] in the order given, unlike Data_Response_Success, which
        // reverses it; startAddress needs at least three bytes.
        byte opcode = DATA_START_ADDRESS_MISMATCH;
        byte[] response = new byte[4];
        response[0] = startAddress[0];
        response[1] = startAddress[1];
        response[2] = startAddress[2];
        response[3] = opcode;
        return response;
    }

    /**
     * 位址不明或未知，通知 launcher.
     */
    public static byte[] Data_Response_UnknownDataFormat_Missing_Address(byte[] startAddress) {
        // Same layout as the mismatch frame, ending in DATA_UNKNOWN_DATA_FORMAT (3).
        byte cmd = DATA_UNKNOWN_DATA_FORMAT;
        byte[] response = new byte[4];
        response[0] = startAddress[0];
        response[1] = startAddress[1];
        response[2] = startAddress[2];
        response[3] = cmd;
        return response;
    }

    /**
     * 裝置傳送資料給 launcher.
     *
     * @param startAddress 裝置的 OTA位址
     * @param dataFieldSize 裝置傳輸資料長度
     * @param data 傳輸資料
     * @return 組裝資料
     */
    public static byte[] Data_Request(byte[] startAddress, byte[] dataFieldSize, byte[] data) {
        // The size byte is read unsigned, so 0x80 means 128 data bytes and a frame of 4 + 128 =
        // 132 bytes; data must hold at least that many bytes.
        byte size = dataFieldSize[0];
        int length = size & 0xFF;
        byte[] response = new byte[4 + length];

        // The three address bytes are written reversed, so startAddress {0x01, 0x02, 0x03} goes
        // out as 0x03, 0x02, 0x01.
        response[0] = startAddress[2];
        response[1] = startAddress[1];
        response[2] = startAddress[0];
        response[3] = dataFieldSize[0];
        for(int i=0; i<length; i++) {
            response[4 + i] = data[i];
        }
        return response;
    }

    /**
     * 接收裝置傳送資料成功的回應.
     *
     * @return Data_Response_Success
     */
    public static byte[] Data_Response_Success(byte[] startAddress) {
        byte cmd = CMD_SUCCESS;
        byte[] response = new byte[4];
        // Same reversed address order as Data_Request, followed by CMD_SUCCESS.
        response[0] = startAddress[2];
        response[1] = startAddress[1];
        response[2] = startAddress[0];
        response[3] = cmd;
        return response;
    }

    /**
     * 解析 launcher的資訊.
     *
     * @return ResponseCheckInfo 資訊
     */
    protected static ResponseCheckInfo ResponseCheck(byte[] data)
    {
        // Stays null for any frame not starting with OPCODE_RESPONSE, so only response frames are
        // parsed; data must hold at least one byte.
        ResponseCheckInfo info = null;

        if (data[0] == OPCODE_RESPONSE) {
            info = new ResponseCheckInfo();
            // The length byte is read unsigned and must equal the number of bytes after the
            // two-byte header; a zero length is also rejected with null.
            int length =  data[1] & 0xFF;

            if((data.length - 2) != length)
                return null;

            if(length == 0)
                return null;

            // Example: {0x08, 0x04, 0x0F, 0x01, 0xAB, 0xCD} passes the checks (6 - 2 == 4) and
            // yields RequestCode 0x0F, Result 0x01 and Parameter {0xAB, 0xCD}.
            info.RequestCode = data[2];
            info.Result = data[3];

            // Parameter stays null when the length is exactly 2, as in the plain replies built
            // above.
            if(2 < length) {
                info.Parameter = new byte[length-2];
                System.arraycopy(data, 4, info.Parameter, 0, info.Parameter.length);
            }
        }


        if(info != null)
        {
            // Wrapped in a one-byte array to pass it to Utils.byteArray2String for logging; the
            // returned info is not changed.
            byte[] req = {info.RequestCode};

            Log.i(TAG,"RequestCode: " + Utils.byteArray2String(req));
            if(info.Parameter != null)
                Log.i(TAG,"Parameter: " + Utils.byteArray2String(info.Parameter));
        }

        return info;

    }


    public static byte[] Send_Update_Code_Data_Request_3Bytes(String hexstring_FbFc , byte[] writeData) {

        byte[] bytes;
        byte[] writeDataWithBankID;

        // The parsed hex string sets the header size: one byte gives an 18-byte frame, any other
        // count a 19-byte frame.
        bytes = Utils.hexStringToByteArray(hexstring_FbFc);

        Log.i(TAG,"Length: " + String.valueOf(bytes.length));


        int i , j;

        if(bytes.length == 1) {
            writeDataWithBankID = new byte[18];
            writeDataWithBankID[1] = bytes[0];
            i = 2;
        }
        else {
            writeDataWithBankID = new byte[19];
            // The first two parsed bytes are written swapped, so a result {b0, b1} becomes header
            // 0xFA, b1, b0; bytes past the second are ignored.
            writeDataWithBankID[1] = bytes[1];
            writeDataWithBankID[2] = bytes[0];
            i = 3;
        }

        writeDataWithBankID[0] = (byte) 0xFA;

        // Copies exactly 16 payload bytes, so writeData needs at least 16 bytes and anything
        // beyond is dropped.
        for(j=0 ; j<16 ; i++ , j++) {
            writeDataWithBankID[i] = writeData[j];
        }


        return writeDataWithBankID;
    }

    /**
     * bank must hold at least four bytes; only bank[2] and bank[3] are used, unswapped, followed
     * by the first 16 bytes of writeData, 19 bytes in all.
     */
    public static byte[] Send_Update_Code_Data_Request_7Bytes(byte[] bank, byte[] writeData) {
        byte[] writeDataWithBankID;
        writeDataWithBankID = new byte[]{(byte)0xFA,bank[2],bank[3],writeData[0],writeData[1],writeData[2],writeData[3],writeData[4],writeData[5],writeData[6],writeData[7],writeData[8],writeData[9],writeData[10],writeData[11],writeData[12],writeData[13],writeData[14],writeData[15]};
        return writeDataWithBankID;
    }

    /**
     * Same header selection and payload copy as the request builder, led by 0xAA instead of 0xFA.
     */
    public static byte[] Send_Update_Code_Data_Response_3Bytes(String hexstring_FbFc , byte[] writeData) {

        byte[] bytes;
        byte[] writeDataWithBankID;

        bytes = Utils.hexStringToByteArray(hexstring_FbFc);

        Log.i(TAG,"Length: " + String.valueOf(bytes.length));


        int i , j;

        if(bytes.length == 1) {
            writeDataWithBankID = new byte[18];
            writeDataWithBankID[1] = bytes[0];
            i = 2;
        }
        else {
            writeDataWithBankID = new byte[19];
            writeDataWithBankID[1] = bytes[1];
            writeDataWithBankID[2] = bytes[0];
            i = 3;
        }

        writeDataWithBankID[0] = (byte) 0xAA;

        for(j=0 ; j<16 ; i++ , j++) {
            writeDataWithBankID[i] = writeData[j];
        }


        return writeDataWithBankID;
    }

    /**
     * Same layout as Send_Update_Code_Data_Request_7Bytes, led by 0xAA.
     */
    public static byte[] Send_Update_Code_Data_Response_7Bytes(byte[] bank, byte[] writeData) {
        byte[] writeDataWithBankID;
        writeDataWithBankID = new byte[]{(byte)0xAA,bank[2],bank[3],writeData[0],writeData[1],writeData[2],writeData[3],writeData[4],writeData[5],writeData[6],writeData[7],writeData[8],writeData[9],writeData[10],writeData[11],writeData[12],writeData[13],writeData[14],writeData[15]};
        return writeDataWithBankID;
    }
}
