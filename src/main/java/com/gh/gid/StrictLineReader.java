package com.gh.gid;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Buffers input from an {@link InputStream} for reading lines.
 *
 * <p>This class is used for buffered reading of lines. For purposes of this class, a line ends
 * with "\n" or "\r\n". End of input is reported by throwing {@code EOFException}.
 *
 * <p>This class is intended for reading input that strictly consists of lines, such as line-based
 * cache entries or cache header. Unlike {@link java.io.BufferedReader} which in conjunction with
 * {@link java.io.InputStreamReader} provides similar functionality, this class uses different
 * end-of-input reporting and a more restrictive definition of a line.
 *
 */
class StrictLineReader implements Closeable {
    private static final byte CR = (byte) '\r';
    private static final byte LF = (byte) '\n';
    private final Charset charset;
    /*
     * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= limit
     * and the data in the range [pos, limit) is buffered for reading. At end of input, if there is
     * an unterminated line, we set limit = -1, otherwise limit == pos. If the underlying
     * {@code InputStream} throws an {@code IOException}, limit may remain as either pos or -1.
     */
    private byte[] buf;
    private int pos;
    private int limit;
    private final InputStream in;

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param in       the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset  the charset used to decode data. Only {@code Util.DEFAULT_CHARSET} is
     *                 supported.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is negative
     *                                  or the specified charset is not supported.
     */
    public StrictLineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            // Zero passes this check. Only negative capacities are rejected.
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Decoding below goes through charset.name(), and only Util.DEFAULT_CHARSET is accepted.
        if (!(charset.equals(Util.DEFAULT_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Constructs a new {@code LineReader} with the specified charset and the default capacity.
     *
     * @param in      the {@code InputStream} to read data from.
     * @param charset the charset used to decode data. Only {@code Util.DEFAULT_CHARSET} is
     *                supported.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public StrictLineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Closes the reader by closing the underlying {@code InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    @Override
    public void close() throws IOException {
        // Locks on in, the same lock readLine uses. A null buf marks the reader closed, so a
        // second close does nothing.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying {@code InputStream} errors.
     * @throws EOFException for the end of source stream.
     */

    public String readLine() throws IOException {
        synchronized (in) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle limit == -1 as well as limit == pos.
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= limit) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != limit; ++i) {
                if (buf[i] == LF) {
                    // A CR is dropped only when it sits right before the LF. For example, "ab\r\n"
                    // yields "ab", while a CR elsewhere stays in the line.
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    // pos moves past the LF so the next call starts on the following line.
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // Handles a CRLF split across two fills. The CR ends the bytes already copied
                    // and the LF starts the new buffer, so "ab\r" followed by "\n" returns "ab".
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                // The first pass copies the unscanned remainder. Later passes copy a whole buffer
                // that held no LF.
                out.write(buf, pos, limit - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                limit = -1;
                // At end of input the bytes collected in out are dropped and EOFException is
                // thrown, so a last line without an LF is never returned.
                fillBuffer();

                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != limit; ++i) {
                    if (buf[i] == LF) {
                        // With the LF at pos there is nothing new to copy. Any CR left at the end
                        // of out is removed by toString.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fillBuffer() throws IOException {
        // read may return fewer bytes than buf.length. pos and limit then cover only what was
        // read.
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }
}
