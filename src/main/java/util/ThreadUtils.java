/*
 * Tells whether the current thread is the main thread.
 */
package util;

import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, which never equals the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
