package app.measurement;

/**
 * The measurement worker as the service side reaches it: measurement and sdk are the same worker.
 */
public final class AppContext {
    public final AppMeasurement measurement;
    public final AppMeasurement sdk;

    public AppContext(AppMeasurement measurement) {
        this.measurement = measurement;
        this.sdk = measurement;
    }
}
