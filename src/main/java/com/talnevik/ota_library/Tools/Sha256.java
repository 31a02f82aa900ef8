/*
 * Returns the 32-byte digest of the whole array.
 */
package com.talnevik.ota_library.Tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digest of the image data that the file check compares with the header's hash.
 */
public class Sha256 {

    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this turns a checked exception that
            // cannot occur into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
