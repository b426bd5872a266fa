/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes and renders them as 32 hex
 * characters, lowercase for strings and uppercase for files. Both paths share one digest factory
 * and one hex encoder.
 */
package com.calvira.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** 字符串(UTF-8)的MD5，32位小写 */
    public static String getMD5Str(String str) {
        MessageDigest md = newDigest();
        // Fixing UTF-8 keeps the digest independent of the device's default charset.
        md.update(str.getBytes(Charset.forName("UTF-8")));
        return toHex(md.digest());
    }

    /** 文件的MD5，32位大写 */
    public static String getMd5ByFile(File file) throws IOException {
        MessageDigest md = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB blocks so large files are never held in memory whole.
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } finally {
            // Closes the file even when a read throws.
            in.close();
        }
        return toHex(md.digest()).toUpperCase();
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform, so this is not expected to run.
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The 0x0f mask undoes sign extension: byte 0xAB (-85) shifted gives -6, masked gives
            // 10, 'a'; the low nibble gives 'b'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
