/*
 * A callback that receives result items one at a time.
 */
package tasks;

public interface ResultDispatcher {
    void dispatch(ResultItem item);
}
