/*
 * Reads a stream line by line and checks three cases: lines ending in either CRLF or LF, a
 * 9000-character line longer than one buffer, and trailing text with no line end, which ends in
 * EOFException.
 */
package app.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.EOFException;

import org.junit.Test;

public class LineReaderTest {

    @Test
    public void readsLfAndCrlfLinesThenReportsTheEnd() throws Exception {
        StringBuilder text = new StringBuilder("libcore.io.DiskLruCache\r\n1\n");
        for (int i = 0; i < 9000; i++) text.append('x');  // longer than one buffer
        text.append("\r\nunfinished");
        LineReader reader = new LineReader(new ByteArrayInputStream(text.toString().getBytes("US-ASCII")), Charsets.DEFAULT);

        assertEquals("libcore.io.DiskLruCache", reader.readLine());
        assertEquals("1", reader.readLine());
        // The long line comes back whole, with its CRLF removed, even though it spans more than
        // one buffer fill.
        assertEquals(9000, reader.readLine().length());
        // "unfinished" has no terminator, so it is never returned as a line.
        try {
            reader.readLine();
            throw new AssertionError("returned a line with no end");
        } catch (EOFException expected) {
        }
        reader.close();
    }
}
