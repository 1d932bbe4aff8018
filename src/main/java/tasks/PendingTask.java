/*
 * A one-shot task guarded by lock. setResult, setException and cancel each mark it complete once,
 * then run the queued listeners outside the lock. Every add method goes through whenComplete,
 * which queues a runnable while the task is pending and runs it at once afterwards, so each
 * listener runs exactly once. Each runnable checks the final state and then hands the real
 * listener to its executor, so success, failure and cancel listeners fire only for their own
 * outcome.
 */
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.measurement.DispatchTask;

/**
 * A task that completes once, with a result, an exception or by being cancelled. Listeners added
 * before completion are told when it completes, those added after at once, each on its executor.
 */
public final class PendingTask<T> {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    /**
     * The check runs after completion, so a task that failed or was cancelled never reaches a
     * success listener.
     */
    public final PendingTask<T> addSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return whenComplete(() -> {
            if (isSuccessful()) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
    }

    /**
     * FailureDispatcher skips both successful and cancelled tasks and can be cancelled itself
     * before it dispatches.
     */
    public final PendingTask<T> addFailureListener(Executor executor, OnFailureListener listener) {
        FailureDispatcher dispatcher = new FailureDispatcher(executor, listener);
        return whenComplete(() -> dispatcher.onComplete(this));
    }

    public final PendingTask<T> addCancelListener(Executor executor, OnCanceledListener listener) {
        return whenComplete(() -> {
            if (isCanceled()) {
                executor.execute(listener::onCanceled);
            }
        });
    }

    /**
     * The task of what the continuation returns for this task, run on the executor once this task
     * completes.
     */
    public final <R> PendingTask<R> continueWithTask(Executor executor, ContinuationListener.Continuation<T, R> continuation) {
        ContinuationListener<T, R> listener = new ContinuationListener<>(continuation);
        // The continuation is dispatched through DispatchTask on the executor for any outcome, not
        // only for success.
        whenComplete(() -> executor.execute(new DispatchTask(listener, this, 3)));
        return listener.result;
    }

    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /**
     * setResult(null) still counts as success, because success is judged by the flags and the
     * exception, not by the result.
     */
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /**
     * The result; throws TaskExecutionException when the task failed.
     */
    public final T getResult() {
        synchronized (lock) {
            // A cancelled task throws IllegalStateException here, not TaskExecutionException.
            if (!complete || canceled) {
                throw new IllegalStateException("Task is not yet complete or was cancelled");
            }
            if (exception != null) {
                throw new TaskExecutionException(exception);
            }
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final void setResult(T result) {
        synchronized (lock) {
            // The check is made under the lock, so when two threads race to complete the task, the
            // second one throws IllegalStateException.
            checkNotComplete();
            this.result = result;
            complete = true;
        }
        notifyListeners();
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            checkNotComplete();
            this.exception = exception;
            complete = true;
        }
        notifyListeners();
    }

    public final void cancel() {
        synchronized (lock) {
            checkNotComplete();
            canceled = true;
            complete = true;
        }
        notifyListeners();
    }

    /**
     * Deciding to queue and reading complete happen under one lock, so a listener is either queued
     * before notifyListeners copies the list or run here afterwards, never both.
     */
    private PendingTask<T> whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // This runs outside the lock, so the listener may call back into this task or block
        // without holding it.
        listener.run();
        return this;
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    private void notifyListeners() {
        List<Runnable> toRun;
        synchronized (lock) {
            // The list is copied and cleared under the lock and run after it is released. Clearing
            // keeps each listener to one run, and any listener added meanwhile sees complete and
            // runs directly.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }
}
