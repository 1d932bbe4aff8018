/*
 * Checks the lifecycle logging of LocalMeasurementService and its install-referrer reporting.
 * Reporting first rejects a null or empty package name. It then binds the referrer service only
 * when a store package of a high enough version can be resolved, fetches the answer on the main
 * looper, records the install time and a campaign event, and unbinds.
 */
package app.measurement;

import static app.measurement.Measurements.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalMeasurementServiceTest {

    static final ComponentName REFERRER = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    @Test
    public void startsUpShutsDownAndLogsRebindAndUnbind() {
        Application app = RuntimeEnvironment.getApplication();
        // Called only for its setup; this test builds the service from the application rather than
        // from the returned host.
        Measurements.host();
        LocalMeasurementService service = new LocalMeasurementService(app);
        service.startup();
        service.onRebind(null);
        service.onRebind(new Intent("com.tortalix.app.MEASURE"));
        service.onUnbind(null);
        service.onUnbind(new Intent("com.tortalix.app.MEASURE"));
        service.shutdown();
        assertEquals(List.of("Local AppMeasurementService is starting up",
                "onRebind called with null intent",
                "onRebind called. action: com.tortalix.app.MEASURE",
                "onUnbind called with null intent",
                "onUnbind called for intent. action: com.tortalix.app.MEASURE",
                "Local AppMeasurementService is shutting down"), logs());
        // Entry 1 under the tag is the null-intent rebind message, which is logged as a warning.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("FA").get(1).type);
    }

    @Test
    public void bindsTheReferrerServiceOnlyForAPackageAndFetchesItsCampaign() {
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurementSdk host = Measurements.host();
        LocalMeasurementService service = new LocalMeasurementService(host);

        service.reportInstallReferrer("");
        service.reportInstallReferrer(null);
        assertEquals(List.of("Install Referrer Reporter was called with invalid app package name",
                "Install Referrer Reporter was called with invalid app package name"), logs());
        // No store package is installed yet, so reporting for a valid name binds nothing.
        service.reportInstallReferrer(app.getPackageName());
        assertTrue(logs().contains("Install Referrer Reporter is not available"));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // 80837300 is one above the version that anOldPlayStoreIsNotBound expects to be refused.
        playStore(app, 80837300);
        Bundle answer = new Bundle();
        answer.putLong("install_begin_timestamp_seconds", 1600000000L);
        answer.putString("install_referrer", "utm_source=news&utm_medium=cpc");
        answer.putLong("referrer_click_timestamp_seconds", 1599999000L);
        // Binding to the referrer component now yields a stub whose c method returns the prepared
        // answer bundle.
        shadowOf(app).setComponentNameAndServiceForBindService(REFERRER, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                return answer;
            }
        });
        Measurements.clearLogs();
        service.reportInstallReferrer(app.getPackageName());
        // The connection is bound at once, but the answer is only fetched once the main looper
        // runs.
        assertEquals(List.of("Install Referrer Reporter is initializing", "Install Referrer Service is: available"), logs());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        shadowOf(Looper.getMainLooper()).idle();
        // Install time is converted from seconds to milliseconds: 1600000000 becomes
        // 1600000000000.
        assertEquals(1600000000000L, host.prefs().installTime.get());
        assertEquals("_cmp", host.analytics().waiting.get(0).name);
        Bundle campaign = host.analytics().waiting.get(0).params.bundle;
        assertEquals("referrer API", campaign.getString("_cis"));
        // The medium value "cpc" is taken from the utm_medium entry of the referrer string.
        assertEquals("cpc", campaign.getString("medium"));
        // The click time is converted from seconds to milliseconds in the same way: 1599999000
        // becomes 1599999000000.
        assertEquals(1599999000000L, campaign.getLong("click_timestamp"));
        // Once the campaign has been recorded, the connection is released.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void anOldPlayStoreIsNotBound() {
        Application app = RuntimeEnvironment.getApplication();
        playStore(app, 80837299);
        new LocalMeasurementService(Measurements.host()).reportInstallReferrer(app.getPackageName());
        assertTrue(logs().contains("Install Referrer Reporter is not available"));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /**
     * Installs a store package of the given version and resolves the bind action to the referrer
     * component. Without the resolve info, reporting finds no service even when the package is
     * present.
     */
    static void playStore(Application app, int versionCode) {
        PackageInfo store = new PackageInfo();
        store.packageName = REFERRER.getPackageName();
        store.versionCode = versionCode;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = REFERRER.getPackageName();
        resolved.serviceInfo.name = REFERRER.getClassName();
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(REFERRER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, resolved);
    }
}
