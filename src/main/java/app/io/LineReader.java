package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in LF or CRLF through an 8192-byte buffer. Calls are serialized on the
 * stream. A buffer of null means the reader is closed.
 */
public final class LineReader implements Closeable {
    public final InputStream inputStream;
    public final Charset charset;
    public byte[] buffer;
    public int pos;
    public int end;

    public LineReader(InputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only Charsets.DEFAULT is accepted; a null charset throws first.
        if (!charset.equals(Charsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = in;
        this.charset = charset;
        buffer = new byte[8192];
    }

    @Override
    public void close() throws IOException {
        // Closing twice is harmless, because the stream is closed only while the buffer is still
        // set.
        synchronized (inputStream) {
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }

    /**
     * Refills the buffer from the stream.
     *
     * @throws EOFException if the stream has no more bytes.
     * @throws IOException if an error occurs reading from the stream.
     */
    public void fillBuffer() throws IOException {
        // With a non-empty buffer, read returns at least one byte or -1, so after a refill end is
        // always greater than pos.
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    public String readLine() throws IOException {
        synchronized (inputStream) {
            // Forbid reading if this reader is not open.
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Are there buffered bytes available?
            if (this.pos >= end) {
                fillBuffer();
            }
            int pos = this.pos; // Local copy for performance.
            // Search for LF character in the buffer.
            for (int i = this.pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // A CR is stripped only when it sits in this buffer after the line start. For
                    // example, "ab\r\n" gives "ab".
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // Handles a CR that ended the previous buffer when its LF starts the next one.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buffer, this.pos, end - this.pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                end = -1;
                // At end of stream a final line without an LF is never returned; EOFException
                // propagates instead.
                fillBuffer();
                // Try to find LF in the buffer.
                for (int i = this.pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // An LF at the buffer start adds nothing to out.
                        if (i != this.pos) {
                            out.write(buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
