package tasks;

import java.util.concurrent.Executor;

public final class ListenerExecutors {
    /** Runs a listener at once, on the thread that completes the task. */
    public static final Executor DEFAULT = Runnable::run;

    private ListenerExecutors() {
    }
}
