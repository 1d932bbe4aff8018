/*
 * Runs one of five measurement jobs, chosen by kind, with target, argA and argB holding that job's
 * objects. Kind 0 asks the install referrer client for the referrer, parses its campaign
 * parameters and logs a "_cmp" event once per install timestamp, then unbinds the connection.
 * Kinds 1 to 3 check that measurement is initialized, then dispatch a conditional property, an
 * event or a user attribute. Before dispatch, kind 2 renames referrer-sourced "_cmp" events to
 * "_cmpx" when a per-app config flag is on. Any other kind logs and finishes a scheduled job.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Objects;

import com.google.android.gms.common.stats.ConnectionTracker;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import measurement.ConfigKeys;
import measurement.ConfigRegistry;
import measurement.LogSink;

public final class MeasurementTask implements Runnable {
  /**
   * Selects the branch in run: 0 is referrer, 1 is conditional property, 2 is event, 3 is user
   * attribute, and any other value is the job-finish path.
   */
  public final int kind;
  public final Object target;
  public final Object argA;
  public final Object argB;

  /**
   * Arguments are stored unchanged, so their runtime types must match what the chosen kind casts
   * them to in run, or a ClassCastException follows.
   */
  public MeasurementTask(Object target, Object argA, Object argB, int kind) {
    this.kind = kind;
    this.target = target;
    this.argA = argA;
    this.argB = argB;
  }

  /**
   * Sets kind 4, which no case matches, so run takes the default branch; params go into target,
   * the service into argA and the logger into argB.
   */
  public MeasurementTask(LocalMeasurementService service, MeasurementLogger logger, JobParameters params) {
    this.kind = 4;
    this.argA = service;
    this.argB = logger;
    this.target = params;
  }

  @Override
  public final void run() {
    // The meaning of target, argA and argB depends on the task kind.
    switch (this.kind) {
      case 0:
        // Here target is the request holding the service and package name, argA is the referrer
        // client (possibly null) and argB is the connection to release afterwards.
        ReferrerRequest request = (ReferrerRequest) this.target;
        LocalMeasurementService service = request.service;
        String packageName = request.packageName;
        IGetInstallReferrerService referrerClient = (IGetInstallReferrerService) this.argA;
        ServiceConnection connection = (ServiceConnection) this.argB;
        ((AppMeasurementSdk) service.host).getExecutor().drain();
        // Stays null when the client is missing, returns null or throws; the campaign block is
        // then skipped, but the unbind below still runs.
        BaseBundle bundle = null;
        if (referrerClient == null) {
          ((AppMeasurementSdk) service.host).logger().verbose.log("Attempting to use Install Referrer Service while it is not initialized");
        } else {
          Bundle requestBundle = new Bundle();
          requestBundle.putString("package_name", packageName);
          try {
            BaseBundle response = referrerClient.c(requestBundle);
            if (response == null) {
              ((AppMeasurementSdk) service.host).logger().error.log("Install Referrer Service returned a null response");
            } else {
              bundle = response;
            }
          } catch (Exception e) {
            ((AppMeasurementSdk) service.host).logger().error.log("Exception occurred while retrieving the Install Referrer", e.getMessage());
          }
        }
        ((AppMeasurementSdk) service.host).getExecutor().drain();
        campaign: if (bundle != null) {
            // Seconds become milliseconds, e.g. 1700000000 becomes 1700000000000; a missing key
            // gives 0, which counts as no timestamp.
            long installBegin = bundle.getLong("install_begin_timestamp_seconds", 0L) * 1000L;
            LogSink logger;
            String message;
            if (installBegin == 0L) {
              logger = ((AppMeasurementSdk) service.host).logger().error;
              message = "Service response is missing Install Referrer install timestamp";
              logger.log(message);
            } else {
              String referrer = bundle.getString("install_referrer");
              if (referrer != null && !referrer.isEmpty()) {
                ((AppMeasurementSdk) service.host).logger().warning.log("InstallReferrer API result", referrer);
                // The "?" prefix makes Uri read the referrer as a query string, so
                // "utm_medium=cpc&utm_source=x" is parsed as "?utm_medium=cpc&utm_source=x".
                Bundle campaignBundle = ((AppMeasurementSdk) service.host).utils().parseCampaign(Uri
                    .parse(referrer.length() != 0 ? "?".concat(referrer) : new String("?")));
                if (campaignBundle == null) {
                  logger = ((AppMeasurementSdk) service.host).logger().error;
                  message = "No campaign params defined in install referrer result";
                  logger.log(message);
                } else {
                  String medium = campaignBundle.getString("medium");
                  // Only a medium that is set and is neither "(not set)" nor "organic" needs a
                  // click timestamp; other campaigns are logged without one.
                  if (medium != null && !"(not set)".equalsIgnoreCase(medium) && !"organic".equalsIgnoreCase(medium)) {
                    long clickTimestamp = bundle.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                    if (clickTimestamp == 0L) {
                      logger = ((AppMeasurementSdk) service.host).logger().error;
                      message = "Install Referrer is missing click timestamp for ad campaign";
                      logger.log(message);
                      // Leaves the labeled block without logging the campaign, continuing straight
                      // to the unbind.
                      break campaign;
                    }

                    campaignBundle.putLong("click_timestamp", clickTimestamp);
                  }

                  // The stored install time prevents duplicates: a match means this install was
                  // already reported. Otherwise the new time is saved before the event is logged.
                  if (installBegin == ((AppMeasurementSdk) service.host).prefs().installTime.get())
                      {
                    Objects.requireNonNull(service.host);
                    logger = ((AppMeasurementSdk) service.host).logger().warning;
                    message = "Campaign has already been logged";
                    logger.log(message);
                  } else {
                    ((AppMeasurementSdk) service.host).prefs().installTime.set(installBegin);
                    Objects.requireNonNull(service.host);
                    ((AppMeasurementSdk) service.host).logger().warning.log("Logging Install Referrer campaign from sdk with ", "referrer API");
                    // This "_cis" value is one of the two sources that case 2 checks when deciding
                    // whether to rename "_cmp".
                    campaignBundle.putString("_cis", "referrer API");
                    ((AppMeasurementSdk) service.host).analytics().logEvent("auto", "_cmp",
                                                               campaignBundle);
                  }
                }
              } else {
                logger = ((AppMeasurementSdk) service.host).logger().error;
                message = "No referrer defined in install referrer response";
                logger.log(message);
              }
            }
          }

        // Runs after every outcome of the referrer path, including early exits, as long as a
        // connection was supplied.
        if (connection != null) {
          ConnectionTracker.getInstance().unbindService(((AppMeasurementSdk) service.host)
                                                        .context, connection);
        }
      break;
      case 1:
        ((AppContext) this.target).measurement.checkInitialized();
        ((AppContext) this.target).measurement.dispatchConditionalProperty((ConditionalProperty) this.argA, (EventRequest) this.argB);
      break;
      case 2:
        AppContext appContext = (AppContext) this.target;
        EventParcel event = (EventParcel) this.argA;
        EventRequest eventRequest = (EventRequest) this.argB;
        Objects.requireNonNull(appContext);
        // Referrer campaign events are renamed to "_cmpx" when the config flag is enabled for the app.
        int filtered;
        // filtered becomes 1 only when the name is "_cmp", params are non-empty, "_cis" is
        // "referrer broadcast" or "referrer API", and the flag is on for the app id. For example,
        // "_cmp" with "_cis" set to "referrer API" and the flag on is renamed, while "_cmp" with
        // no "_cis" passes unchanged.
        if ("_cmp".equals(event.name))  {
          EventParams eventParams = event.params;
          if (eventParams != null && eventParams
              .size() != 0) {
            String referrerSource = event.params.bundle.getString("_cis");
            if (TextUtils.isEmpty(referrerSource) || !"referrer broadcast".equals(referrerSource) && !"referrer API".equals(referrerSource)) {
              filtered = 0;
            } else {
              filtered = 0;
              ConfigRegistry config =
                  appContext.measurement.sdk.config;
              String appId = eventRequest.appId;
              Objects.requireNonNull(config);
              if (config.isFeatureEnabled(appId, ConfigKeys.REFERRER_CAMPAIGN_FILTER)) {
                filtered = 1;
              }
            }
          } else {
            filtered = 0;
          }
        } else {
          filtered = 0;
        }
        if (filtered != 0) {
          appContext.measurement.logger().info.log("Event has been filtered ", event.toString());
          // A new parcel is built, so only the name changes; params, origin and timestamp carry
          // over.
          event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
        }
        ((AppContext) this.target).measurement.checkInitialized();
        ((AppContext) this.target).measurement.dispatchEvent(event, (EventRequest) this.argB);
      break;
      case 3:
        ((AppContext) this.target).measurement.checkInitialized();
        ((AppContext) this.target).measurement.dispatchUserAttribute((UserAttribute) this.argA, (EventRequest) this.argB);
      break;
      default:
        // Reached by the JobParameters constructor's kind 4; the host service is cast to
        // WakefulReceiver to finish the job.
        LocalMeasurementService localMeasurementService = (LocalMeasurementService) this.argA;
        MeasurementLogger measurementLogger = (MeasurementLogger) this.argB;
        JobParameters jobParameters = (JobParameters) this.target;
        Objects.requireNonNull(localMeasurementService);
        measurementLogger.verbose.log("AppMeasurementJobService processed last upload request.");
        ((WakefulReceiver) (Context) localMeasurementService.host).finish(jobParameters);
      break;
    }
  }
}
