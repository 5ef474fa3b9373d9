/*
 * Wraps the file stream in a buffer that never holds data between writes.
 */
package com.fenvifen.download;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered stream for the file being downloaded. Every write is passed on to the file at once, so
 * the file length the download thread reads after a write always counts the bytes just received,
 * and a resumed download starts from the right offset.
 */
public class DownloadBufferOutputStream extends BufferedOutputStream {

    public DownloadBufferOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        // The flush runs inside the same synchronized write, so no other writer can run between
        // the copy and the flush.
        super.write(b, off, len);
        super.flush();
    }
}
