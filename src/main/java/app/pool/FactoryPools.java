/*
 * Builds object pools that fall back to a factory when empty and track each Poolable item's
 * released state. create wraps a fixed-size SimplePool with a resetter that does nothing; acquire
 * clears the verifier's released flag, and release sets it, resets the object and returns it to
 * the inner pool.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;

import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.Pool;

public final class FactoryPools {

    public interface Factory<T> {

        T create();
    }

    public interface Poolable {

        @NonNull
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {

        void reset(@NonNull T object);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pool<T> create(int size, @NonNull Factory<T> factory) {
        SimplePool<T> maybePool = new SimplePool<>(size);
        // The unchecked cast is harmless because the no-op resetter never touches its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
        return new PoolWrapper<T>(maybePool, factory, resetter);
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    public static final class PoolWrapper<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public PoolWrapper(
                @NonNull Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, so a fresh object is then built by the factory.
            T created = pool.acquire();
            if (created == null) {
                created = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + created.getClass());
                }
            }
            // Assumes the verifier is a DefaultStateVerifier; any other implementation throws
            // ClassCastException here.
            if (created instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) created).getStateVerifier()).isReleased = false;
            }
            return created;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getStateVerifier()).isReleased = true;
            }
            resetter.reset(instance);
            // Returns the inner pool's result, which is false when the SimplePool is already full,
            // after the object has already been marked released and reset.
            return pool.release(instance);
        }
    }

    private static final String TAG = "FactoryPools";
}
