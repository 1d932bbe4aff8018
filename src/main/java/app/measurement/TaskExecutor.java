package app.measurement;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * The measurement worker: runs queued tasks in order on the thread of its looper.
 */
public final class TaskExecutor {
    private final Handler handler;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public TaskExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    public final Handler getHandler() {
        return handler;
    }

    /**
     * Queues the task; the worker runs it after the tasks queued before it.
     */
    public final void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
        }
        handler.post(this::drain);
    }

    /**
     * Runs every task queued so far, on the calling thread.
     */
    public final void drain() {
        Runnable task;
        while (true) {
            synchronized (queue) {
                task = queue.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /**
     * Throws unless called on the worker thread.
     */
    public final void checkOnThread() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /**
     * True while the worker thread is running.
     */
    public final boolean isAlive() {
        return handler.getLooper().getThread().isAlive();
    }
}
