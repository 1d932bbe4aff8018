package app.measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the measurement host. load reads the debug app setting
 * ("adb shell setprop debug.firebase.analytics.app PACKAGE").
 */
public final class MeasurementUtils extends BaseComponent {
    public String debugApp;

    public MeasurementUtils(AppMeasurementSdk host) {
        super(host);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when a stored id is there and differs from the current one, for either pair.
     */
    public static boolean hasAppIdChanged(String appId, String storedAppId, String adMobAppId, String storedAdMobAppId) {
        return (!TextUtils.isEmpty(storedAppId) && !storedAppId.equals(appId))
                || (!TextUtils.isEmpty(storedAdMobAppId) && !storedAdMobAppId.equals(adMobAppId));
    }

    /**
     * Whether the app declares AppMeasurementService and it is enabled.
     */
    public static boolean isServiceEnabled(Context context) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void load() {
        debugApp = systemProperty("debug.firebase.analytics.app");
    }

    public final boolean isDebugApp(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.equals(debugApp);
    }

    public final boolean checkPermission(String permission) {
        return context().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The campaign of a referrer's utm_* parameters and gclid, keyed campaign, source, medium,
     * term, content and gclid; null when it has none of them.
     */
    public final Bundle parseCampaign(Uri uri) {
        String[] params = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content", "gclid"};
        String[] keys = {"campaign", "source", "medium", "term", "content", "gclid"};
        Bundle campaign = null;
        for (int i = 0; i < params.length; i++) {
            String value = uri.getQueryParameter(params[i]);
            if (!TextUtils.isEmpty(value)) {
                if (campaign == null) {
                    campaign = new Bundle();
                }
                campaign.putString(keys[i], value);
            }
        }
        return campaign;
    }

    /**
     * The first 8 bytes of the MD5 of the package's first signature, 0 when it has none.
     */
    public final long computePackageHash(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                logger().warning.log("Could not get signatures");
                return 0L;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            long hash = 0L;
            for (int i = 0; i < 8; i++) {
                hash = (hash << 8) | (digest[i] & 0xFF);
            }
            return hash;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            logger().error.log("Package name not found", e);
            return 0L;
        }
    }

    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
