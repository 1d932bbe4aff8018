/*
 * Caches the app instance id and writes it to shared preferences under the fixed key
 * "app_instance_id".
 */
package app.measurement;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

public final class InstanceIdStore {

   public String instanceId;
   public boolean ready;
   public final MeasurementPrefs prefs;
   public final String key;

   public final void setInstanceId(String instanceId) {
      // An unchanged value causes no write; apply saves asynchronously while the cached field
      // changes at once.
      if (!MeasurementUtils.isEqual(instanceId, this.instanceId)) {
         SharedPreferences.Editor editor = this.prefs.getPreferences().edit();
         editor.putString(this.key, instanceId);
         editor.apply();
         this.instanceId = instanceId;
      }
   }

   public InstanceIdStore(MeasurementPrefs prefs) {
      this.prefs = prefs;
      Preconditions.checkNotEmpty("app_instance_id");
      this.key = "app_instance_id";
   }
}
