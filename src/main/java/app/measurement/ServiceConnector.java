package app.measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.api2.DispatchTask;

/**
 * A binding of a service controller that hands a connected client over on the measurement worker
 * (app.api2.DispatchTask kind 6); connecting is true while a bind is pending.
 */
public final class ServiceConnector implements ServiceConnection {
    public final ServiceController controller;
    public boolean connecting;

    public ServiceConnector(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface client = binder == null ? null : binder.queryLocalInterface(ServiceClient.DESCRIPTOR);
        if (!(client instanceof ServiceClient)) {
            synchronized (this) {
                connecting = false;
            }
            controller.logger().errorLog.log("Got binder with a wrong descriptor", name);
            return;
        }
        controller.host.getExecutor().execute(new DispatchTask(this, client, 6));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        controller.logger().infoLog.log("Service disconnected");
        controller.host.getExecutor().execute(() -> controller.client = null);
    }
}
