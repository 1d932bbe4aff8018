/*
 * Stresses SerializedObserver with two threads that each push 20000 values at the same moment. A
 * count of callers inside onNext detects any overlap. A latch releases both senders together, so
 * their calls really contend. After both threads join, onComplete is sent, followed by a stray
 * onNext. The test then checks that no calls overlapped, that all 40000 values arrived, that each
 * thread's values kept their order, and that onSubscribe and onComplete were each seen once with
 * no error.
 */
package app.rx;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SerializedObserverTest {

    @Test
    public void eventsFromTwoThreadsArriveOneAtATimeInOrder() throws Exception {
        List<Integer> seen = new ArrayList<>();
        AtomicInteger inside = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        StringBuilder ends = new StringBuilder();
        SerializedObserver<Integer> serialized = new SerializedObserver<>(new Observer<Integer>() {
            @Override public void onSubscribe(Disposable d) { ends.append("subscribed "); }
            @Override public void onNext(Integer value) {
                // inside counts the callers currently in onNext; a count above 1 means two threads
                // were in it at once.
                if (inside.incrementAndGet() > 1) overlaps.incrementAndGet();
                seen.add(value);
                // Yielding while inside onNext widens the window in which an unserialized second
                // call would be caught.
                Thread.yield();
                inside.decrementAndGet();
            }
            @Override public void onError(Throwable e) { ends.append("error "); }
            @Override public void onComplete() { ends.append("complete "); }
        });
        serialized.onSubscribe(Disposables.empty());

        CountDownLatch start = new CountDownLatch(1);
        Thread[] senders = new Thread[2];
        for (int t = 0; t < 2; t++) {
            // Thread 0 sends 0 to 19999 and thread 1 sends 100000 to 119999, so value / 100000
            // tells which thread sent a value.
            int base = t * 100000;
            senders[t] = new Thread(() -> {
                try { start.await(); } catch (InterruptedException e) { return; }
                for (int i = 0; i < 20000; i++) serialized.onNext(base + i);
            });
            senders[t].start();
        }
        start.countDown();
        for (Thread sender : senders) sender.join();
        serialized.onComplete();
        // This value arrives after onComplete; the size check of 40000 shows that it never reached
        // the observer.
        serialized.onNext(-1);

        assertEquals(0, overlaps.get());
        assertEquals(40000, seen.size());
        int[] next = {0, 100000};
        // next holds each thread's expected next value: 100003 has index 1, so it must equal
        // next[1], which then becomes 100004.
        for (int value : seen) assertEquals(next[value / 100000]++, value);
        assertEquals("subscribed complete ", ends.toString());
    }
}
