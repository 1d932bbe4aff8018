/*
 * Tests ApiTaskRunnable, whose integer kind chooses what run() does with its two constructor
 * arguments: 0 hands a sign-in result to a coordinator, 1 starts measurement on a host, 2 resets
 * one app's stored data, and 3 and 4 send to or adopt a service client. Kinds 6 and 9 are run
 * after a timed-out IPC request and on an intent task. Each test builds real or recording
 * collaborators and runs one runnable synchronously on the test thread. It then checks
 * Measurements.logs(), Robolectric's ShadowLog, shared preferences, database rows or recorded
 * calls. Several checks depend on earlier steps, such as a client being adopted before a later
 * send reaches it.
 */
package app.api2;

import static app.measurement.Measurements.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import api.Api;
import app.measurement.AppContext;
import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementSdk;
import app.measurement.EventRequest;
import app.measurement.Measurements;
import app.measurement.ServiceController;
import clientbase.AuthResponse;
import clientbase.SignInAccount;
import clientbase.SignInClient;
import measurement.ServiceConnectionHolder;
import messenger.IntentTask;
import messenger.IpcError;
import messenger.IpcRequest;
import messenger.MessengerClient;
import signin.SignInResult;
import tasks.ListenerExecutors;
import tasks.ResultHolder;
import tasks.ResultItem;

@RunWith(RobolectricTestRunner.class)
public class ApiTaskRunnableTest {

    static final Set<Scope> SCOPES = Set.of(new Scope("profile"));

    @Test
    public void signInKindHandsTheAccountOnOrFails() {
        List<String> calls = new ArrayList<>();
        // The dynamic proxy records the name of every method called on the client and returns
        // null, so the test sees the calls without a real client; this works only while those
        // methods return void or an object type.
        Api.Client client = (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(),
                new Class<?>[]{Api.Client.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        List<ConnectionResult> failures = new ArrayList<>();
        ClientSignIn binding = new ClientSignIn(client, failures::add);
        // Recording "disconnect" in the same list as the client's calls lets the assertions check
        // whether onSignIn came before the disconnect.
        SignInClient signIn = () -> calls.add("disconnect");
        SignInCoordinator coordinator = new SignInCoordinator(null, binding, SCOPES, signIn);
        SignInAccount account = new SignInAccount("member@tortalix.test");
        ConnectionResult ok = new ConnectionResult(ConnectionResult.SUCCESS);

        // With the binding not yet resolved, a successful result only stores the account on the
        // binding and disconnects; onSignIn is not called.
        new ApiTaskRunnable(coordinator, new SignInResult(ok, new AuthResponse(ok, account)), 0).run();
        assertSame(account, binding.signInAccount);
        assertEquals(List.of("disconnect"), calls);
        // Once the binding is resolved, the same success calls onSignIn and then disconnects,
        // which appends two entries to the one from the first run.
        binding.resolved = true;
        new ApiTaskRunnable(coordinator, new SignInResult(ok, new AuthResponse(ok, account)), 0).run();
        assertEquals(List.of("disconnect", "onSignIn", "disconnect"), calls);

        ConnectionResult denied = new ConnectionResult(ConnectionResult.SIGN_IN_FAILED);
        // A failed outer result is reported with its own code, while a success whose response has
        // no account is reported as error code 4; both go to the failures list in that order.
        new ApiTaskRunnable(coordinator, new SignInResult(denied, null), 0).run();
        new ApiTaskRunnable(coordinator, new SignInResult(ok, new AuthResponse(ok, null)), 0).run();
        assertEquals(ConnectionResult.SIGN_IN_FAILED, failures.get(0).getErrorCode());
        assertEquals(4, failures.get(1).getErrorCode());
    }

    @Test
    public void startUpKindStartsMeasurementAndResetsOnAnAppIdChange() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // The manifest's application id is made to differ from the id stored in preferences below,
        // which is what triggers the app-id-change recheck on startup.
        metaData.putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~2");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        AppMeasurementSdk host = Measurements.host();
        host.prefs().getPreferences().edit().putString("admob_app_id", "ca-app-pub-0~1").putBoolean("measurement_enabled", true).apply();

        // Kind 1 needs only the host; the second argument is unused here and passed as null.
        new ApiTaskRunnable(host, null, 1).run();
        assertTrue(host.initialized);
        List<String> logs = logs();
        assertTrue(logs.contains("App measurement is starting up, version: 14711"));
        assertTrue(logs.contains("Rechecking which service to use due to a GMP App Id change"));
        assertTrue(logs.stream().noneMatch(line -> line.startsWith("Not all components initialized")));
        // Startup replaces the stored id with the manifest's and keeps measurement enabled.
        assertEquals("ca-app-pub-1~2", host.prefs().getPreferences().getString("admob_app_id", null));
        assertTrue(host.prefs().getPreferences().getBoolean("measurement_enabled", false));
        // The first-open time written to preferences is expected to equal the host's own
        // firstOpenTimestamp, and a first-run time is expected to be recorded.
        assertEquals(host.firstOpenTimestamp, host.prefs().firstOpenTime.get());
        assertTrue(host.prefs().firstRunTime.get() > 0);
        assertTrue(host.analytics().started);
        assertTrue(host.serviceController.isLocal());
    }

    @Test
    public void startUpKindOnlyReportsWhatIsMissingWithoutPermissions() {
        // Without granted permissions or manifest metadata, startup only logs each missing piece
        // and ends with the disabled message; analytics never starts.
        AppMeasurementSdk host = Measurements.host();
        new ApiTaskRunnable(host, null, 1).run();
        List<String> logs = logs();
        assertTrue(logs.contains("App is missing INTERNET permission"));
        assertTrue(logs.contains("AppMeasurementService not registered/enabled"));
        assertEquals("Uploading is not possible. App measurement disabled", logs.get(logs.size() - 1));
        assertFalse(host.analytics().started);
    }

    @Test
    public void resetKindDeletesTheAppsRowsAndProcessesItsInstall() {
        AppMeasurement measurement = Measurements.worker();
        // The final "token" argument is the instance token that the reset is expected to keep on
        // the app's install record.
        EventRequest request = new EventRequest("com.tortalix.app", "1:42:android:f00d", "1.0", 1L, null, 14711L, 0L, null,
                true, false, "", 0L, 99L, 0, true, true, false, "token");
        // One raw event row is written for each of two apps, so the count of 1 afterwards shows
        // that only the request's app lost its rows.
        measurement.getDatabase().writeEvent("{}", "com.tortalix.app", "app");
        measurement.getDatabase().writeEvent("{}", "com.other.app", "app");
        new ApiTaskRunnable(new AppContext(measurement), request, 2).run();
        assertEquals(1L, measurement.getDatabase().count("raw_events"));
        assertTrue(logs().contains("Reset analytics data. app, records: com.tortalix.app, 1"));
        // After the reset the app's stored install record has the installer "manual_install", a
        // reference timestamp of 0 and the original token.
        EventRequest install = measurement.find("com.tortalix.app");
        assertEquals("manual_install", install.installerPackage);
        assertEquals(0L, install.referenceTimestamp);
        assertEquals("token", install.instanceToken);
    }

    @Test
    public void serviceKindsSendAndAdoptTheClient() {
        AppMeasurementSdk host = Measurements.host();
        ServiceController controller = new ServiceController(host);
        EventRequest request = new EventRequest("com.tortalix.app", null, "1.0", 1L, null, 14711L, 0L, null, false, false, "", 0L, 0L, 0, true, true, false, null);
        // With no client connected yet, kind 3 only logs that sending failed.
        new ApiTaskRunnable(controller, request, 3).run();
        assertEquals(List.of("Failed to send measurementEnabled to service"), logs());

        Measurements.RecordingClient client = new Measurements.RecordingClient();
        ServiceConnectionHolder holder = new ServiceConnectionHolder(controller);
        // The connecting flag is set as if a bind were in progress; kind 4 is expected to clear
        // it, adopt the client and drain the controller's queue.
        holder.connecting = true;
        List<String> ran = new ArrayList<>();
        controller.queue.add(() -> ran.add("queued"));
        new ApiTaskRunnable(holder, client, 4).run();
        assertFalse(holder.connecting);
        assertSame(client, controller.client);
        assertEquals(List.of("queued"), ran);
        // A second client arriving while one is already adopted does not replace it.
        new ApiTaskRunnable(holder, new Measurements.RecordingClient(), 4).run();
        assertSame(client, controller.client);

        // Now that a client is adopted, kind 3 reaches it, recorded as the app id and the
        // request's enabled value.
        new ApiTaskRunnable(controller, request, 3).run();
        assertEquals(List.of("enabled com.tortalix.app false"), client.calls);
    }

    @Test
    public void resultTimeoutAndIntentKinds() {
        List<Object> dispatched = new ArrayList<>();
        // The holder passes completions to the listener until cancel(); the later "late" result is
        // dropped, so only the first item is dispatched.
        ResultHolder holder = new ResultHolder(ListenerExecutors.DEFAULT, dispatched::add);
        ResultItem item = new ResultItem("points");
        holder.onComplete(item);
        holder.cancel();
        holder.onComplete(new ResultItem("late"));
        assertEquals(List.of(item), dispatched);

        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        MessengerClient messenger = new MessengerClient(RuntimeEnvironment.getApplication(), connection);
        IpcRequest request = new IpcRequest(7);
        messenger.add(request, new Handler(Looper.getMainLooper()));
        // Advancing the main looper by 31 seconds fires the request's timeout, which removes it
        // from the pending map and fails its task with an IpcError of code 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(messenger.pendingRequests.get(7));
        assertEquals(3, ((IpcError) request.getTask().getException()).code);
        // Kind 6 runs after the task has already failed; the test only requires that run() does
        // not throw.
        new ApiTaskRunnable(request, messenger, 6).run();

        IntentTask task = new IntentTask(new Intent("com.tortalix.app.SYNC"));
        // Kind 9 given an intent with the task's action completes the task.
        new ApiTaskRunnable(new Intent("com.tortalix.app.SYNC"), task, 9).run();
        assertTrue(task.getTask().isComplete());
        List<String> warnings = new ArrayList<>();
        // Tag and message are joined with a space so the warnings can be matched as single
        // strings.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            warnings.add(log.tag + " " + log.msg);
        }
        assertTrue(warnings.contains("MessengerIpcClient Timing out request: 7"));
        assertTrue(warnings.contains("EnhancedIntentService Service took too long to process intent: com.tortalix.app.SYNC App may get closed."));
    }
}
