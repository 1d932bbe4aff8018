/*
 * Wraps one deferred action as a Runnable: the int type picks the branch in run, and target and
 * argument are cast to what that branch expects, so a mismatch fails with ClassCastException only
 * when run. The branches report the install referrer, process event requests and conditional
 * properties, send the current screen to a service client, attach a newly connected client, queue
 * a runnable on a measurement instance, and hand a finished task to a result listener. Branch 4
 * schedules a type-5 task, so one run can lead to another.
 */
package app.api2;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Objects;

import com.google.android.gms.common.internal.Preconditions;
import app.measurement.AppContext;
import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementSdk;
import app.measurement.EventRequest;
import app.measurement.InstallReferrerReporter;
import app.measurement.MeasurementLogger;
import app.measurement.ConditionalProperty;
import app.measurement.ScreenInfo;
import app.measurement.ScreenTracker;
import app.measurement.ServiceClient;
import measurement.ServiceConnectionHolder;
import app.measurement.ServiceController;
import app.tasks.CompletionListener;
import app.measurement.ResultListener;
import app.tasks.Task;

/** Runs one of several deferred actions, chosen by {@code type}. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; 1 through 7 have their own cases, and every other value,
     * including 0, takes the default listener branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;
    /**
     * Takes target before argument, unlike the four-argument form, which takes the argument second
     * and the target third.
     */
    public DispatchTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
    /**
     * The caller is not stored; the third parameter becomes the target and the second the argument.
     */
    public DispatchTask(Object caller, Object argument, Object target, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // The reporter comes from the sdk held in argument; target is used only as the
                // logger when the reporter is missing.
                InstallReferrerReporter reporter = ((AppMeasurementSdk) this.argument).installReferrerReporter;
                if (reporter == null) {
                    ((MeasurementLogger) this.target).error.log("Install Referrer Reporter is null");
                } else {
                    // Reports the package name of the context reached through the reporter's app.
                    reporter.report(((AppMeasurementSdk) reporter.app).context.getPackageName());
                }
                return;
            }
            case 2: {
                ((AppContext) this.target).measurement.ensureInitialized();
                AppMeasurement appMeasurement = ((AppContext) this.target).measurement;
                EventRequest eventRequest = (EventRequest) this.argument;
                appMeasurement.assertOnWorker();
                appMeasurement.checkInitialized();
                // checkNotEmpty rejects a null or empty id, so process is only reached with a
                // non-empty one.
                Preconditions.checkNotEmpty(eventRequest.id);
                appMeasurement.process(eventRequest);
                return;
            }
            case 3: {
                ((AppContext) this.target).measurement.ensureInitialized();
                AppMeasurement appMeasurement = ((AppContext) this.target).measurement;
                ConditionalProperty property = (ConditionalProperty) this.argument;
                EventRequest eventRequest = appMeasurement.find(property.id);
                // A conditional property whose request is not found is dropped without logging.
                if (eventRequest != null) {
                    appMeasurement.dispatchConditionalProperty(property, eventRequest);
                }
                return;
            }
            case 4: {
                ScreenTracker.setCurrentScreen((ScreenTracker) this.target, (ScreenInfo) this.argument, false);
                ScreenTracker tracker = (ScreenTracker) this.target;
                tracker.previousScreen = null;
                ServiceController controller = tracker.serviceController();
                controller.checkOnThread();
                controller.checkInitialized();
                // Queues a type-5 task with the controller as target and a null argument, so
                // branch 5 sends screen id 0 with no name or class, plus the package name.
                controller.execute(new DispatchTask(controller, null, 5));
                return;
            }
            case 5: {
                ServiceController controller = (ServiceController) this.target;
                // With no client connected, the screen update is only logged; it is not queued or
                // retried.
                ServiceClient client = controller.client;
                if (client == null) {
                    controller.logger().error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screen = (ScreenInfo) this.argument;
                        long screenId;
                        String packageName;
                        String screenName;
                        String screenClass;
                        // A null screen still sends the package name, using id 0 and null name and
                        // class.
                        if (screen == null) {
                            screenId = 0L;
                            packageName = controller.context().getPackageName();
                            screenName = null;
                            screenClass = null;
                        } else {
                            screenId = screen.screenId;
                            screenName = screen.screenName;
                            screenClass = screen.screenClass;
                            packageName = controller.context().getPackageName();
                        }
                        client.sendCurrentScreen(screenId, screenName, screenClass, packageName);
                        // recordActivity runs only after a successful send.
                        controller.recordActivity();
                    } catch (RemoteException remoteException) {
                        // A RemoteException from the send is logged and swallowed, so run never
                        // propagates it.
                        controller.logger().error.log("Failed to send current screen to the service", remoteException);
                    }
                }
                return;
            }
            case 6: {
                ServiceConnectionHolder connector = (ServiceConnectionHolder) this.target;
                synchronized (connector) {
                    // Cleared even when the controller is local, in which case the client in
                    // argument is discarded.
                    connector.connecting = false;
                    if (!connector.serviceController.isLocal()) {
                        connector.serviceController.logger().info.log("Connected to service");
                        ServiceController controller = connector.serviceController;
                        ServiceClient client = (ServiceClient) this.argument;
                        controller.checkOnThread();
                        // A null client throws NullPointerException here, after connecting has
                        // already been cleared.
                        Objects.requireNonNull(client, "null reference");
                        controller.client = client;
                        controller.recordActivity();
                        controller.flushQueue();
                    }
                    return;
                }
            }
            case 7: {
                ((AppMeasurement) this.argument).ensureInitialized();
                AppMeasurement appMeasurement = (AppMeasurement) this.argument;
                Runnable runnable = (Runnable) this.target;
                appMeasurement.assertOnWorker();
                // The pending list is created lazily on first use; the runnable is appended and
                // runPending is then called on the same instance.
                if (appMeasurement.pendingTasks == null) {
                    appMeasurement.pendingTasks = new ArrayList<>();
                }
                appMeasurement.pendingTasks.add(runnable);
                ((AppMeasurement) this.argument).runPending();
                return;
            }
            default: {
                CompletionListener completion = (CompletionListener) this.target;
                // The listener is read and invoked under the completion's lock; if none is set,
                // the task's result is dropped.
                synchronized (completion.lock) {
                    ResultListener listener = completion.listener;
                    if (listener != null) {
                        Task task = (Task) this.argument;
                        // Passes the task's url, status, exception, result and headers in that
                        // order.
                        listener.onResult(task.url, task.status, task.getException(), task.getResult(), task.headers);
                    }
                    return;
                }
            }
        }
    }
}
