package app.codec;

import engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    /**
     * The strategy may depend on the options passed in.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
