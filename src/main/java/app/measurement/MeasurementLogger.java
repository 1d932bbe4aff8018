package app.measurement;

import android.util.Log;

import measurement.LogSink;

/**
 * The measurement log, one {@link LogSink} per level.
 */
public final class MeasurementLogger {
    public final LogSink error;
    public final LogSink warning;
    public final LogSink info;
    public final LogSink debug;
    public final LogSink verbose;

    public MeasurementLogger(String tag) {
        error = new LogSink(tag, Log.ERROR);
        warning = new LogSink(tag, Log.WARN);
        info = new LogSink(tag, Log.INFO);
        debug = new LogSink(tag, Log.DEBUG);
        verbose = new LogSink(tag, Log.VERBOSE);
    }

    /**
     * The app id as it goes into a log line; null stays null.
     */
    public static Object safeAppId(String appId) {
        return appId;
    }
}
