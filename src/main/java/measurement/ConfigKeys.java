/*
 * Each flag pairs a config name with its default. Flag.get returns only defaultValue; a manifest
 * override is seen only through ConfigRegistry.isFeatureEnabled, which looks up name in the
 * meta-data and falls back to defaultValue.
 */
package measurement;

/**
 * The measurement config flags, each with its name and default.
 */
public final class ConfigKeys {
    public static final Flag<String> versionKey = new Flag<>("measurement.config.version", "14711");
    public static final Flag<Boolean> preserveMeasurementEnabled = new Flag<>("measurement.preserve_measurement_enabled", true);
    public static final Flag<Boolean> resetUploadsOnAppIdChange = new Flag<>("measurement.reset_uploads_on_app_id_change", true);
    public static final Flag<Boolean> useReferenceTimestamp = new Flag<>("measurement.use_reference_timestamp", false);
    public static final Flag<Boolean> REFERRER_CAMPAIGN_FILTER = new Flag<>("measurement.referrer_campaign_filter", false);

    private ConfigKeys() {
    }

    public static final class Flag<T> {
        public final String name;
        public final T defaultValue;

        /**
         * Package-private, so new flags can only be declared within the measurement package.
         */
        Flag(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public final T get() {
            return defaultValue;
        }
    }
}
