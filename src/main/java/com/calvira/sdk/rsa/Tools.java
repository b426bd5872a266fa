/*
 * Converts strings to bytes and back in a named charset; toBytes throws on an unknown charset,
 * while toString returns null for one or for null data.
 */
package com.calvira.sdk.rsa;

import java.io.UnsupportedEncodingException;

public class Tools {

    public static byte[] toBytes(String str, String enc) throws UnsupportedEncodingException {
        return str.getBytes(enc);
    }

    public static String toString(byte[] data, String enc) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, enc);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
