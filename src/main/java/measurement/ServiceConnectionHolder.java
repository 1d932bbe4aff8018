/*
 * onServiceConnected accepts the binder only when queryLocalInterface with
 * ServiceClient.DESCRIPTOR yields a ServiceClient; a null binder, a remote proxy (for which that
 * query gives null) or another interface clears connecting, logs and unbinds. A matching client
 * goes to an ApiTaskRunnable of kind 4 on the host executor, and a disconnect clears the client on
 * that same executor.
 */
package measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.stats.ConnectionTracker;

import app.api2.ApiTaskRunnable;
import app.measurement.ServiceClient;
import app.measurement.ServiceController;

/**
 * The service controller's binding to the measurement service. A connected client is handed to the
 * controller on the measurement worker; connecting is true while a bind is pending.
 */
public final class ServiceConnectionHolder implements ServiceConnection {
    public final ServiceController serviceController;
    public boolean connecting;

    public ServiceConnectionHolder(ServiceController serviceController) {
        this.serviceController = serviceController;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface client = binder == null ? null : binder.queryLocalInterface(ServiceClient.DESCRIPTOR);
        if (!(client instanceof ServiceClient)) {
            synchronized (this) {
                connecting = false;
            }
            serviceController.logger().error.log("Got binder with a wrong descriptor", name);
            ConnectionTracker.getInstance().unbindService(serviceController.context(), this);
            return;
        }
        serviceController.host.getExecutor().execute(new ApiTaskRunnable(this, client, 4));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        serviceController.logger().info.log("Service disconnected");
        // Only the client is cleared, not connecting; a ServiceTask that runs afterwards finds
        // client null and logs a failure instead of sending.
        serviceController.host.getExecutor().execute(() -> serviceController.client = null);
    }
}
