/*
 * A mutable box, so code inside a lambda can set a result.
 */
package holder;

public final class ValueHolder {
    public Object value;
}
