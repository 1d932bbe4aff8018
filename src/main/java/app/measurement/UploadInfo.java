package app.measurement;

/**
 * What goes with an upload to the service: data, the id of the app it is for.
 */
public final class UploadInfo {
    public final String data;

    public UploadInfo(String data) {
        this.data = data;
    }
}
