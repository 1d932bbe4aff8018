package app.measurement;

import android.content.Context;

/**
 * A part of the measurement host: it logs through the host and runs on the host's worker.
 */
public abstract class BaseComponent {
    public final MeasurementHost host;

    public BaseComponent(MeasurementHost host) {
        this.host = host;
    }

    public final MeasurementLogger logger() {
        return host.getLogger();
    }

    public final Context context() {
        return host.context;
    }

    /**
     * Throws unless called on the host's worker thread.
     */
    public final void checkOnThread() {
        host.getExecutor().checkOnThread();
    }

    /**
     * Throws once the host's worker has stopped.
     */
    public final void checkAvailable() {
        if (!host.getExecutor().isAlive()) {
            throw new IllegalStateException("Measurement worker is not running");
        }
    }
}
