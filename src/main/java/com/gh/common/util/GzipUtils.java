/*
 * Compresses and inflates whole byte arrays in memory. When either direction cannot do its work,
 * it returns its input unchanged, so a caller always gets bytes back.
 */
package com.gh.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for the cached response bodies: they are stored compressed and inflated again before they
 * are served.
 */
public class GzipUtils {

    /**
     * Returns the gzip stream of the bytes; null or empty input is returned unchanged.
     */
    public static byte[] compress(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the try block writes the gzip trailer, so out is
        // read only after the block; a write failure returns the raw input instead.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return data;
        }
        return out.toByteArray();
    }

    /**
     * Inflates a gzip stream. Bytes that are not gzip data (no gzip magic number) are returned
     * unchanged, so an uncompressed cache entry is still usable.
     */
    public static byte[] decompress(byte[] data) {
        if (data == null || data.length < 2
                || (data[0] & 0xFF) != 0x1F || (data[1] & 0xFF) != 0x8B) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int read;
            // Reads 4096 bytes at a time until the stream reports -1; a corrupt or truncated
            // stream takes the IOException path and returns the compressed input, not a partial
            // result.
            while ((read = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return data;
        }
        return out.toByteArray();
    }
}
