package app.measurement;

/**
 * The part of the upload pipeline for events.
 */
public final class EventUploader extends UploadComponent {
    public EventUploader(AppMeasurement measurement) {
        super(measurement);
    }
}
