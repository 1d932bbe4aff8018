package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The completion side of a task: set its result or its exception.
 */
public class ResultSource<T> extends TaskCompletionSource<T> {
}
