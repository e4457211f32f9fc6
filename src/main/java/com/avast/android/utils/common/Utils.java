package com.avast.android.utils.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Common methods for all products.
 */
public class Utils {

    /**
     * Converts a byte array into an upper-case hex string.
     *
     * @param bytes bytes to convert
     * @return String hex representation of the {@code bytes} array
     */
    public static String bytesToHex(final byte[] bytes) {
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        // Two characters per byte; an empty array gives an empty string.
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0..255, so both indexes stay in 0..15; e.g. byte
            // -1 becomes 255, written as "FF".
            int value = bytes[i] & 0xFF;
            chars[i * 2] = hexChars[value >>> 4];
            chars[i * 2 + 1] = hexChars[value & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Computes SHA-1 hash for a given byte array.
     *
     * @param val A byte array to be hashed.
     * @return SHA-1 hash as byte array.
     * @throws NoSuchAlgorithmException
     */
    public static byte[] computeSha1(final byte[] val) throws NoSuchAlgorithmException {
        // SHA-1 output is always 20 bytes, i.e. 40 hex characters.
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(val);
        return digest.digest();
    }

}
