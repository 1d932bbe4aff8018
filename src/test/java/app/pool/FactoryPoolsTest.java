/*
 * Checks a FactoryPools pool of capacity 1. Releasing an object marks its StateVerifier as
 * released, and acquiring the object back clears that mark. Acquiring again from the now-empty
 * pool falls through to the factory. Buffer is the smallest Poolable that works here: it exposes
 * its verifier so the test can read isReleased directly.
 */
package app.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static final class Buffer implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier verifier = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void releasedObjectIsMarkedThenHandedOutAgainUnmarked() {
        Pool<Buffer> pool = FactoryPools.create(1, Buffer::new);
        Buffer first = pool.acquire();
        // release returns true because the single slot was free; with capacity 1, a second release
        // before an acquire would find no room.
        assertTrue(pool.release(first));
        assertTrue(first.verifier.isReleased);

        assertSame(first, pool.acquire());
        assertFalse(first.verifier.isReleased);
        assertNotSame(first, pool.acquire());  // empty again: the factory makes a new one
    }
}
