package app.measurement;

/**
 * The part of the upload pipeline for app launches.
 */
public final class AppLaunchUploader extends UploadComponent {
    public AppLaunchUploader(AppMeasurement measurement) {
        super(measurement);
    }
}
