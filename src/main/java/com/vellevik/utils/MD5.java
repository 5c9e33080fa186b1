/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.vellevik.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String getMD5(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Fixing UTF-8 makes the same text hash the same whatever the device charset; a null
            // source throws NullPointerException here.
            byte[] digest = md.digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask removes the sign extension of the shifted byte: 0xAB is -85, -85 >> 4
                // is -6, and -6 & 0xf is 10, which forDigit turns into 'a'; the low nibble
                // follows, so each byte gives two characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
