/*
 * Runnable that ends one start request of the service. The service host must be a Context that
 * implements JobFinisher; when finishStartId accepts this id, it logs and completes the wakeful
 * intent.
 */
package app.measurement;

import android.content.Context;
import android.content.Intent;

public final class WakefulUploadTask implements Runnable {
   public final LocalMeasurementService service;
   public final int startId;
   public final MeasurementLogger logger;
   public final Intent intent;

   public WakefulUploadTask(LocalMeasurementService service, int startId, MeasurementLogger logger, Intent intent) {
      this.service = service;
      this.startId = startId;
      this.logger = logger;
      this.intent = intent;
   }

   @Override
   public final void run() {
      // When finishStartId returns false nothing is logged and the intent is not completed in this
      // run.
      if(((JobFinisher)((Context)service.host)).finishStartId(startId)) {
         logger.info.log("Local AppMeasurementService processed last upload request. StartId", startId);
         service.getLogger().info.log("Completed wakeful intent.");
         ((JobFinisher)((Context)service.host)).completeIntent(intent);
      }

   }
}
