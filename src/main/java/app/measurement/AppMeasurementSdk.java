package app.measurement;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import measurement.AnalyticsController;
import measurement.AnalyticsHelper;
import measurement.AppConfigStore;
import measurement.ConfigRegistry;
import measurement.LocalAnalyticsStore;

/**
 * The measurement host with its components. The start-up task (app.api2.ApiTaskRunnable kind 1)
 * creates and initializes the analytics helper, config store, local store and service controller;
 * the preferences, utilities, config, analytics front end and upload controller exist from the
 * start. The utilities and the preferences each have a load that reads their settings.
 */
public class AppMeasurementSdk extends MeasurementHost {
    public final DataCollectionConfig settings;
    public final ConfigRegistry config;
    public final Clock clock;
    public final long firstOpenTimestamp;
    public final MeasurementUtils utils;
    public final MeasurementPrefs prefs;
    public final UploadController uploadController;
    private final AnalyticsController analytics;

    public AnalyticsHelper analyticsHelper;
    public AppConfigStore appConfigStore;
    public LocalAnalyticsStore localAnalyticsStore;
    public ServiceController serviceController;
    public LocalMeasurementService localService;
    public InstallReferrerReporter installReferrerReporter;
    /** Name of the app this host measures for when it is not the default one. */
    public String appName;
    public boolean initialized;

    public AppMeasurementSdk(DataCollectionConfig settings, Looper worker) {
        super(settings.context, worker);
        this.settings = settings;
        this.appName = settings.name;
        this.config = new ConfigRegistry(this);
        this.clock = DefaultClock.getInstance();
        this.firstOpenTimestamp = clock.currentTimeMillis();
        this.utils = new MeasurementUtils(this);
        this.prefs = new MeasurementPrefs(this);
        this.analytics = new AnalyticsController(this);
        this.uploadController = new UploadController(this);
        this.uploadController.initialize();
    }

    /**
     * Throws unless the component has been created and initialized.
     */
    public static void requireInitialized(InitializableComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        component.checkInitialized();
    }

    public final MeasurementLogger logger() {
        return getLogger();
    }

    public final MeasurementUtils utils() {
        return utils;
    }

    public final MeasurementPrefs prefs() {
        return prefs;
    }

    public final AppConfigStore appConfigStore() {
        return appConfigStore;
    }

    public final ServiceController serviceController() {
        return serviceController;
    }

    public final AnalyticsController analytics() {
        return analytics;
    }

    /**
     * Whether measurement is on: never when the manifest deactivates it, else the stored setting,
     * else the start-up default.
     */
    public final boolean isEnabled() {
        if (config.isDisabled()) {
            return false;
        }
        Boolean stored = prefs.getMeasurementEnabled();
        if (stored != null) {
            return stored;
        }
        return settings.dataCollectionDefault != null ? settings.dataCollectionDefault : settings.dataCollectionEnabled;
    }

    /**
     * True when the app holds the INTERNET and ACCESS_NETWORK_STATE permissions that uploading
     * needs: the start-up task then runs its whole path, and otherwise only reports what is
     * missing.
     */
    public final boolean hasUploadPermissions() {
        return utils.checkPermission("android.permission.INTERNET")
                && utils.checkPermission("android.permission.ACCESS_NETWORK_STATE");
    }
}
