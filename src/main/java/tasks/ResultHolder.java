package tasks;

import java.util.concurrent.Executor;

import app.api2.ApiTaskRunnable;

/**
 * Hands results to a dispatcher on its executor (ApiTaskRunnable kind 5). After cancel, results
 * are dropped.
 */
public final class ResultHolder {
    public final Object lock = new Object();
    public final Executor executor;
    public ResultDispatcher dispatcher;

    public ResultHolder(Executor executor, ResultDispatcher dispatcher) {
        this.executor = executor;
        this.dispatcher = dispatcher;
    }

    public final void onComplete(ResultItem item) {
        executor.execute(new ApiTaskRunnable(this, item, 5));
    }

    public final void cancel() {
        synchronized (lock) {
            dispatcher = null;
        }
    }
}
