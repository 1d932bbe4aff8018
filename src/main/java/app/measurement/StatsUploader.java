package app.measurement;

/**
 * The part of the upload pipeline for upload statistics.
 */
public final class StatsUploader extends UploadComponent {
    public StatsUploader(AppMeasurement measurement) {
        super(measurement);
    }
}
