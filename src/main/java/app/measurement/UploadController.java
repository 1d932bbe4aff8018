package app.measurement;

import com.google.android.gms.common.util.Clock;

/**
 * Keeps the upload schedule: the next upload is due an interval after the last one, and when it
 * comes due its time is recorded as the last upload time.
 */
public final class UploadController extends InitializableComponent {
    static final long UPLOAD_INTERVAL_MILLIS = 3600000L;

    public long lastUploadTime;
    private final DelayedTask uploadTask;

    public UploadController(AppMeasurementSdk host) {
        super(host);
        uploadTask = new DelayedTask(this, host.getExecutor(), 2);
    }

    @Override
    public boolean defersInitialization() {
        return false;
    }

    public final Clock getClock() {
        return ((AppMeasurementSdk) host).clock;
    }

    public final void setLastUploadTime(long time) {
        lastUploadTime = time;
    }

    public final void cancelPending() {
        checkOnThread();
        uploadTask.cancel();
    }

    /**
     * Counts the upload interval from the given time; with schedule, the next upload is queued for
     * when it ends.
     */
    public final void reset(long since, boolean schedule) {
        checkOnThread();
        lastUploadTime = since;
        uploadTask.cancel();
        if (schedule) {
            uploadTask.schedule(Math.max(0L, since + UPLOAD_INTERVAL_MILLIS - getClock().currentTimeMillis()));
        }
    }
}
