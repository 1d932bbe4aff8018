package app.io;

import java.nio.charset.Charset;

/**
 * The charset LineReader accepts: the disk cache journal is US-ASCII.
 */
public final class Charsets {
    public static final Charset DEFAULT = Charset.forName("US-ASCII");
}
