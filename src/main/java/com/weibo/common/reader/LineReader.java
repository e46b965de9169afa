/*
 * Reads lines ending in LF or CR LF from a UTF-8 byte stream through its own buffer, returning
 * each line without its terminator. readLine scans the buffered bytes for a newline; a line that
 * runs past the buffer is gathered in a ByteArrayOutputStream across refills. fillBuffer throws
 * EOFException at end of stream, so reading past the last terminated line throws instead of
 * returning null. close and readLine both lock on the input stream.
 */
package com.weibo.common.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final InputStream input;
    private final Charset charset;
    private byte[] buffer;
    private int position;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if ((in == null) || (charset == null)) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only UTF-8 is accepted; the scan matches bytes 10 (LF) and 13 (CR) directly, and in
        // UTF-8 these bytes never occur inside a multibyte character.
        if (!(charset.equals(Charset.forName("UTF-8")))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.input = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    public void close()
            throws IOException {
        // A null buffer marks the reader closed, so a second close leaves the input alone and
        // readLine then throws.
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }

    public String readLine()
            throws IOException {
        synchronized (input) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (position >= limit) {
                fillBuffer();
            }
            for (int end = position; end != limit; end++) {
                if (buffer[end] != 10) {
                    continue;
                }
                // A CR just before the LF is dropped. For example, the bytes 'a','b',13,10 give
                // "ab", and position moves past the 10.
                int lineEnd = (end != position) && (buffer[(end - 1)] == 13) ? end - 1 : end;
                String res = new String(buffer, position, lineEnd - position, charset.name());
                position = (end + 1);
                return res;
            }
            // The line spans more than one buffer fill; collect it and strip a trailing CR.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position + 80) {
                public String toString() {
                    // Only a CR at the very end of the collected bytes is stripped, which covers a
                    // CR that ended one fill while its LF started the next.
                    int length = (count > 0) && (buf[(count - 1)] == 13) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            do {
                out.write(buffer, position, limit - position);
                // limit is set to -1 before the refill, so if fillBuffer throws at end of stream,
                // isEndOfStream reports true.
                limit = -1;
                fillBuffer();
                for (int end = position; end != limit; end++) {
                    if (buffer[end] != 10) {
                        continue;
                    }
                    if (end != position) {
                        out.write(buffer, position, end - position);
                    }
                    position = (end + 1);
                    return out.toString();
                }
            } while (true);
        }
    }

    boolean isEndOfStream() {
        return limit == -1;
    }

    private void fillBuffer()
            throws IOException {
        int result = input.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        position = 0;
        limit = result;
    }
}
