/*
 * A map from Option to value that also serves as a Glide cache Key. Equality and hash come from
 * the map contents. updateDiskCacheKey hands each entry's key bytes and value to that option's own
 * updater. get falls back to the option's default when the option has no entry.
 */
package app.codec;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.KeyUpdater updater = option.updater;
            // The key bytes are computed lazily and cached on the option.
            if (option.keyBytes == null) {
                // Key.CHARSET fixes the encoding, so the same key string always yields the same
                // bytes for the digest.
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Checking containsKey first means an option stored with a null value returns null rather
        // than its default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

    public void putAll(Options options) {
        // Entries from the other Options replace any here whose option has the same key string,
        // since options compare by key alone.
        values.putAll(options.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }
}
