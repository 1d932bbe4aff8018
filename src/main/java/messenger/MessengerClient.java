package messenger;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.SparseArray;

import com.google.android.gms.common.stats.ConnectionTracker;

import app.api2.ApiTaskRunnable;

/**
 * The binding to a messenger service and its requests still waiting for an answer. A request
 * times out after 30 seconds (ApiTaskRunnable kind 6); the binding is dropped when none waits.
 */
public final class MessengerClient {
    static final long TIMEOUT_MILLIS = 30000L;

    public final Context context;
    public final ServiceConnection connection;
    public final SparseArray<IpcRequest> pendingRequests = new SparseArray<>();
    public boolean bound;

    public MessengerClient(Context context, ServiceConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    public final synchronized boolean bind(Intent intent) {
        bound = ConnectionTracker.getInstance().bindService(context, intent, connection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    public final synchronized void add(IpcRequest request, Handler handler) {
        pendingRequests.put(request.requestId, request);
        handler.postDelayed(new ApiTaskRunnable(request, this, 6), TIMEOUT_MILLIS);
    }

    public final synchronized void unbindIfIdle() {
        if (bound && pendingRequests.size() == 0) {
            bound = false;
            ConnectionTracker.getInstance().unbindService(context, connection);
        }
    }
}
