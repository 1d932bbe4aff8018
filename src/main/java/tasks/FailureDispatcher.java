package tasks;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import app.measurement.DispatchTask;

/**
 * Tells a failure listener, on its executor, that a task failed (DispatchTask kind 4). After
 * cancel the listener is no longer told.
 */
public final class FailureDispatcher {
    public final Object lock = new Object();
    public final Executor executor;
    public OnFailureListener listener;

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final void onComplete(PendingTask<?> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new DispatchTask(this, task, 4));
        }
    }

    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
