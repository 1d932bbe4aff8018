/*
 * Each event is stamped with the wall-clock time when logEvent is called, so a queued event keeps
 * the time it was logged rather than the time it is sent. send wraps the event in an EventDispatch
 * for the host's ServiceController to execute.
 */
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.measurement.AppMeasurementSdk;
import app.measurement.BaseComponent;
import app.measurement.EventDispatch;
import app.measurement.EventParams;
import app.measurement.EventParcel;
import app.measurement.ServiceController;
import app.measurement.UploadInfo;

/**
 * The app-side front of measurement. Events logged before measurement starts wait in order; from
 * startMeasurement on, each goes to the measurement service.
 */
public final class AnalyticsController extends BaseComponent {
    public final AtomicReference<String> cachedInstanceId = new AtomicReference<>();
    public final List<EventParcel> waiting = new ArrayList<>();
    public boolean started;

    public AnalyticsController(AppMeasurementSdk host) {
        super(host);
    }

    public final void logEvent(String origin, String name, Bundle params) {
        EventParcel event = new EventParcel(name, new EventParams(params), origin, System.currentTimeMillis());
        logger().verbose.log("Logging event", event);
        if (started) {
            send(event);
        } else {
            waiting.add(event);
        }
    }

    /**
     * started is set before the replay, so an event logged while replaying goes straight out
     * instead of into the list being iterated; a second call finds the list empty and sends
     * nothing.
     */
    public final void startMeasurement() {
        started = true;
        for (EventParcel event : waiting) {
            send(event);
        }
        waiting.clear();
    }

    private void send(EventParcel event) {
        ServiceController controller = ((AppMeasurementSdk) host).serviceController();
        controller.execute(new EventDispatch(controller, false, event, new UploadInfo(context().getPackageName()), event.name));
    }
}
