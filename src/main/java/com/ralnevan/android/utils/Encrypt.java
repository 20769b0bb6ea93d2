/*
 * Singleton wrapper around two native string routines from the ralnevan library, which the static
 * block loads before the instance below is built. encryptMD5 cuts the hex routine's result to 16
 * characters, and encryptBase64 passes UTF-8 bytes to the native encoder.
 */
package com.ralnevan.android.utils;

import java.io.UnsupportedEncodingException;

public class Encrypt {
    private static final String TAG = "Encrypt";

    static {
        MLog.d(TAG, "LoadLibrary");
        System.loadLibrary("ralnevan");
    }

    private static Encrypt instance = new Encrypt();

    public static Encrypt getInstance() {
        return instance;
    }

    private Encrypt() {
        MLog.d(TAG, "constructor of Encrypt called");
    }

    public String encryptMD5(final String key) {
        String encoded = encode2Hex(key);
        // A null result, or one shorter than 16 characters, becomes an empty string.
        if (null != encoded && encoded.length() >= 16) {
            return encoded.substring(0, 16);
        } else {
            return "";
        }
    }

    public String encryptBase64(final String key) {
        String value = "";
        try {
            // Stays empty if UTF-8 is unsupported; a null key throws here.
            value = encode(key.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {

        }
        return value;

    };

    private static native String encode2Hex(String key);

    private static native String encode(byte[] key);
}
