/*
 * Runs each kind of MeasurementTask and checks its effect on the worker database, the analytics
 * queue or the logs. Kind 0 fetches an install referrer, kinds 1 and 3 store a conditional
 * property and a user attribute, and kind 2 stores an event. Kind 2 renames referrer campaigns
 * only when a manifest flag is set. A three-argument constructor finishes a job on a wakeful host.
 */
package app.measurement;

import static app.measurement.Measurements.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import measurement.ConfigKeys;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTaskTest {

    /**
     * Builds a request for the given app id with fixed values in every other field.
     */
    static EventRequest request(String appId) {
        return new EventRequest(appId, "1:42:android:f00d", "1.0", 1L, null, 14711L, 0L, null, true, false, "", 0L, 0L, 0, true, true, false, null);
    }

    /**
     * Returns the named column of the last row in rowid order, or null when the table is empty.
     */
    static String row(AppMeasurement measurement, String table, String column) {
        try (Cursor cursor = measurement.getDatabase().getDatabase().query(table, new String[]{column}, null, null, null, null, "rowid")) {
            return cursor.moveToLast() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void referrerKindLogsACampaignOnceAndUnbinds() {
        AppMeasurementSdk host = Measurements.host();
        ReferrerRequest request = new ReferrerRequest(new LocalMeasurementService(host), "com.tortalix.app");
        Bundle answer = new Bundle();
        answer.putLong("install_begin_timestamp_seconds", 1600000000L);
        answer.putString("install_referrer", "utm_source=news&utm_medium=organic");
        IGetInstallReferrerService referrer = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle asked) {
                assertEquals("com.tortalix.app", asked.getString("package_name"));
                return answer;
            }
        };
        new MeasurementTask(request, referrer, request, 0).run();
        // The second fetch adds no event; the campaign is reported as already logged, so only one
        // event waits.
        new MeasurementTask(request, referrer, null, 0).run();
        assertEquals(1, host.analytics().waiting.size());
        assertTrue(logs().contains("Campaign has already been logged"));

        Measurements.clearLogs();
        // Without a referrer service, the task only logs that it is not initialized.
        new MeasurementTask(request, null, null, 0).run();
        assertEquals(List.of("Attempting to use Install Referrer Service while it is not initialized"), logs());
    }

    @Test
    public void pendingEventAndMetadataKindsReachTheWorker() {
        AppMeasurement measurement = Measurements.worker();
        AppContext appContext = new AppContext(measurement);
        new MeasurementTask(appContext, new ConditionalProperty("com.tortalix.app", "tier", "gold"), request("com.tortalix.app"), 1).run();
        assertEquals("gold", row(measurement, "conditional_properties", "data"));
        new MeasurementTask(appContext, new UserAttribute("points", 120L, "app", 5L), request("com.tortalix.app"), 3).run();
        assertEquals("points", row(measurement, "user_attributes", "name"));
        // The numeric value 120 is read back from the data column as the text "120".
        assertEquals("120", row(measurement, "user_attributes", "data"));
    }

    @Test
    public void eventKindRenamesReferrerCampaignsOnlyWhenTheFlagIsOn() {
        AppMeasurement measurement = Measurements.worker();
        AppContext appContext = new AppContext(measurement);
        Bundle campaign = new Bundle();
        campaign.putString("_cis", "referrer API");
        EventParcel event = new EventParcel("_cmp", new EventParams(campaign), "auto", 7L);
        new MeasurementTask(appContext, event, request("com.tortalix.app"), 2).run();
        // With the flag unset, the campaign keeps its "_cmp" name.
        assertEquals("_cmp", row(measurement, "raw_events", "name"));

        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putBoolean(ConfigKeys.REFERRER_CAMPAIGN_FILTER.name, true);
        // Sets the flag in the app's manifest metadata, which is where the flag is read for the
        // next event.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        new MeasurementTask(appContext, event, request("com.tortalix.app"), 2).run();
        // With the flag on, a "_cmp" event whose "_cis" is "referrer API" is stored as "_cmpx",
        // and its origin is unchanged.
        assertEquals("_cmpx", row(measurement, "raw_events", "name"));
        assertEquals("auto", row(measurement, "raw_events", "origin"));
        new MeasurementTask(appContext, new EventParcel("purchase", new EventParams(campaign), "app", 8L), request("com.tortalix.app"), 2).run();
        // The same parameters under any other name, here "purchase", are stored unchanged.
        assertEquals("purchase", row(measurement, "raw_events", "name"));
    }

    /**
     * A service that records each finish call and its parameters, so that the job kind's
     * completion can be counted.
     */
    static final class JobHost extends Service implements WakefulReceiver {
        JobParameters finished;
        int finishes;

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void finish(JobParameters params) {
            finished = params;
            finishes++;
        }
    }

    @Test
    public void jobKindLogsAndFinishesTheJob() {
        Measurements.host();
        JobHost job = new JobHost();
        MeasurementLogger logger = new MeasurementLogger("FA");
        // No job parameters are passed, so finish is called once with null, and the processed
        // message is logged.
        new MeasurementTask(new LocalMeasurementService(job), logger, null).run();
        assertEquals(1, job.finishes);
        assertNull(job.finished);
        assertEquals(List.of("AppMeasurementJobService processed last upload request."), logs());
    }
}
