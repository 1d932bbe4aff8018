package measurement;

import app.measurement.AppMeasurementSdk;
import app.measurement.InitializableComponent;

/**
 * A measurement component the start-up task creates and starts first.
 */
public final class AnalyticsHelper extends InitializableComponent {
    public AnalyticsHelper(AppMeasurementSdk host) {
        super(host);
    }

    @Override
    public boolean defersInitialization() {
        return false;
    }

    public final void start() {
        initialize();
    }
}
