/*
 * Logging helpers that append msg to the caller's StringBuilder and log the result under tag.
 */
package util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(StringBuilder sb, String msg, String tag) {
        Log.i(tag, sb.append(msg).toString());
    }

    public static void log(StringBuilder sb, String msg, String tag) {
        Log.d(tag, sb.append(msg).toString());
    }

    /**
     * A Throwable with no message appends the text "null".
     */
    public static void logError(Throwable t, StringBuilder sb, String tag) {
        Log.e(tag, sb.append(t.getMessage()).toString(), t);
    }
}
