package app.tasks;

import java.util.concurrent.Executor;

import app.api2.DispatchTask;
import app.measurement.ResultListener;

/**
 * Hands a finished request to its result listener on the executor (app.api2.DispatchTask's
 * default type). After cancel, results are dropped.
 */
public final class CompletionListener {
    public final Object lock = new Object();
    public final Executor executor;
    public ResultListener listener;

    public CompletionListener(Executor executor, ResultListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final void onComplete(Task task) {
        executor.execute(new DispatchTask(this, task, 0));
    }

    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
