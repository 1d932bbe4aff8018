package measurement;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

import app.measurement.EventRequest;
import app.measurement.ServiceClient;
import app.measurement.ServiceController;

/**
 * Sends the app's request to the measurement service once the controller runs it. result is for a
 * reply the service may give; kind 2 (the start-up's send) does not read one.
 */
public final class ServiceTask implements Runnable {
    public final ServiceController controller;
    public final AtomicReference<?> result;
    public final EventRequest request;
    public final int kind;

    public ServiceTask(ServiceController controller, AtomicReference<?> result, EventRequest request, int kind) {
        this.controller = controller;
        this.result = result;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ServiceClient client = controller.client;
        if (client == null) {
            controller.logger().error.log("Failed to send app start to service");
            return;
        }
        try {
            client.setMeasurementEnabled(request);
            controller.recordActivity();
        } catch (RemoteException e) {
            controller.logger().error.log("Failed to send app start to the service", e);
        }
    }
}
