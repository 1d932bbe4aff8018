package app.state;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * version is even when idle and odd while a change is being settled.
 */
public final class StateHolder<T> implements MutableValue<T> {
    private volatile Object _state;
    public int version;
    public StateHolder(Object initialValue){
        super();
        _state = initialValue;
    }

    @Override
    public T getValue() {
        Object value = _state;
        // null is stored as NullSurrogateKt.NULL, so it is mapped back here.
        return value == NullSurrogateKt.NULL ? null : (T) value;
    }

    @Override
    public void setValue(T value) {
        Object newState = value;
        if (newState == null) newState = NullSurrogateKt.NULL;
        int version = 0;
        synchronized (this) {
            Object oldState = _state;
            // The write is skipped when Intrinsics.areEqual reports the old and new state as matching.
            if (Intrinsics.areEqual(oldState, newState)) return;
            _state = newState;
            version = this.version;
            if ((version & 1) == 0) {
                ++version;
                this.version = version;
            } else {
                // Another update is in flight. Adding 2 keeps version odd and makes the running
                // sync loop again.
                this.version = version + 2;
                return;
            }
        }
        // Value was changed, perform a balancing increment to make it even
        sync(newState,version);
    }

    /**
     * Spins until no writer has changed version, then makes it even. Example: 0 becomes 1, a
     * concurrent set makes it 3, this loop reads 3 and then sets 4.
     */
    private Object sync(Object newState, int version) {
        for (;;) {
            synchronized (this) {
                int current = this.version;
                if (current == version) {
                    ++version;
                    this.version = version;
                    break;
                }
                version = current;
            }
        }
        return version;
    }
}
