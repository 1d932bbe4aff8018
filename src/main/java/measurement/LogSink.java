package measurement;

import android.util.Log;

/**
 * One level of the measurement log. A line is written to android.util.Log under the logger's tag
 * only when that tag is loggable at this level ("adb shell setprop log.tag.FA VERBOSE" opens all of
 * them); arguments follow the message after ": ", separated by ", ".
 */
public final class LogSink {
    public final String tag;
    public final int priority;

    public LogSink(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public final void log(String message) {
        write(message);
    }

    public final void log(String message, Object arg) {
        write(message + ": " + arg);
    }

    public final void log(String message, Object arg1, Object arg2) {
        write(message + ": " + arg1 + ", " + arg2);
    }

    private void write(String line) {
        if (Log.isLoggable(tag, priority)) {
            Log.println(priority, tag, line);
        }
    }
}
