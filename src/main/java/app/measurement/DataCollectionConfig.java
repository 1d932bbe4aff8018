/*
 * Holds data-collection settings for one measurement instance. The constructor keeps the
 * application context and, when StartupParams are given, copies their name and enabled flag and
 * reads the default flag from their metadata.
 */
package app.measurement;

import android.content.Context;
import android.os.BaseBundle;

import java.util.Objects;

import com.google.android.gms.common.internal.Preconditions;

public final class DataCollectionConfig {

   public final Context context;
   public StartupParams settings;

   public String appId;
   public String gmpAppId;
   public String name;
   public Boolean dataCollectionDefault;
   public boolean dataCollectionEnabled = true;

   public DataCollectionConfig(Context context, StartupParams settings) {
      Objects.requireNonNull(context, "null reference");
      // The application context replaces the caller's, and the second check rejects a null result
      // from getApplicationContext.
      context = context.getApplicationContext();
      Preconditions.checkNotNull(context);
      this.context = context;
      if(settings != null) {
         this.settings = settings;
         appId = null;
         gmpAppId = null;
         name = settings.name;
         dataCollectionEnabled = settings.enabled;
         final BaseBundle metaData = settings.metaData;
         if(metaData != null) {
            // A bundle without the key gives true; with no metadata at all the field stays null.
            dataCollectionDefault = metaData.getBoolean("dataCollectionDefaultEnabled", true);
         }
      }  
   }
}
