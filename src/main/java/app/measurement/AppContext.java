package app.measurement;

/**
 * The measurement worker as the service side reaches it.
 */
public final class AppContext {
    public final AppMeasurement measurement;

    public AppContext(AppMeasurement measurement) {
        this.measurement = measurement;
    }
}
