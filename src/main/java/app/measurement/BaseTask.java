package app.measurement;

/**
 * Work that runs once, a delay after it is scheduled, on the measurement worker. lastScheduled is
 * the time of the pending scheduling, 0 when none is pending.
 */
public abstract class BaseTask {
    public final TaskExecutor executor;
    public long lastScheduled;
    private final DispatchTask runner;

    public BaseTask(TaskExecutor executor) {
        this.executor = executor;
        this.runner = new DispatchTask(this, executor, 2);
    }

    public abstract void execute();

    public final void schedule(long delayMillis) {
        cancel();
        lastScheduled = System.currentTimeMillis();
        executor.getHandler().postDelayed(runner, delayMillis);
    }

    public final void cancel() {
        lastScheduled = 0;
        executor.getHandler().removeCallbacks(runner);
    }
}
