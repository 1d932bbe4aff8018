package tasks;

/**
 * A result handed to a result dispatcher.
 */
public final class ResultItem {
    public final Object value;

    public ResultItem(Object value) {
        this.value = value;
    }
}
