/*
 * Runs one of several unrelated deferred jobs chosen by kind, casting target and argument to the
 * types that branch expects. Kinds 0 to 6 handle a sign-in result, the measurement startup
 * sequence, a per-app data reset followed by install logging, forwarding measurementEnabled to the
 * service client, installing a newly connected service client, dispatching a result under its
 * holder's lock, and timing out a pending IPC request. Any other kind warns about a slow intent
 * and finishes its task. Passing objects that don't match the kind fails with ClassCastException
 * when run.
 */
package app.api2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import clientbase.AuthResponse;
import com.google.android.gms.common.internal.Preconditions;
import clientbase.SignInAccount;
import clientbase.SignInClient;
import com.google.android.gms.common.ConnectionResult;
import marker.OverloadMarker;
import measurement.AnalyticsController;
import measurement.AnalyticsHelper;
import measurement.AppConfigStore;
import app.measurement.AppContext;
import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementSdk;
import measurement.ConfigKeys;
import measurement.ConfigRegistry;
import measurement.DatabaseStorage;
import app.measurement.EventRequest;
import measurement.LocalAnalyticsStore;
import app.measurement.LocalMeasurementService;
import measurement.LogSink;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementPrefs;
import app.measurement.MeasurementUtils;
import measurement.ReceiverRegistry;
import app.measurement.ServiceClient;
import measurement.ServiceConnectionHolder;
import app.measurement.ServiceController;
import measurement.ServiceTask;
import measurement.StringPreference;
import measurement.TimestampPreference;
import app.measurement.UploadController;
import messenger.IntentTask;
import messenger.IpcError;
import messenger.IpcRequest;
import messenger.MessengerClient;
import com.google.android.gms.common.wrappers.Wrappers;
import signin.SignInResult;
import tasks.ResultDispatcher;
import tasks.ResultHolder;
import tasks.ResultItem;

public final class ApiTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run; target and argument hold whatever objects that branch casts them
     * to, and some branches ignore argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ApiTaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.target;
                SignInResult signInResult = (SignInResult) this.argument;
                // The outer result comes from sign-in itself; only when it succeeds is the nested
                // auth response checked, and a null auth response throws here before the client is
                // disconnected.
                ConnectionResult connectionResult = signInResult.connectionResult;
                if (connectionResult.isSuccess()) {
                    AuthResponse authResponse = signInResult.authResponse;
                    Objects.requireNonNull(authResponse, "null reference");
                    connectionResult = authResponse.connectionResult;
                    if (connectionResult.isSuccess()) {
                        SignInListener listener = signInCoordinator.listener;
                        SignInAccount signInAccount = authResponse.getSignInAccount();
                        Set<Scope> scopes = signInCoordinator.scopes;
                        ClientSignIn clientSignIn = (ClientSignIn) listener;
                        Objects.requireNonNull(clientSignIn);
                        // A missing account or scope set counts as failure even though both
                        // results succeeded.
                        if (signInAccount == null || scopes == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            clientSignIn.fail(new ConnectionResult(4, null, null));
                        } else {
                            clientSignIn.signInAccount = signInAccount;
                            clientSignIn.grantedScopes = scopes;
                            // The account and scopes are stored either way, but the callback fires
                            // now only when the listener is already resolved.
                            if (clientSignIn.resolved) {
                                clientSignIn.callback.onSignIn(signInAccount, scopes);
                            }
                        }
                    } else {
                        String description = String.valueOf(connectionResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), exception);
                        ((ClientSignIn) signInCoordinator.listener).fail(connectionResult);
                    }
                } else {
                    ((ClientSignIn) signInCoordinator.listener).fail(connectionResult);
                }
                ((SignInClient) signInCoordinator.client).disconnect();
                return;
            }
            case 1: {
                AppMeasurementSdk appMeasurementSdk = (AppMeasurementSdk) this.target;
                appMeasurementSdk.getExecutor().checkOnThread();
                // Each component is built with the sdk and set up before its field is assigned, so
                // an exception from a setup call leaves that field and every later one unassigned.
                AnalyticsHelper analyticsHelper = new AnalyticsHelper(appMeasurementSdk);
                analyticsHelper.start();
                appMeasurementSdk.analyticsHelper = analyticsHelper;
                AppConfigStore appConfigStore = new AppConfigStore(appMeasurementSdk);
                appConfigStore.initialize();
                appMeasurementSdk.appConfigStore = appConfigStore;
                LocalAnalyticsStore localAnalyticsStore = new LocalAnalyticsStore(appMeasurementSdk);
                localAnalyticsStore.initialize();
                appMeasurementSdk.localAnalyticsStore = localAnalyticsStore;
                ServiceController serviceController = new ServiceController(appMeasurementSdk);
                serviceController.initialize();
                appMeasurementSdk.serviceController = serviceController;
                appMeasurementSdk.utils.load();
                appMeasurementSdk.prefs.load();
                appMeasurementSdk.localService = new LocalMeasurementService(appMeasurementSdk);
                // A store already flagged as initialized stops startup with IllegalStateException
                // before prepare or onInitialized run.
                if (appConfigStore.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                appConfigStore.prepare();
                ((AppMeasurementSdk) appConfigStore.owner).onInitialized();
                // The flag is set only after onInitialized returns, so a throw from onInitialized
                // leaves it false.
                appConfigStore.initialized = true;
                LogSink logSink = appMeasurementSdk.logger().info;
                appMeasurementSdk.config.checkVersion();
                logSink.log("App measurement is starting up, version", ConfigRegistry.SDK_VERSION);
                appMeasurementSdk.logger().info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                appConfigStore.checkInitialized();
                String packageName = appConfigStore.packageName;
                // The debug-logging hint is printed only when appName is empty; it differs by
                // whether the package is treated as a debug app.
                if (TextUtils.isEmpty(appMeasurementSdk.appName)) {
                    String message;
                    LogSink debugSink;
                    if (appMeasurementSdk.utils().isDebugApp(packageName)) {
                        debugSink = appMeasurementSdk.logger().info;
                        message = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
                    } else {
                        debugSink = appMeasurementSdk.logger().info;
                        String prefix = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ";
                        String value = String.valueOf(packageName);
                        // A null packageName turns into the text "null" through String.valueOf, so
                        // only an empty id prints the bare prefix.
                        message = value.length() != 0 ? prefix.concat(value) : new String(prefix);
                    }
                    debugSink.log(message);
                }
                appMeasurementSdk.logger().verbose.log("Debug-level message logging enabled");
                // A mismatch is only logged. For example, a componentCount of 5 with 4 initialized
                // logs both numbers, and startup still continues and sets initialized to true.
                if (appMeasurementSdk.componentCount != appMeasurementSdk.initializedCount.get()) {
                    appMeasurementSdk.logger().error.log("Not all components initialized", Integer.valueOf(appMeasurementSdk.componentCount), Integer.valueOf(appMeasurementSdk.initializedCount.get()));
                }
                appMeasurementSdk.initialized = true;
                appMeasurementSdk.getExecutor().checkOnThread();
                // A stored value of 0 means no first-run time yet, so it is written once from the
                // wall clock and left alone on later starts.
                if (appMeasurementSdk.prefs().firstRunTime.get() == 0L) {
                    TimestampPreference timestampPreference = appMeasurementSdk.prefs().firstRunTime;
                    Objects.requireNonNull(appMeasurementSdk.clock);
                    timestampPreference.set(System.currentTimeMillis());
                }
                // The first-open time is persisted from firstOpenTimestamp only while the stored
                // value is 0.
                if (appMeasurementSdk.prefs().firstOpenTime.get() == 0L) {
                    appMeasurementSdk.logger().warning.log("Persisting first open", Long.valueOf(appMeasurementSdk.firstOpenTimestamp));
                    appMeasurementSdk.prefs().firstOpenTime.set(appMeasurementSdk.firstOpenTimestamp);
                }
                // With upload permissions, the app-id bookkeeping and measurement start run.
                // Otherwise, if measurement is enabled, only configuration problems are logged.
                // With neither, this branch does nothing.
                if (appMeasurementSdk.hasUploadPermissions()) {
                    // Each read of an AppConfigStore field in this branch is preceded by
                    // checkInitialized on that store.
                    AppConfigStore appIdStore = appMeasurementSdk.appConfigStore();
                    appIdStore.checkInitialized();
                    // Runs only when an app id or an AdMob app id is configured.
                    appIdCheck:
                    {
                        // An empty app id falls back to checking the AdMob id; when both are empty
                        // the block is left and no ids are compared or stored.
                        if (TextUtils.isEmpty(appIdStore.appId)) {
                            AppConfigStore adMobAppIdStore = appMeasurementSdk.appConfigStore();
                            adMobAppIdStore.checkInitialized();
                            if (TextUtils.isEmpty(adMobAppIdStore.adMobAppId)) {
                                break appIdCheck;
                            }
                        }
                        appMeasurementSdk.utils();
                        AppConfigStore currentAppIdStore = appMeasurementSdk.appConfigStore();
                        currentAppIdStore.checkInitialized();
                        String currentAppId = currentAppIdStore.appId;
                        MeasurementPrefs storedAppIdPrefs = appMeasurementSdk.prefs();
                        storedAppIdPrefs.checkOnThread();
                        // A stored id that was never written reads as null, which is what the
                        // comparison below sees on a first run.
                        String storedAppId = storedAppIdPrefs.getPreferences().getString("gmp_app_id", null);
                        AppConfigStore currentAdMobAppIdStore = appMeasurementSdk.appConfigStore();
                        currentAdMobAppIdStore.checkInitialized();
                        String currentAdMobAppId = currentAdMobAppIdStore.adMobAppId;
                        MeasurementPrefs storedAdMobAppIdPrefs = appMeasurementSdk.prefs();
                        storedAdMobAppIdPrefs.checkOnThread();
                        String storedAdMobAppId = storedAdMobAppIdPrefs.getPreferences().getString("admob_app_id", null);
                        // Current ids are compared with the ones stored under "gmp_app_id" and
                        // "admob_app_id". On a change, preferences are cleared, local messages are
                        // deleted, the service connection is reset, and appInstanceId is cleared.
                        if (MeasurementUtils.hasAppIdChanged(currentAppId, storedAppId, currentAdMobAppId, storedAdMobAppId)) {
                            appMeasurementSdk.logger().info.log("Rechecking which service to use due to a GMP App Id change");
                            MeasurementPrefs resetPrefs = appMeasurementSdk.prefs();
                            resetPrefs.checkOnThread();
                            resetPrefs.logger().warning.log("Clearing collection preferences.");
                            SharedPreferences.Editor edit;
                            // When the feature is on, the stored measurement-enabled Boolean
                            // survives the clear; a null value means nothing is written back.
                            if (resetPrefs.config().isFeatureEnabled(null, ConfigKeys.preserveMeasurementEnabled)) {
                                Boolean measurementEnabled = resetPrefs.getMeasurementEnabled();
                                edit = resetPrefs.getPreferences().edit();
                                edit.clear();
                                edit.apply();
                                if (measurementEnabled != null) {
                                    resetPrefs.setMeasurementEnabled(measurementEnabled);
                                }
                            } else {
                                // Without the feature, the flag is restored only if the key
                                // existed. For example, a stored false is read, the preferences
                                // are cleared, and false is written again; an absent key stays
                                // absent.
                                boolean enabled = true;
                                boolean contains = resetPrefs.getPreferences().contains("measurement_enabled");
                                if (contains) {
                                    resetPrefs.checkOnThread();
                                    enabled = resetPrefs.getPreferences().getBoolean("measurement_enabled", true);
                                }
                                edit = resetPrefs.getPreferences().edit();
                                edit.clear();
                                edit.apply();
                                if (contains) {
                                    resetPrefs.setMeasurementEnabled(Boolean.valueOf(enabled));
                                }
                            }
                            AppMeasurementSdk.requireInitialized(appMeasurementSdk.localAnalyticsStore);
                            LocalAnalyticsStore localStore = appMeasurementSdk.localAnalyticsStore;
                            localStore.checkAvailable();
                            localStore.checkOnThread();
                            try {
                                // A null where clause deletes every row of messages, and the
                                // return value is the number removed.
                                int deleted = localStore.getDatabase().delete("messages", null, null);
                                if (deleted > 0) {
                                    localStore.logger().warning.log("Reset local analytics data. records", Integer.valueOf(deleted));
                                }
                            } catch (SQLiteException e) {
                                localStore.logger().error.log("Error resetting local analytics data. error", e);
                            }
                            appMeasurementSdk.serviceController.resetConnection();
                            appMeasurementSdk.serviceController.reconnect();
                            // After the clear, first-open time is written again from
                            // firstOpenTimestamp and appInstanceId is set to null, so the cached
                            // id pushed below is null.
                            appMeasurementSdk.prefs().firstOpenTime.set(appMeasurementSdk.firstOpenTimestamp);
                            appMeasurementSdk.prefs().appInstanceId.set(null);
                        }
                        // The current ids are stored whether or not they changed, so the next
                        // start compares against them. apply updates the in-memory preferences at
                        // once and writes to disk in the background.
                        MeasurementPrefs prefs = appMeasurementSdk.prefs();
                        AppConfigStore savedAppIdStore = appMeasurementSdk.appConfigStore();
                        savedAppIdStore.checkInitialized();
                        String appIdToStore = savedAppIdStore.appId;
                        prefs.checkOnThread();
                        SharedPreferences.Editor edit2 = prefs.getPreferences().edit();
                        edit2.putString("gmp_app_id", appIdToStore);
                        edit2.apply();
                        prefs = appMeasurementSdk.prefs();
                        AppConfigStore savedAdMobAppIdStore = appMeasurementSdk.appConfigStore();
                        savedAdMobAppIdStore.checkInitialized();
                        String adMobAppIdToStore = savedAdMobAppIdStore.adMobAppId;
                        prefs.checkOnThread();
                        SharedPreferences.Editor edit3 = prefs.getPreferences().edit();
                        edit3.putString("admob_app_id", adMobAppIdToStore);
                        edit3.apply();
                        ConfigRegistry configRegistry = appMeasurementSdk.config;
                        AppConfigStore resetStore = appMeasurementSdk.appConfigStore();
                        resetStore.checkInitialized();
                        String storePackageName = resetStore.packageName;
                        Objects.requireNonNull(configRegistry);
                        // This check sits outside the change test, so whenever an id is configured
                        // and the feature is on for the package, pending uploads are cancelled and
                        // the upload controller is reset with firstOpenTimestamp.
                        if (configRegistry.isFeatureEnabled(storePackageName, ConfigKeys.resetUploadsOnAppIdChange)) {
                            UploadController uploadController = appMeasurementSdk.uploadController;
                            long firstOpenTimestamp = appMeasurementSdk.firstOpenTimestamp;
                            uploadController.checkOnThread();
                            uploadController.cancelPending();
                            uploadController.reset(firstOpenTimestamp, false);
                        }
                    }
                    AnalyticsController analyticsController = appMeasurementSdk.analytics();
                    StringPreference appInstanceId = appMeasurementSdk.prefs().appInstanceId;
                    // The preference is read from storage only on its first access; later reads
                    // reuse the cached value, including a null one.
                    if (!appInstanceId.loaded) {
                        appInstanceId.loaded = true;
                        appInstanceId.value = appInstanceId.prefs.getPreferences().getString(appInstanceId.key, null);
                    }
                    String cachedValue = appInstanceId.value;
                    analyticsController.cachedInstanceId.set(cachedValue);
                    AppConfigStore idStore = appMeasurementSdk.appConfigStore();
                    idStore.checkInitialized();
                    // With neither id configured, the task returns before starting measurement.
                    // The cached appInstanceId value has already been pushed by then.
                    if (TextUtils.isEmpty(idStore.appId)) {
                        AppConfigStore adMobStore = appMeasurementSdk.appConfigStore();
                        adMobStore.checkInitialized();
                        if (TextUtils.isEmpty(adMobStore.adMobAppId)) {
                            return;
                        }
                    }
                    boolean enabled = appMeasurementSdk.isEnabled();
                    // The deferred flag is written only once, when it is absent and the config has
                    // no collection setting, and stores the opposite of the current enabled state.
                    if (!appMeasurementSdk.prefs().storedPreferences.contains("deferred_analytics_collection") && !appMeasurementSdk.config.hasCollectionSetting()) {
                        MeasurementPrefs deferredPrefs = appMeasurementSdk.prefs();
                        boolean deferred = !enabled;
                        deferredPrefs.checkOnThread();
                        deferredPrefs.logger().warning.log("Updating deferred analytics collection", Boolean.valueOf(deferred));
                        SharedPreferences.Editor edit4 = deferredPrefs.getPreferences().edit();
                        edit4.putBoolean("deferred_analytics_collection", deferred);
                        edit4.apply();
                    }
                    ConfigRegistry deferralConfig = appMeasurementSdk.config;
                    AppConfigStore packageStore = appMeasurementSdk.appConfigStore();
                    packageStore.checkInitialized();
                    // Measurement starts unless the package is deferred and measurement is
                    // disabled. For example, deferred with enabled false skips the start, while
                    // deferred with enabled true still starts.
                    if (!deferralConfig.isDeferred(packageStore.packageName) || enabled) {
                        appMeasurementSdk.analytics().startMeasurement();
                    }
                    ServiceController controller = appMeasurementSdk.serviceController();
                    // The reference is handed to the service task; its value is not read in this
                    // method.
                    AtomicReference atomicReference = new AtomicReference<>();
                    controller.checkOnThread();
                    controller.checkInitialized();
                    EventRequest request = controller.createRequest(false);
                    controller.execute(new ServiceTask(controller, atomicReference, request, 2));
                } else if (appMeasurementSdk.isEnabled()) {
                    if (!appMeasurementSdk.utils().checkPermission("android.permission.INTERNET")) {
                        appMeasurementSdk.logger().error.log("App is missing INTERNET permission");
                    }
                    if (!appMeasurementSdk.utils().checkPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        appMeasurementSdk.logger().error.log("App is missing ACCESS_NETWORK_STATE permission");
                    }
                    // The receiver and service checks are skipped for instant apps and when the
                    // config reports measurement as disabled.
                    if (!Wrappers.packageManager(appMeasurementSdk.context).isCallerInstantApp() && !appMeasurementSdk.config.isDisabled()) {
                        if (!ReceiverRegistry.isReceiverEnabled(appMeasurementSdk.context)) {
                            appMeasurementSdk.logger().error.log("AppMeasurementReceiver not registered/enabled");
                        }
                        if (!MeasurementUtils.isServiceEnabled(appMeasurementSdk.context)) {
                            appMeasurementSdk.logger().error.log("AppMeasurementService not registered/enabled");
                        }
                    }
                    // This error is logged in the enabled branch even when every check above
                    // passes.
                    appMeasurementSdk.logger().error.log("Uploading is not possible. App measurement disabled");
                }
                return;
            }
            case 2: {
                ((AppContext) this.target).measurement.ensureInitialized();
                AppMeasurement appMeasurement = ((AppContext) this.target).measurement;
                EventRequest eventRequest = (EventRequest) this.argument;
                // A null queue leaves processingItems as it was; otherwise it becomes a fresh copy
                // of the queue, so later changes to queuedItems don't reach it.
                if (appMeasurement.queuedItems != null) {
                    appMeasurement.processingItems = new ArrayList<>();
                    appMeasurement.processingItems.addAll(appMeasurement.queuedItems);
                }
                DatabaseStorage storage = appMeasurement.getDatabase();
                String resetAppId = eventRequest.appId;
                // An empty or null app id throws here, before any database work.
                Preconditions.checkNotEmpty(resetAppId);
                storage.checkOnThread();
                storage.checkDatabaseReady();
                try {
                    SQLiteDatabase database = storage.getDatabase();
                    // The same one-element argument array serves all nine deletes.
                    String[] selectionArgs = new String[]{resetAppId};
                    // The counts from all nine tables are summed only for the log. Deletes are not
                    // wrapped in a transaction here, so if one throws, the earlier ones stay done.
                    int deleted = database.delete("apps", "app_id=?", selectionArgs) + database.delete("events", "app_id=?", selectionArgs) + database.delete("user_attributes", "app_id=?", selectionArgs) + database.delete("conditional_properties", "app_id=?", selectionArgs) + database.delete("raw_events", "app_id=?", selectionArgs) + database.delete("raw_events_metadata", "app_id=?", selectionArgs) + database.delete("queue", "app_id=?", selectionArgs) + database.delete("audience_filter_values", "app_id=?", selectionArgs) + database.delete("main_event_params", "app_id=?", selectionArgs);
                    if (deleted > 0) {
                        storage.logger().warning.log("Reset analytics data. app, records", resetAppId, Integer.valueOf(deleted));
                    }
                } catch (SQLiteException e) {
                    storage.logger().error.log("Error resetting analytics data. appId, error", MeasurementLogger.safeAppId(resetAppId), e);
                }
                EventRequest installRequest = null;
                // The request's appId is used as the package name for every package lookup below.
                String packageName = eventRequest.appId;
                String gmpAppId = eventRequest.gmpAppId;
                boolean measurementEnabled = eventRequest.measurementEnabled;
                boolean adTrackingEnabled = eventRequest.adTrackingEnabled;
                boolean deviceIdEnabled = eventRequest.deviceIdEnabled;
                long referenceTimestamp = eventRequest.referenceTimestamp;
                String instanceToken = eventRequest.instanceToken;
                Context context = appMeasurement.sdk.context;
                // appName starts as "Unknown" and is used only in the error log for a missing
                // package.
                String appName = "Unknown";
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    appMeasurement.sdk.logger().error.log("PackageManager is null, can not log app install information");
                } else {
                    // Leaves installRequest null when the package info cannot be read.
                    packageInfoLookup:
                    {
                        String installerPackageName;
                        try {
                            // Installer name mapping: a lookup error gives "Unknown", null gives
                            // "manual_install", and the Play Store package becomes an empty
                            // string.
                            installerPackageName = packageManager.getInstallerPackageName(packageName);
                        } catch (IllegalArgumentException e) {
                            appMeasurement.sdk.logger().error.log("Error retrieving installer package name. appId", MeasurementLogger.safeAppId(packageName));
                            installerPackageName = "Unknown";
                        }
                        if (installerPackageName == null) {
                            installerPackageName = "manual_install";
                        } else if ("com.android.vending".equals(installerPackageName)) {
                            installerPackageName = "";
                        }
                        int versionCode;
                        String versionName;
                        try {
                            PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(packageName, 0);
                            // A null package info still builds a request, with versionCode
                            // Integer.MIN_VALUE and versionName "Unknown".
                            if (packageInfo != null) {
                                CharSequence label = Wrappers.packageManager(context).getApplicationLabel(packageName);
                                if (!TextUtils.isEmpty(label)) {
                                    appName = label.toString();
                                }
                                versionName = packageInfo.versionName;
                                versionCode = packageInfo.versionCode;
                            } else {
                                versionCode = Integer.MIN_VALUE;
                                versionName = "Unknown";
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            appMeasurement.sdk.logger().error.log("Error retrieving newly installed package info. appId, appName", MeasurementLogger.safeAppId(packageName), appName);
                            // Leaving the block here keeps installRequest null, and the request
                            // below is then processed with null.
                            break packageInfoLookup;
                        }
                        Objects.requireNonNull(appMeasurement.sdk);
                        ConfigRegistry configRegistry = appMeasurement.sdk.config;
                        Objects.requireNonNull(configRegistry);
                        // referenceTimestamp from the incoming request is kept only when the
                        // feature is enabled for this package; otherwise it becomes 0.
                        if (!configRegistry.isFeatureEnabled(packageName, ConfigKeys.useReferenceTimestamp)) {
                            referenceTimestamp = 0L;
                        }
                        appMeasurement.sdk.config.checkVersion();
                        long packageHash = appMeasurement.sdk.utils().computePackageHash(context, packageName);
                        installRequest = new EventRequest(packageName, gmpAppId, versionName, versionCode, installerPackageName, ConfigRegistry.SDK_VERSION, packageHash, null, measurementEnabled, false, "", 0L, referenceTimestamp, 0, adTrackingEnabled, deviceIdEnabled, false, instanceToken);
                    }
                }
                // Same deferral rule as at startup: processing is skipped only when the app is
                // deferred and measurement is disabled, and installRequest may be null here.
                if (!appMeasurement.sdk.config.isDeferred(eventRequest.appId) || eventRequest.measurementEnabled) {
                    appMeasurement.processRequest(installRequest);
                }
                return;
            }
            case 3: {
                ServiceController serviceController = (ServiceController) this.target;
                ServiceClient serviceClient = serviceController.client;
                // Without a connected client the value is dropped with an error log; it is not
                // queued.
                if (serviceClient == null) {
                    serviceController.logger().error.log("Failed to send measurementEnabled to service");
                } else {
                    try {
                        // Activity is recorded only after a successful send; a RemoteException is
                        // logged and skips it.
                        serviceClient.setMeasurementEnabled((EventRequest) this.argument);
                        ((ServiceController) this.target).recordActivity();
                    } catch (RemoteException e) {
                        ((ServiceController) this.target).logger().error.log("Failed to send measurementEnabled to the service", e);
                    }
                }
                return;
            }
            case 4:
                // The holder's monitor guards both the connecting flag and the client swap;
                // connecting is cleared even when a client is already connected.
                synchronized (((ServiceConnectionHolder) this.target)) {
                    ((ServiceConnectionHolder) this.target).connecting = false;
                    // If a client is already connected, the new one from argument is ignored.
                    if (!((ServiceConnectionHolder) this.target).serviceController.isConnected()) {
                        ((ServiceConnectionHolder) this.target).serviceController.logger().verbose.log("Connected to remote service");
                        ServiceController serviceController = ((ServiceConnectionHolder) this.target).serviceController;
                        ServiceClient serviceClient = (ServiceClient) this.argument;
                        serviceController.checkOnThread();
                        Objects.requireNonNull(serviceClient, "null reference");
                        // The client is installed before recordActivity and flushQueue, so queued
                        // work sent by the flush sees this client.
                        serviceController.client = serviceClient;
                        serviceController.recordActivity();
                        serviceController.flushQueue();
                    }
                }
                return;
            case 5:
                // The dispatcher is read under the holder's lock; when it is null, the item is
                // dropped.
                synchronized (((ResultHolder) this.target).lock) {
                    ResultDispatcher resultDispatcher = ((ResultHolder) this.target).dispatcher;
                    if (resultDispatcher != null) {
                        resultDispatcher.dispatch((ResultItem) this.argument);
                    }
                }
                return;
            case 6: {
                IpcRequest ipcRequest = (IpcRequest) this.target;
                int requestId = ipcRequest.requestId;
                MessengerClient messengerClient = (MessengerClient) this.argument;
                // The client's monitor guards the pending map, so only one of this timeout and any
                // other path that removes the same id can act.
                synchronized (messengerClient) {
                    IpcRequest pendingRequest = messengerClient.pendingRequests.get(requestId);
                    // If the id is no longer pending, the timeout does nothing.
                    if (pendingRequest != null) {
                        // Capacity 31 covers the 20-character prefix plus up to 11 characters for
                        // an int such as -2147483648.
                        StringBuilder stringBuilder = new StringBuilder(31);
                        stringBuilder.append("Timing out request: ");
                        stringBuilder.append(requestId);
                        Log.w("MessengerIpcClient", stringBuilder.toString());
                        messengerClient.pendingRequests.remove(requestId);
                        pendingRequest.fail(new IpcError(3, "Timed out waiting for response"));
                        // After removing the timed-out request, the client is asked to unbind if
                        // it has nothing left to do.
                        messengerClient.unbindIfIdle();
                    }
                }
                return;
            }
            // Every kind outside 0 to 6, including negative values, ends up here.
            default: {
                IntentTask intentTask = (IntentTask) this.argument;
                String action = ((Intent) this.target).getAction();
                // 61 is the combined length of the two fixed texts (41 plus 20); a null action
                // adds the 4 characters of "null".
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(action).length() + 61);
                stringBuilder.append("Service took too long to process intent: ");
                stringBuilder.append(action);
                stringBuilder.append(" App may get closed.");
                Log.w("EnhancedIntentService", stringBuilder.toString());
                // The task is finished after the warning, whatever the action was.
                intentTask.finish();
                return;
            }
        }
    }

    /**
     * Same fields as the other constructor but with the first two parameters in the opposite
     * order; marker only selects this overload and is not stored.
     */
    public ApiTaskRunnable(Object argument, Object target, int kind, OverloadMarker marker) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }
}
