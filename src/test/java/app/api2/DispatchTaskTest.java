/*
 * Tests DispatchTask, whose integer kind chooses the action run() takes on its arguments: 1
 * reports the install referrer, 2 and 3 store a request and a conditional property on the worker,
 * 4 and 5 track and send screens, 6 adopts a connected client, and 7 runs a task on the worker. A
 * three-argument constructor appears only for kind 7, with a null first argument. Each test runs
 * one task synchronously and checks logs, database rows or calls seen by a recording client. The
 * last test exercises CompletionListener, which stops passing results on after cancel().
 */
package app.api2;

import static app.measurement.Measurements.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.measurement.AppContext;
import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementSdk;
import app.measurement.EventRequest;
import app.measurement.InstallReferrerReporter;
import app.measurement.Measurements;
import app.measurement.ConditionalProperty;
import app.measurement.ScreenInfo;
import app.measurement.ScreenTracker;
import measurement.ServiceConnectionHolder;
import app.measurement.ServiceController;
import app.tasks.CompletionListener;
import app.tasks.Task;
import tasks.ListenerExecutors;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    /**
     * Builds a request that differs only in its app id, with a fixed GMP app id the worker is
     * expected to store.
     */
    static EventRequest request(String appId) {
        return new EventRequest(appId, "1:42:android:f00d", "1.0", 1L, null, 14711L, 0L, null, true, false, "", 0L, 0L, 0, true, true, false, null);
    }

    @Test
    public void referrerKindReportsThroughTheReporter() {
        AppMeasurementSdk host = Measurements.host();
        // With no reporter set, kind 1 only logs that it is null; once one is set, the kind logs
        // that the referrer is not available.
        new DispatchTask(host.getLogger(), host, 1).run();
        assertEquals(List.of("Install Referrer Reporter is null"), logs());
        host.installReferrerReporter = new InstallReferrerReporter(host);
        new DispatchTask(host.getLogger(), host, 1).run();
        assertTrue(logs().contains("Install Referrer Reporter is not available"));
    }

    @Test
    public void requestAndConditionalPropertyKindsReachTheWorker() {
        AppMeasurement measurement = Measurements.worker();
        AppContext appContext = new AppContext(measurement);
        // Kind 2 registers the app, so its stored record gains the request's GMP app id.
        new DispatchTask(appContext, request("com.tortalix.app"), 2).run();
        assertEquals("1:42:android:f00d", measurement.find("com.tortalix.app").gmpAppId);

        // Properties are sent for two apps but only one row results: the app registered above by
        // the kind 2 request.
        new DispatchTask(appContext, new ConditionalProperty("com.tortalix.app", "tier", "gold"), 3).run();
        new DispatchTask(appContext, new ConditionalProperty("com.other.app", "tier", "silver"), 3).run();
        assertEquals(1L, measurement.getDatabase().count("conditional_properties"));
    }

    @Test
    public void screenKindsSendTheScreenWhenConnected() {
        AppMeasurementSdk host = Measurements.host();
        ServiceController controller = new ServiceController(host);
        controller.initialize();
        host.serviceController = controller;
        ScreenTracker tracker = new ScreenTracker(host);
        ScreenInfo menu = new ScreenInfo(3L, "menu", "ActMainNew");

        // Without a connected client, kind 4 still records the screen as current, with no previous
        // screen; the send fails and the controller stays local.
        new DispatchTask(tracker, menu, 4).run();
        assertSame(menu, tracker.currentScreen);
        assertNull(tracker.previousScreen);
        assertTrue(controller.isLocal());
        assertTrue(logs().contains("Failed to send current screen to service"));

        Measurements.RecordingClient client = new Measurements.RecordingClient();
        controller.client = client;
        // With a client set, the tracker's run sends a screen with id 0 and null names, while kind
        // 5 on the controller sends the menu screen itself; both carry the app id.
        new DispatchTask(tracker, menu, 4).run();
        new DispatchTask(controller, menu, 5).run();
        assertEquals(List.of("screen 0 null null com.tortalix.app", "screen 3 menu ActMainNew com.tortalix.app"), client.calls);
        // The recording client then throws a RemoteException with the message "gone", which kind 5
        // logs.
        client.fail = true;
        new DispatchTask(controller, menu, 5).run();
        assertTrue(logs().contains("Failed to send current screen to the service: android.os.RemoteException: gone"));
    }

    @Test
    public void connectedKindAdoptsTheClientUnlessLocal() {
        AppMeasurementSdk host = Measurements.host();
        ServiceController controller = new ServiceController(host);
        ServiceConnectionHolder connector = new ServiceConnectionHolder(controller);
        Measurements.RecordingClient client = new Measurements.RecordingClient();
        // A local controller ignores the connected client; kind 6 still clears the connecting
        // flag.
        controller.local = true;
        connector.connecting = true;
        new DispatchTask(connector, client, 6).run();
        assertFalse(connector.connecting);
        assertNull(controller.client);

        // Once the controller is not local, the same kind adopts the client, runs the queued task
        // and logs the connection.
        controller.local = false;
        List<String> ran = new ArrayList<>();
        controller.queue.add(() -> ran.add("queued"));
        new DispatchTask(connector, client, 6).run();
        assertSame(client, controller.client);
        assertEquals(List.of("queued"), ran);
        assertTrue(logs().contains("Connected to service"));
    }

    @Test
    public void workerKindRunsTheTaskOnTheWorker() {
        AppMeasurement measurement = new AppMeasurement(Measurements.host());
        List<String> ran = new ArrayList<>();
        // Kind 7 runs the task on the worker, after which the worker's uploads are ready and no
        // tasks are pending.
        new DispatchTask(null, measurement, (Runnable) () -> ran.add("task"), 7).run();
        assertEquals(List.of("task"), ran);
        assertTrue(measurement.uploadsReady);
        assertTrue(measurement.pendingTasks.isEmpty());
    }

    @Test
    public void completionKindHandsTheRequestToItsListener() {
        List<Object> told = new ArrayList<>();
        CompletionListener completion = new CompletionListener(ListenerExecutors.DEFAULT,
                (url, status, exception, body, headers) -> told.addAll(List.of(url, status, body.length, headers)));
        completion.onComplete(new Task("https://uploads.test/batch", 204, null, new byte[2], Map.of()));
        assertEquals(List.of("https://uploads.test/batch", 204, 2, Map.of()), told);
        completion.cancel();
        // After cancel() the 500 result is not passed on, so the list keeps its four entries.
        completion.onComplete(new Task("https://uploads.test/batch", 500, null, null, null));
        assertEquals(4, told.size());
    }
}
