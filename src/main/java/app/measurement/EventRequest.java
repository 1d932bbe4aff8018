/*
 * Carries one immutable set of the app's measurement details, built in a single constructor call.
 * AppMeasurement keys its request map by appId and writes appId, appVersion, installerPackage and
 * gmpAppId into the apps table.
 */
package app.measurement;

/**
 * What the measurement service is told about the app: its ids, version, installer, signature hash
 * and measurement settings. id is the app id.
 */
public final class EventRequest {
    /**
     * Both id and appId are set from the same constructor argument, so they always hold the same
     * value.
     */
    public final String id;
    public final String appId;
    public final String gmpAppId;
    public final String appVersion;
    public final long appVersionCode;
    public final String installerPackage;
    public final long sdkVersion;
    public final long packageHash;
    public final String healthMonitor;
    public final boolean measurementEnabled;
    public final boolean firstOpen;
    public final String appInstanceId;
    /**
     * Numeric fields are primitives, so a caller cannot pass null for them and must give a number
     * even when the value is unknown.
     */
    public final long lastBundleIndex;
    public final long referenceTimestamp;
    public final int appType;
    public final boolean adTrackingEnabled;
    public final boolean deviceIdEnabled;
    public final boolean dynamite;
    public final String instanceToken;

    /**
     * Eighteen parameters in a fixed order, where several neighbours share a type, such as the
     * String and long runs and the boolean runs. Swapped arguments of the same type still compile,
     * so check every caller against this order when changing it.
     */
    public EventRequest(String appId, String gmpAppId, String appVersion, long appVersionCode, String installerPackage,
            long sdkVersion, long packageHash, String healthMonitor, boolean measurementEnabled, boolean firstOpen,
            String appInstanceId, long lastBundleIndex, long referenceTimestamp, int appType, boolean adTrackingEnabled,
            boolean deviceIdEnabled, boolean dynamite, String instanceToken) {
        this.id = appId;
        this.appId = appId;
        this.gmpAppId = gmpAppId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.installerPackage = installerPackage;
        this.sdkVersion = sdkVersion;
        this.packageHash = packageHash;
        this.healthMonitor = healthMonitor;
        this.measurementEnabled = measurementEnabled;
        this.firstOpen = firstOpen;
        this.appInstanceId = appInstanceId;
        this.lastBundleIndex = lastBundleIndex;
        this.referenceTimestamp = referenceTimestamp;
        this.appType = appType;
        this.adTrackingEnabled = adTrackingEnabled;
        this.deviceIdEnabled = deviceIdEnabled;
        this.dynamite = dynamite;
        this.instanceToken = instanceToken;
    }
}
