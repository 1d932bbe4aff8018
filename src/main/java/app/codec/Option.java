/*
 * A named option with a default value and a hook that writes its value into a cache-key digest.
 * Two options are equal when their key strings match, whatever their defaults or updaters.
 * keyBytes starts null and is filled lazily by Options.updateDiskCacheKey. It is volatile so bytes
 * cached by one thread are visible to others.
 */
package app.codec;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * No-op updater: options built through of() add nothing to the digest, not even their key
     * bytes.
     */
    public static final KeyUpdater<Object> EMPTY_UPDATER = new KeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    public final T defaultValue;
    public final KeyUpdater<T> updater;
    public final String key;
    public volatile byte[] keyBytes;

    public Option(String key, T defaultValue, KeyUpdater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T defaultValue) {
        // The unchecked cast is harmless because the empty updater never reads its value argument.
        return new Option<>(key, defaultValue, (KeyUpdater<T>) EMPTY_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

    public interface KeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

}
