package app.measurement;

/**
 * Reports the install referrer of a package through the host's local measurement service.
 */
public final class InstallReferrerReporter {
    public final Object app;

    public InstallReferrerReporter(AppMeasurementSdk app) {
        this.app = app;
    }

    public final void report(String packageName) {
        new LocalMeasurementService(app).reportInstallReferrer(packageName);
    }
}
