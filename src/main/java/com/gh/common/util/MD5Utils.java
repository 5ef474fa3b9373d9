/*
 * Computes MD5 digests of strings and files and renders both kinds as lower-case hex through the
 * shared toHex. getMD5 joins its arguments before hashing, so ("ab", "c") and ("a", "bc") give the
 * same digest. getFileMD5 streams the file in 8 KB chunks, so a large file is never held in memory
 * whole.
 */
package com.gh.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex characters.
 */
public class MD5Utils {

    /**
     * The digest of the parts joined in order with nothing between them, read as UTF-8; null
     * parts are skipped. One part gives the digest of that string.
     */
    public static String getMD5(String... parts) {
        StringBuilder builder = new StringBuilder();
        // A null array and an array holding only nulls both produce the digest of the empty
        // string.
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(builder.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The digest of the file's bytes, or null when the file is missing or cannot be read.
     */
    public static String getFileMD5(File file) {
        // Directories and missing paths return null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // read may fill only part of the buffer, so only the first read bytes of each chunk
            // are fed to the digest.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two hex digits, high nibble first, and the mask removes sign
            // extension: byte 0xA5 (-91) gives 'a' and then '5'.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16));
            hex.append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
