/*
 * Bounded buffer that keeps only the most recent capacity items offered and drops the oldest once
 * it overflows. Storage is an array whose length is a power of two, indexed by absolute positions
 * masked with length - 1, and it doubles when full. The head is the smaller of readIndex and
 * writeIndex, and offer keeps readIndex at head + size.
 */
package app.state;

public final class RingBuffer<T> {
    public final int capacity;
    public Object[] buffer;
    public int size;
    public long readIndex;
    public long writeIndex;

    public RingBuffer(int capacity, int unused1, int unused2) {
        this.capacity = capacity;
    }

    public final void dropHead() {
        // Clears the head slot and lifts both indexes to at least head + 1, which moves the head
        // forward by one.
        Object[] buffer = this.buffer;
        buffer[(int) getHead() & (buffer.length - 1)] = null;
        size--;
        long newHead = getHead() + 1;
        if (writeIndex < newHead) {
            writeIndex = newHead;
        }
        if (readIndex < newHead) {
            readIndex = newHead;
        }
    }

    public final void addLast(Object item) {
        // Writes at position head + size without changing size; offer does the count.
        int tail = 0 + size;
        Object[] buffer = this.buffer;
        if (buffer == null) {
            buffer = grow(null, 0, 2);
        } else if (tail >= buffer.length) {
            buffer = grow(buffer, tail, buffer.length * 2);
        }
        buffer[((int) (getHead() + tail)) & (buffer.length - 1)] = item;
    }

    public final Object[] grow(Object[] oldElements, int head, int newCapacity) {
        // Doubling an int length past its range gives a non-positive value, which is rejected
        // here.
        if (newCapacity <= 0) {
            throw new IllegalStateException("Buffer size overflow");
        }
        Object[] newElements = new Object[newCapacity];
        buffer = newElements;
        if (oldElements == null) {
            return newElements;
        }
        // Copies the first head items, counted from getHead(), to the same absolute positions in
        // the new array, which keeps the masking consistent.
        long oldHead = getHead();
        for (int i = 0; i < head; i++) {
            int idx = (int) (oldHead + i);
            newElements[idx & (newElements.length - 1)] = oldElements[idx & (oldElements.length - 1)];
        }
        return newElements;
    }

    public final long getHead() {
        return Math.min(readIndex, writeIndex);
    }

    public final void offer(Object item) {
        synchronized (this) {
            // With capacity 0, every offered item is discarded.
            if (capacity == 0) {
                return;
            }
            addLast(item);
            int size = this.size + 1;
            this.size = size;
            // Example with capacity 2 and items a, b, c: the third addLast grows the array to 4,
            // size reaches 3, and a is dropped. The head becomes 1, readIndex becomes 3, and slots
            // 1 and 2 hold b and c.
            if (size > capacity) {
                dropHead();
            }
            readIndex = getHead() + this.size;
        }
    }
}
