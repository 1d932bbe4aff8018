package app.measurement;

/**
 * Builds the uploads of a measurement worker.
 */
public final class UploadBuilder {
    public final AppMeasurement measurement;

    public UploadBuilder(AppMeasurement measurement) {
        this.measurement = measurement;
    }
}
