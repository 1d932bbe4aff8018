package app.measurement;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process-wide measurement host: its context, log and worker, and the count of its components
 * (componentCount counts those created, initializedCount those initialized).
 */
public class MeasurementHost {
    private static volatile MeasurementHost instance;

    public final Context context;
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
    private final MeasurementLogger logger = new MeasurementLogger("FA");
    private final TaskExecutor executor;

    public MeasurementHost(Context context, Looper worker) {
        this.context = context;
        this.executor = new TaskExecutor(worker);
    }

    /**
     * The host of this process, created on first use with its own worker thread and the given
     * start-up parameters (null for none).
     */
    public static MeasurementHost getInstance(Context context, StartupParams params) {
        if (instance == null) {
            synchronized (MeasurementHost.class) {
                if (instance == null) {
                    HandlerThread worker = new HandlerThread("Measurement Worker");
                    worker.start();
                    instance = new AppMeasurementSdk(new DataCollectionConfig(context, params), worker.getLooper());
                }
            }
        }
        return instance;
    }

    public final MeasurementLogger getLogger() {
        return logger;
    }

    public final TaskExecutor getExecutor() {
        return executor;
    }

    /**
     * Counts one more component as initialized.
     */
    public final void onInitialized() {
        initializedCount.incrementAndGet();
    }
}
