package app.measurement;

/**
 * The part of the upload pipeline for the remote config.
 */
public final class ConfigUploader extends UploadComponent {
    public ConfigUploader(AppMeasurement measurement) {
        super(measurement);
    }
}
