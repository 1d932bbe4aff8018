/*
 * Read-only view that wraps any ValueSource and forwards getValue to it, exposing no setter.
 */
package app.state;

public final class ReadOnlyValue<T> implements ValueSource<T> {
    public final ValueSource<T> source;
    public ReadOnlyValue(ValueSource source) {
        this.source = source;
    }
    @Override
    public T getValue() {
        return source.getValue();
    }
}
