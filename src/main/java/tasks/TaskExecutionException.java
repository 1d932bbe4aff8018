package tasks;

/**
 * Thrown for the result of a task that failed; the task's exception is the cause.
 */
public final class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
