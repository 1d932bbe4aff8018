package app.state;

/**
 * A value that can be read at any time: the read side of StateHolder.
 */
public interface ValueSource<T> {
    T getValue();
}
