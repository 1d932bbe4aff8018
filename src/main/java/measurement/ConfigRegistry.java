package measurement;

import android.content.pm.PackageManager;
import android.os.Bundle;

import app.measurement.AppMeasurementSdk;

/**
 * The measurement config of the app, read from its manifest meta-data: a flag set there by name
 * overrides its default.
 */
public final class ConfigRegistry {
    public static final long SDK_VERSION = 14711L;

    public final AppMeasurementSdk sdk;

    public ConfigRegistry(AppMeasurementSdk sdk) {
        this.sdk = sdk;
    }

    public final boolean isFeatureEnabled(String appId, ConfigKeys.Flag<Boolean> flag) {
        Bundle metaData = metaData();
        return metaData != null && metaData.containsKey(flag.name) ? metaData.getBoolean(flag.name) : flag.defaultValue;
    }

    /**
     * The measurement version this client speaks.
     */
    public final long checkVersion() {
        return SDK_VERSION;
    }

    /**
     * Whether collection waits for consent: the deferred flag the start-up task stored.
     */
    public final boolean isDeferred(String appId) {
        return sdk.prefs().getPreferences().getBoolean("deferred_analytics_collection", false);
    }

    public final boolean hasCollectionSetting() {
        Bundle metaData = metaData();
        return metaData != null && metaData.containsKey("firebase_analytics_collection_enabled");
    }

    /**
     * True when the manifest deactivates measurement for good.
     */
    public final boolean isDisabled() {
        Bundle metaData = metaData();
        return metaData != null && metaData.getBoolean("firebase_analytics_collection_deactivated", false);
    }

    private Bundle metaData() {
        try {
            return sdk.context.getPackageManager().getApplicationInfo(sdk.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            sdk.getLogger().error.log("Failed to load metadata: Package name not found", e);
            return null;
        }
    }
}
