package app.measurement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.ArrayList;
import java.util.List;

import measurement.ConfigRegistry;
import measurement.ServiceConnectionHolder;

/**
 * The connection to the measurement service. Work for the service runs at once while a client is
 * connected; otherwise it waits in a queue (at most 1000 tasks) while the controller connects, and
 * runs when the client arrives. After a minute without activity the controller disconnects. When
 * no measurement service is installed the controller is local: it does not bind, and queued work
 * runs without a client.
 */
public final class ServiceController extends InitializableComponent {
    static final long IDLE_MILLIS = 60000L;
    static final long QUEUE_WARNING_MILLIS = 60000L;

    public ServiceClient client;
    public boolean local;
    public final ServiceConnectionHolder connection = new ServiceConnectionHolder(this);
    public final List<Runnable> queue = new ArrayList<>();
    private final DelayedTask idleTask;
    private final DelayedTask queueTask;

    public ServiceController(AppMeasurementSdk host) {
        super(host);
        idleTask = new DelayedTask(this, host.getExecutor(), 0);
        queueTask = new DelayedTask(this, host.getExecutor(), 1);
    }

    @Override
    public boolean defersInitialization() {
        return false;
    }

    public final boolean isConnected() {
        checkOnThread();
        return client != null;
    }

    public final boolean isLocal() {
        return local;
    }

    public final void execute(Runnable task) {
        checkOnThread();
        if (isConnected()) {
            task.run();
        } else if (queue.size() >= 1000) {
            logger().error.log("Discarding data. Max runnable queue size reached");
        } else {
            queue.add(task);
            queueTask.schedule(QUEUE_WARNING_MILLIS);
            reconnect();
        }
    }

    /**
     * Runs the queued work in order; a task that throws is logged and the rest still run.
     */
    public final void flushQueue() {
        checkOnThread();
        logger().verbose.log("Processing queued up service tasks", queue.size());
        List<Runnable> tasks = new ArrayList<>(queue);
        queue.clear();
        queueTask.cancel();
        for (Runnable task : tasks) {
            try {
                task.run();
            } catch (RuntimeException e) {
                logger().error.log("Task exception while flushing queue", e);
            }
        }
    }

    /**
     * Restarts the idle timer after work reached the service.
     */
    public final void recordActivity() {
        checkOnThread();
        idleTask.schedule(IDLE_MILLIS);
    }

    public final void sendToService(ServiceClient client, EventParcel event, UploadInfo info) {
        try {
            client.sendEvent(event, info);
        } catch (RemoteException e) {
            logger().error.log("Failed to send event to the service", e);
        }
    }

    public final void reconnect() {
        checkOnThread();
        checkInitialized();
        if (isConnected()) {
            return;
        }
        Intent intent = new Intent("com.google.android.gms.measurement.START").setPackage("com.google.android.gms");
        List<ResolveInfo> services = context().getPackageManager().queryIntentServices(intent, 0);
        local = services == null || services.isEmpty();
        if (local) {
            logger().verbose.log("Measurement service not available, measuring locally");
            flushQueue();
            return;
        }
        synchronized (connection) {
            if (connection.connecting) {
                logger().verbose.log("Connection attempt already in progress");
                return;
            }
            connection.connecting = true;
            ConnectionTracker.getInstance().bindService(context(), intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public final void disconnect() {
        checkOnThread();
        checkInitialized();
        synchronized (connection) {
            connection.connecting = false;
        }
        ConnectionTracker.getInstance().unbindService(context(), connection);
        client = null;
        idleTask.cancel();
    }

    /**
     * Drops the connection and the local mode, so the next reconnect looks for the service again.
     */
    public final void resetConnection() {
        disconnect();
        local = false;
    }

    /**
     * The app's request to the service: its ids, version, signature hash and measurement state.
     */
    public final EventRequest createRequest(boolean firstOpen) {
        AppMeasurementSdk sdk = (AppMeasurementSdk) host;
        String packageName = context().getPackageName();
        String versionName = "Unknown";
        long versionCode = Integer.MIN_VALUE;
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            logger().error.log("Error retrieving package info. appId", MeasurementLogger.safeAppId(packageName));
        }
        String gmpAppId = sdk.appConfigStore() == null ? null : sdk.appConfigStore().appId;
        return new EventRequest(packageName, gmpAppId, versionName, versionCode, null, ConfigRegistry.SDK_VERSION,
                sdk.utils().computePackageHash(context(), packageName), null, sdk.isEnabled(), firstOpen,
                sdk.analytics().cachedInstanceId.get(), 0L, 0L, 0, true, true, false, null);
    }
}
