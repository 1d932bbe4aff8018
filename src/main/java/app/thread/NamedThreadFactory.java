/*
 * Creates threads through the default executor thread factory, each running the task inside a
 * WrappedRunnable and renamed to the single given name, so all threads from one instance share
 * that name.
 */
package app.thread;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import concurrent.WrappedRunnable;

public final class NamedThreadFactory implements ThreadFactory
{
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final String name;

    public NamedThreadFactory(String name)
    {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = this.defaultFactory.newThread(new WrappedRunnable(runnable));
        result.setName(this.name);
        return result;
    }
}
