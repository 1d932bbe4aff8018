package app.measurement;

import android.util.Log;

import measurement.LogSink;

/**
 * The measurement log, one {@link LogSink} per level. Callers reach the same levels under several
 * names: errors and errorLog are error, warnings is warning, infoLog and startup are info, and
 * logger is verbose.
 */
public final class MeasurementLogger {
    public final LogSink error;
    public final LogSink warning;
    public final LogSink info;
    public final LogSink debug;
    public final LogSink verbose;

    public final LogSink errors;
    public final LogSink errorLog;
    public final LogSink warnings;
    public final LogSink infoLog;
    public final LogSink startup;
    public final LogSink logger;

    public MeasurementLogger(String tag) {
        error = new LogSink(tag, Log.ERROR);
        warning = new LogSink(tag, Log.WARN);
        info = new LogSink(tag, Log.INFO);
        debug = new LogSink(tag, Log.DEBUG);
        verbose = new LogSink(tag, Log.VERBOSE);
        errors = error;
        errorLog = error;
        warnings = warning;
        infoLog = info;
        startup = info;
        logger = verbose;
    }

    /**
     * The app id as it goes into a log line; null stays null.
     */
    public static Object safeAppId(String appId) {
        return appId;
    }
}
