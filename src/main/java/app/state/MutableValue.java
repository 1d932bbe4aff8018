/*
 * Adds a setter to ValueSource, for values that callers may replace.
 */
package app.state;

public interface MutableValue<T> extends ValueSource<T> {
    public void setValue(T value);
}
