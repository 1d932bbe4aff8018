package app.measurement;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import measurement.DatabaseStorage;

/**
 * The measurement worker: it keeps what the service is sent in the measurement database and
 * uploads it. It starts on its first use (DispatchTask kind 1): the upload parts are created and
 * started, uploads are opened and scheduled. sdk is the host. queuedItems are raw event rows waiting for an upload, processingItems
 * those of the upload under way.
 */
public final class AppMeasurement {
    private static volatile AppMeasurement instance;

    public final AppMeasurementSdk sdk;
    public final String appId;
    public final Map<String, EventRequest> requests = new HashMap<>();
    private final DatabaseStorage database;

    public AppLaunchUploader appLaunchUploader;
    public EventUploader eventUploader;
    public StatsUploader statsUploader;
    public ConfigUploader configUploader;
    public UploadBuilder uploadHelper;
    public int initializedCount;
    public int expectedCount;
    public boolean uploadsReady;
    public List<Runnable> pendingTasks;
    public List<Long> queuedItems;
    public List<Long> processingItems;

    public AppMeasurement(AppMeasurementSdk host) {
        this.sdk = host;
        this.appId = host.context.getPackageName();
        this.database = new DatabaseStorage(host);
    }

    /**
     * The worker of this process; it starts on its first task.
     */
    public static AppMeasurement getInstance(Context context) {
        if (instance == null) {
            synchronized (AppMeasurement.class) {
                if (instance == null) {
                    AppMeasurement created = new AppMeasurement((AppMeasurementSdk) MeasurementHost.getInstance(context, null));
                    created.getTaskRunner().execute(created::ensureInitialized);
                    instance = created;
                }
            }
        }
        return instance;
    }

    public final TaskExecutor getTaskRunner() {
        return sdk.getExecutor();
    }

    public final MeasurementLogger logger() {
        return sdk.getLogger();
    }

    public final DatabaseStorage getDatabase() {
        return database;
    }

    /**
     * Starts the worker unless it has started.
     */
    public final void ensureInitialized() {
        if (!uploadsReady) {
            new DispatchTask(this, null, 1).run();
        }
    }

    public final void assertOnWorker() {
        sdk.getExecutor().checkOnThread();
    }

    /**
     * Throws unless the worker has started.
     */
    public final void checkInitialized() {
        if (!uploadsReady) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    /**
     * Queues an upload of the stored raw events, if there are any, for when the upload interval
     * ends.
     */
    public final void scheduleUploads() {
        List<Long> rows = database.rawEventIds();
        if (rows.isEmpty()) {
            return;
        }
        queuedItems = rows;
        sdk.uploadController.reset(sdk.uploadController.lastUploadTime, true);
    }

    /**
     * The result of an upload: on success its raw events are deleted and the upload time kept,
     * otherwise they wait for the next upload.
     */
    public final void onResult(String url, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
        assertOnWorker();
        List<Long> uploaded = processingItems == null ? new ArrayList<>() : processingItems;
        processingItems = null;
        if (error == null && status >= 200 && status < 300) {
            logger().verbose.log("Successful upload. Got network response. code, size", status, body == null ? 0 : body.length);
            database.deleteRawEvents(uploaded);
            sdk.uploadController.setLastUploadTime(sdk.clock.currentTimeMillis());
        } else {
            logger().warning.log("Network upload failed. Will retry later. code, error", status, error);
            if (queuedItems == null) {
                queuedItems = new ArrayList<>();
            }
            queuedItems.addAll(uploaded);
        }
    }

    /**
     * Keeps the app the request is for, and its row in the apps table.
     */
    public final void process(EventRequest request) {
        requests.put(request.appId, request);
        database.put("apps", request.appId, request.appVersion, request.installerPackage, request.gmpAppId);
    }

    /**
     * Processes an app's install request; without one (its package could not be read) nothing is
     * kept.
     */
    public final void processRequest(EventRequest request) {
        if (request == null) {
            logger().warning.log("No app install information to process");
            return;
        }
        process(request);
    }

    public final EventRequest find(String appId) {
        return requests.get(appId);
    }

    public final void dispatchConditionalProperty(ConditionalProperty property, EventRequest request) {
        database.put("conditional_properties", request.appId, property.name, null, String.valueOf(property.value));
    }

    public final void dispatchEvent(EventParcel event, EventRequest request) {
        database.put("raw_events", request.appId, event.name, event.origin, String.valueOf(event.params));
    }

    public final void dispatchUserAttribute(UserAttribute attribute, EventRequest request) {
        database.put("user_attributes", request.appId, attribute.name, attribute.origin, String.valueOf(attribute.value));
    }

    /**
     * Runs the tasks waiting for the worker, in order, and empties the list.
     */
    public final void runPending() {
        if (pendingTasks == null) {
            return;
        }
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
