/*
 * Checks that NamedThreadFactory gives every thread the exact name it was given, with no counter
 * added, and that a task started on one of its threads runs at Process.THREAD_PRIORITY_DEFAULT.
 */
package app.thread;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {

    @Test
    public void everyThreadCarriesTheNameAndRunsItsTaskAtDefaultPriority() throws Exception {
        NamedThreadFactory factory = new NamedThreadFactory("loyalty-sync");
        // 99 lies outside Android's thread priority range of -20 to 19, so a task that never ran
        // cannot pass the check.
        AtomicInteger priority = new AtomicInteger(99);
        Thread first = factory.newThread(() -> priority.set(Process.getThreadPriority(Process.myTid())));
        Thread second = factory.newThread(() -> { });

        assertEquals("loyalty-sync", first.getName());
        assertEquals("loyalty-sync", second.getName());
        first.start();
        // join makes the task's write to priority visible before it is read.
        first.join();
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, priority.get());
    }
}
