/*
 * Looks the receiver up by class name under the app's package; an undeclared one throws
 * NameNotFoundException, which maps to false, and otherwise the result is its enabled flag.
 */
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Whether the app declares AppMeasurementReceiver and it is enabled.
 */
public final class ReceiverRegistry {
    /**
     * No instances; only the static check is used.
     */
    private ReceiverRegistry() {
    }

    public static boolean isReceiverEnabled(Context context) {
        try {
            ActivityInfo info = context.getPackageManager().getReceiverInfo(
                    new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementReceiver"), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
