/*
 * Connects a measurement service running in the app's own process to its hosts. It logs lifecycle
 * and bind events, forwards network results to AppMeasurement, queues work on the AppMeasurement
 * task runner, and tries to bind to the Play Store install-referrer service. The referrer path
 * checks the referrer and the store version, resolves the service intent through PackageManager,
 * and binds only when the first match belongs to the store package, passing a ReferrerRequest
 * built for that call as the connection. Each method casts the host field to the type it needs.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import app.api2.DispatchTask;
import com.google.android.gms.common.stats.ConnectionTracker;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class LocalMeasurementService implements ResultListener {

   /**
    * onResult casts this to AppMeasurement, the lifecycle and logging methods to Context, and the
    * referrer methods to MeasurementHost; calling a method whose cast does not match the stored
    * object throws ClassCastException.
    */
   public final Object host;

   public LocalMeasurementService(Object host) {
      this.host = host;
   }

   /**
    * Passes all arguments unchanged to the AppMeasurement host.
    */
   @Override
   public final void onResult(String url, int statusCode, Throwable error, byte[] responseBody, Map headers) {
      ((AppMeasurement) host).onResult(url, statusCode, error, responseBody, headers);
   }

   public LocalMeasurementService(Context host) {
      Objects.requireNonNull(host, "null reference");
      this.host = host;
   }

   public final void startup() {
      MeasurementHost.getInstance((Context)host, null).getLogger().info.log("Local AppMeasurementService is starting up");
   }

   public final void shutdown() {
      MeasurementHost.getInstance((Context)host, null).getLogger().info.log("Local AppMeasurementService is shutting down");
   }

   public final void onRebind(Intent intent) {
      // Neither branch does more than log: a null intent is a warning, otherwise the action is
      // logged.
      if (intent == null) {
         this.getLogger().warning.log("onRebind called with null intent");
      } else {
         String action = intent.getAction();
         this.getLogger().info.log("onRebind called. action", action);
      }
   }

   public final void onUnbind(Intent intent) {
      if (intent == null) {
         this.getLogger().warning.log("onUnbind called with null intent");
      } else {
         String action = intent.getAction();
         this.getLogger().info.log("onUnbind called for intent. action", action);
      }
   }

   public final void reportInstallReferrer(String installReferrer) {
      // A null or empty referrer skips all binding work and is only logged.
      if (installReferrer != null && !installReferrer.isEmpty()) {
         MeasurementHost host = (MeasurementHost) this.host;
         host.getExecutor().drain();
         // The version check runs before any intent is built, so an old or absent store binds
         // nothing.
         if (!this.isPlayStoreCompatible()) {
            host.getLogger().debug.log("Install Referrer Reporter is not available");
         } else {
            host.getLogger().debug.log("Install Referrer Reporter is initializing");
            // This request is the connection object handed to bindService below; it carries this
            // service and the referrer.
            ReferrerRequest request = new ReferrerRequest(this, installReferrer);
            host.getExecutor().drain();
            Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
            PackageManager packageManager = host.context.getPackageManager();
            if (packageManager == null) {
               host.getLogger().error.log("Failed to obtain Package Manager to verify binding conditions");
            } else {
               // An empty or null result means no installed service answers the explicit store
               // intent.
               List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
               if (list != null && !list.isEmpty()) {
                  // Only the first match is examined.
                  ResolveInfo resolveInfo = list.get(0);
                  ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                  // A match without service info is ignored without logging.
                  if (serviceInfo != null) {
                     String packageName = serviceInfo.packageName;
                     if (resolveInfo.serviceInfo.name != null && "com.android.vending".equals(packageName) && this.isPlayStoreCompatible()) {
                        intent = new Intent(intent);

                        // Any exception from binding is caught and logged as a warning, so it
                        // never reaches the caller.
                        try {
                           ConnectionTracker tracker = ConnectionTracker.getInstance();
                           Context context = host.context;
                           // BIND_AUTO_CREATE creates the service if needed; a false return is
                           // only logged.
                           if (tracker.bindService(context, intent, request, Context.BIND_AUTO_CREATE)) {
                              host.getLogger().debug.log("Install Referrer Service is", "available");
                           } else {
                              host.getLogger().debug.log("Install Referrer Service is", "not available");
                           }
                        } catch (Exception exception) {
                           host.getLogger().warning.log("Exception occurred while binding to Install Referrer Service", exception.getMessage());
                        }
                     } else {
                        host.getLogger().debug.log("Play Store missing or incompatible. Version 8.3.73 or later required");
                     }
                  }
               } else {
                  host.getLogger().debug.log("Play Service for fetching Install Referrer is unavailable on device");
               }
            }
         }
      } else {
         MeasurementHost host = (MeasurementHost) this.host;
         host.getLogger().debug.log("Install Referrer Reporter was called with invalid app package name");
      }
   }

   /**
    * Returns true only when the store package's versionCode is at least 80837300; a null wrapper
    * or any exception from the lookup, such as the package not being installed, yields false.
    */
   public final boolean isPlayStoreCompatible() {
      try {
         PackageManagerWrapper packageManager = Wrappers.packageManager(((MeasurementHost) this.host).context);
         if (packageManager == null) {
            ((MeasurementHost) this.host).getLogger().debug.log("Failed to retrieve Package Manager to check Play Store compatibility");
            return false;
         } else {
            // Play Store 8.3.73 or later is required
            return packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300;
         }
      } catch (Exception exception) {
         ((MeasurementHost) this.host).getLogger().debug.log("Failed to retrieve Play Store version", exception);
         return false;
      }
   }

   /**
    * Wraps the event with this service and the AppMeasurement instance in a DispatchTask and hands
    * it to that instance's task runner.
    */
   public final void runOnMeasurementThread(Runnable event) {
      AppMeasurement appMeasurement = AppMeasurement.getInstance((Context)this.host);
      appMeasurement.getTaskRunner().execute(new DispatchTask(this, appMeasurement, event, 7));
   }

   /**
    * Resolves the logger through MeasurementHost.getInstance on each call, so the host must be a
    * Context here.
    */
   public final MeasurementLogger getLogger() {
      return MeasurementHost.getInstance((Context)host, null).getLogger();
   }
}
