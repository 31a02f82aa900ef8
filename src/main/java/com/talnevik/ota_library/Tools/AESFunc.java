/*
 * Both entry points share run, which builds a fresh cipher for each call with the given mode and
 * key.
 */
package com.talnevik.ota_library.Tools;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 on whole 16-byte blocks (ECB, no padding). Both methods return null when the cipher
 * fails, e.g. for a key that is not 16 bytes.
 */
public class AESFunc {

    public static byte[] encryptAES128(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * Decrypts a pack whose length is a multiple of 16.
     */
    public static byte[] decryptPack(byte[] pack, byte[] key) {
        return run(Cipher.DECRYPT_MODE, pack, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            // NoPadding requires the data to be a whole number of 16-byte blocks; otherwise
            // doFinal throws and null is returned.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // The failure is only logged, so callers must check for null.
            Log.w("AESFunc", e.toString());
            return null;
        }
    }
}
