package app.measurement;

import android.os.Bundle;

/**
 * Start-up parameters of the measurement host: the app name, whether collection is enabled, and
 * meta-data whose dataCollectionDefaultEnabled key gives the default.
 */
public final class StartupParams {
    public final String name;
    public final boolean enabled;
    public final Bundle metaData;

    public StartupParams(String name, boolean enabled, Bundle metaData) {
        this.name = name;
        this.enabled = enabled;
        this.metaData = metaData;
    }
}
