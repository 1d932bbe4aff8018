/*
 * Covers StateHolder, read through a ReadOnlyValue view, and RingBuffer's eviction when it is
 * full.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StateHolderTest {

    @Test
    public void keepsTheLatestValueAndCountsOnlyRealChanges() {
        StateHolder<String> holder = new StateHolder<>("idle");
        ReadOnlyValue<String> view = new ReadOnlyValue<>(holder);

        holder.setValue("loading");
        holder.setValue("loading");  // equal to the current value: no change
        assertEquals("loading", view.getValue());
        assertEquals(2, holder.version);  // one change: odd while settling, even after

        holder.setValue(null);
        assertNull(view.getValue());
        holder.setValue("done");
        assertEquals("done", view.getValue());
        // Two more real changes, to null and then to done, add 2 each, so 2 + 2 + 2 = 6; setting
        // null after loading counts as a change.
        assertEquals(6, holder.version);
    }

    @Test
    public void bufferKeepsTheLastItemsUpToItsCapacity() {
        // The first argument, 2, is the capacity; the other two arguments are passed as 0.
        RingBuffer<String> buffer = new RingBuffer<>(2, 0, 0);
        buffer.offer("a");
        buffer.offer("b");
        buffer.offer("c");
        assertEquals(2, buffer.size);
        // After three offers into room for two, a has been dropped and the head is at 1. The live
        // items therefore sit at indices 1 and 2 of the backing array, which has at least three
        // slots, and slot 0 has been cleared to null.
        assertEquals(1, buffer.getHead());
        assertEquals("b", buffer.buffer[1]);
        assertEquals("c", buffer.buffer[2]);
        assertNull(buffer.buffer[0]);
    }
}
