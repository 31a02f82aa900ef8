package com.talnevik.ota_library.OTA;

import com.talnevik.ota_library.Tools.AESFunc;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;

import java.security.SecureRandom;

/**
 * Builds the 16-byte authorization write request from a random challenge of its own and the
 * device's notified random value.
 */
public class AuthorizationPermission {

    public static final String TAG = AuthorizationPermission.class.getSimpleName();

    /**
     * write request 的 16 bytes 隨機資料.
     */
    private byte[] randomWriteRequest = new byte[16];
    /**
     * 反轉write request 的 16 bytes 隨機資料.
     */
    public byte[] outputRandomWriteRequest = new byte[16];
    /**
     * notify 的 16 bytes 隨機資料.
     */
    private byte[] randomNotify = new byte[16];
    /**
     * 16 bytes 加密金鑰.
     */
    private byte[] AESKey;
    /**
     * 16 bytes 加密結果.
     */
    private byte[] AESResult;
    /**
     * write auth request 最終結果 （AESResult值與randomNotify的值作互斥）.
     */
    public byte[] finalWriteRequest;

    /**
     * 定義Authorization Permission物件.
     */
    public AuthorizationPermission()
    {
        //取得 16 bytes 隨機資料
        SecureRandom number = new SecureRandom();
        // A fresh random challenge is drawn for every instance, so each authorization needs a new
        // object.
        number.nextBytes(randomWriteRequest);

        //輸出結果：反轉
        System.arraycopy(randomWriteRequest, 0, outputRandomWriteRequest, 0, outputRandomWriteRequest.length);
        // The copy sent to the device is byte-reversed, while the unreversed array is kept for the
        // key calculation.
        Utils.reverse(outputRandomWriteRequest);
        Log.i(TAG,"randomWriteRequest: " + Utils.byteArray2String(randomWriteRequest));
    }

    /**
     * 收到裝置 notify 的 16 bytes 隨機資訊，據此算出 writeRequest 的資料.
     *
     * @param notify 手機 notification 收到的資料
     */
    public void  randomNotifyReceived(byte[] notify)
    {
        // Any notification that is not exactly 16 bytes is ignored, leaving finalWriteRequest
        // unchanged, possibly still null.
        if(notify.length != 16)
            return;

        System.arraycopy(notify, 0, randomNotify, 0, randomNotify.length);
        // The notified bytes are reversed before use, matching the reversal of the outgoing
        // challenge.
        Utils.reverse(randomNotify);

        //計算 16 bytes 的加密金鑰
        AESKey = Utils.XORByteArray(randomWriteRequest, randomNotify);
        Log.i(TAG,"AESKey: " + Utils.byteArray2String(AESKey));
        //取得 AES 加密
        AESResult = AESFunc.encryptAES128(randomWriteRequest, AESKey);
        Log.i(TAG,"AESResult: " + Utils.byteArray2String(AESResult));
        // If encryption returns null, finalWriteRequest keeps its earlier value and the reverse
        // below works on that value.
        if (AESResult != null) {
            //加密結果與 notify 隨機資料作互斥
            finalWriteRequest = Utils.XORByteArray(AESResult, randomNotify);
        }
        Log.i(TAG,"finalWriteRequest: " + Utils.byteArray2String(finalWriteRequest));
        // The result is reversed in place, so the public field holds the byte order sent to the
        // device.
        Utils.reverse(finalWriteRequest);
        Log.i(TAG,"reversed finalWriteRequest: " + Utils.byteArray2String(finalWriteRequest));
    }

}
