/*
 * Builds the shared Robolectric fixtures for the measurement tests. host clears the captured log,
 * then makes an AppMeasurementSdk from the test application and the main looper. worker wraps a
 * fresh host in an AppMeasurement and calls ensureInitialized before returning it. clearLogs and
 * logs both work on ShadowLog's "FA" tag, and host always clears first, so logs returns only what
 * was written after the latest host or clearLogs call. RecordingClient implements ServiceClient by
 * turning each call into one line of text in calls, or by throwing RemoteException when fail is
 * set.
 */
package app.measurement;

import android.app.Application;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Test helpers: a measurement host on the main looper, its log, and a service client that records calls. */
public final class Measurements {
    private Measurements() {
    }

    public static AppMeasurementSdk host() {
        clearLogs();
        Application app = RuntimeEnvironment.getApplication();
        // The second DataCollectionConfig argument is null, and the host runs on the main looper,
        // which Robolectric tests drive with their looper controls.
        return new AppMeasurementSdk(new DataCollectionConfig(app, null), Looper.getMainLooper());
    }

    /** A started measurement worker on a new host. */
    public static AppMeasurement worker() {
        AppMeasurement measurement = new AppMeasurement(host());
        measurement.ensureInitialized();
        return measurement;
    }

    public static void clearLogs() {
        ShadowLog.clear();
        // Marking the "FA" tag loggable at VERBOSE makes Log.isLoggable pass for every level on
        // that tag, so no message is filtered out before ShadowLog records it.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
    }

    public static List<String> logs() {
        // Only the message text is kept, in the order ShadowLog recorded it; the level, tag and
        // throwable are dropped.
        return ShadowLog.getLogsForTag("FA").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static final class RecordingClient implements ServiceClient {
        public final List<String> calls = new ArrayList<>();
        public boolean fail;

        /**
         * The fail check comes before the add, so a failing call throws and leaves calls
         * unchanged; a test can set fail between calls to make the service look gone.
         */
        private void record(String call) throws RemoteException {
            if (fail) {
                throw new RemoteException("gone");
            }
            calls.add(call);
        }

        @Override
        public void sendAppLaunch(UploadInfo info) throws RemoteException {
            record("launch " + info.data);
        }

        @Override
        public void sendEvent(EventParcel event, UploadInfo info) throws RemoteException {
            // A null event is written as the word null instead of throwing, but info is read
            // without a check; for example, event name open with data x gives "event open x
            // null"-free text "event open x".
            record("event " + (event == null ? null : event.name) + " " + info.data);
        }

        @Override
        public void sendCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException {
            record("screen " + screenId + " " + screenName + " " + screenClass + " " + packageName);
        }

        @Override
        public void setMeasurementEnabled(EventRequest request) throws RemoteException {
            record("enabled " + request.appId + " " + request.measurementEnabled);
        }
    }
}
