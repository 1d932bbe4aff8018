/*
 * Runs one of seven deferred actions chosen by kind, casting target and payload to the types that
 * action needs. The actions are: sending an app launch to the service, starting the upload
 * components, re-running a scheduled task off the main thread, chaining a task continuation,
 * delivering a failure, passing an event to a handler, or handling a bound intent. Each kind must
 * come with objects of the matching types, or the casts throw ClassCastException.
 */
package app.measurement;

import android.os.RemoteException;
import android.util.Log;

import events.AppEvent;
import events.AppEventHandler;
import intentservice.BindRequest;
import intentservice.IntentBinder;
import measurement.TimestampPreference;
import tasks.ContinuationListener;
import tasks.FailureDispatcher;
import tasks.ListenerExecutors;
import tasks.PendingTask;
import tasks.TaskExecutionException;
import util.ThreadUtils;

import java.util.Map;
import java.util.Objects;

/**
 * Runs one of several deferred actions, chosen by {@code kind}.
 */
public final class DispatchTask implements Runnable {

    public final Object target;
    public final Object payload;
    public final int kind;

    public DispatchTask(final Object target,
            final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0:
            final ServiceController controller = (ServiceController) target;

            final ServiceClient client = controller.client;
            if (client == null) {
                ((ServiceController) target)
                        .logger().error.log("Discarding data. Failed to send app launch");
            } else {
                // Sends the launch, forwards it with no event parameters, then flushes queued
                // work; a RemoteException from any of these calls is logged and the launch is
                // dropped.
                try {
                    client.sendAppLaunch( (UploadInfo) payload );
                    controller.sendToService(client, null, (UploadInfo) payload);
                    controller.flushQueue();
                } catch (RemoteException remoteException) {
                    ((ServiceController) target).logger().error.
                            log("Failed to send app launch to the service", remoteException);
                }
            }
            return;

        case 1:
            AppMeasurement measurement = (AppMeasurement) target;
            measurement.sdk.getExecutor().checkOnThread();

            // Each uploader is started before it is stored on measurement, in the order launch,
            // event, stats, config.
            final AppLaunchUploader launchUploader = new AppLaunchUploader(measurement);
            launchUploader.start();
            measurement.appLaunchUploader = launchUploader;
            ((AppMeasurement) target)
                    .sdk.settings.appId = ((AppMeasurement) target).appId;
            final EventUploader eventUploader = new EventUploader(measurement);
            eventUploader.start();
            measurement.eventUploader = eventUploader;
            final StatsUploader statsUploader = new StatsUploader(measurement);
            statsUploader.start();
            measurement.statsUploader = statsUploader;
            final ConfigUploader configUploader = new ConfigUploader(measurement);
            configUploader.start();
            measurement.configUploader = configUploader;

            measurement.uploadHelper = new UploadBuilder( measurement );

            // A count mismatch is only logged; setup continues and uploads are still marked ready.
            if (measurement.initializedCount != measurement.expectedCount) {
                measurement.sdk.logger().error.
                            log("Not all upload components initialized", measurement.initializedCount, measurement.expectedCount );
            }
 
            measurement.uploadsReady = true;

            measurement.sdk.getExecutor().checkOnThread();
            measurement.getDatabase().startUploads();

            // A zero value means no promotion time has been stored yet, so the current time is
            // written once and kept on later runs.
            if (measurement.sdk.prefs().promotion.get() == 0) {
                final TimestampPreference promotion = measurement.sdk.prefs().promotion;
                Objects.requireNonNull(measurement.sdk.clock);
                promotion.set(System.currentTimeMillis());
            }
            measurement.scheduleUploads();
            return;

        case 2:
            ((TaskExecutor) payload).drain();

            // On the main thread this runnable is reposted to the executor's handler instead of
            // running the task here.
            if (ThreadUtils.isMainThread()) {
                ((TaskExecutor) payload).getHandler().post(this);
            } else {
                // Clearing lastScheduled before execute makes it a one-shot flag: a later pass of
                // this runnable sees 0 and skips the task.
                final boolean scheduled = ((BaseTask) target).lastScheduled != 0;
                ((BaseTask) target).lastScheduled = 0;

                if (scheduled) {
                    ((BaseTask) target).execute();
                }
            }
            return;

        case 3:
            final PendingTask continuationTask;
            try {
                continuationTask = (PendingTask) ((ContinuationListener) target).continuation.apply((PendingTask) payload);
            } catch (TaskExecutionException e) {
                // The wrapped cause is reported when it is an Exception, so the result carries the
                // continuation's own error rather than the wrapper.
                if (e.getCause() instanceof Exception) {
                    ((ContinuationListener) target).result.setException((Exception) e.getCause());
                } else {
                    ((ContinuationListener) target).result.setException(e);
                }
                return;
            } catch (Exception e) {
                ((ContinuationListener) target).result.setException(e);
                return;
            }

            // A null continuation task completes the result with a NullPointerException instead of
            // registering listeners.
            if (continuationTask == null) {
                ((ContinuationListener) target).result.setException(new NullPointerException("Continuation returned null"));

                return;
            }

            // The same listener is registered for success, failure and cancel of the returned
            // task, so it hears whichever outcome occurs.
            continuationTask.addSuccessListener(ListenerExecutors.DEFAULT, ((ContinuationListener) target));

            continuationTask.addFailureListener(ListenerExecutors.DEFAULT, ((ContinuationListener) target));

            continuationTask.addCancelListener(ListenerExecutors.DEFAULT, ((ContinuationListener) target));
            return;

        case 4:
            // Holding the lock keeps the listener from changing between the null check and the
            // call; a task with no exception throws NullPointerException here.
            synchronized(((FailureDispatcher) target).lock) {
                if (((FailureDispatcher) target).listener != null) {
                    ((FailureDispatcher) target).listener.onFailure(
                            Objects.requireNonNull(((PendingTask) payload).getException(), "null reference"));
                }
            }
            return;

        case 5:
            // The entry's key is the handler and target is the event, as set by the two-argument
            // constructor.
            final Map.Entry entry = (Map.Entry) payload;
            
            ((AppEventHandler) entry.getKey()).handle((AppEvent) target);
            return;

        // Any kind above 5 handles the bound intent; finish runs only after handleIntent returns
        // normally.
        default:
            if (Log.isLoggable("EnhancedIntentService", Log.DEBUG)) {
                Log.d("EnhancedIntentService",
                        "bg processing of the intent starting now");
            }
            ((IntentBinder) target).service.handleIntent(((BindRequest) payload).intent);

            ((BindRequest) payload).finish();
            return;
        }
    }

    /**
     * Builds the event-delivery task, fixing kind at 5.
     */
    public DispatchTask(final Map.Entry payload, AppEvent target) {
        kind = 5;
        this.payload = payload;
        this.target = target;
    }
}
