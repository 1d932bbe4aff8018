package app.measurement;

/**
 * A part of the upload pipeline of the measurement worker. Creating one counts it as expected, and
 * starting it as initialized.
 */
public abstract class UploadComponent {
    public final AppMeasurement measurement;
    public boolean started;

    public UploadComponent(AppMeasurement measurement) {
        this.measurement = measurement;
        measurement.expectedCount++;
    }

    public final void start() {
        if (started) {
            throw new IllegalStateException("Can't initialize twice");
        }
        started = true;
        measurement.initializedCount++;
    }
}
