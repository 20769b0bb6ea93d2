package com.sydelix.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string, as Encrypt's native encode2Hex gives it
 */
public class MD5 {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @param str the string whose UTF-8 bytes are digested
     * @return the digest as upper-case hex
     */
    public static String encode2Hex(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask drops sign extension, so byte -91 (0xA5) gives "A5". Sixteen bytes make
                // 32 characters.
                hex.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
