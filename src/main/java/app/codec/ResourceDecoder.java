/*
 * Decodes a source of type T into a Resource of Z at a target width and height, and reports
 * through handles whether it accepts a source.
 */
package app.codec;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(
            T source, int width, int height, Options options)
            throws IOException;

    boolean handles(T source, Options options)
            throws IOException;
}
