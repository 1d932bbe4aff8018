package measurement;

import android.content.pm.PackageManager;
import android.os.Bundle;

import app.measurement.AppMeasurementSdk;
import app.measurement.InitializableComponent;

/**
 * The app's measurement ids: appId is its google_app_id string resource, adMobAppId the AdMob app
 * id of its manifest, packageName its package name. initialize leaves it uninitialized: the
 * start-up task reads the ids with prepare and then marks it (owner is the host).
 */
public final class AppConfigStore extends InitializableComponent {
    public final Object owner;
    public String appId;
    public String adMobAppId;
    public String packageName;

    public AppConfigStore(AppMeasurementSdk host) {
        super(host);
        this.owner = host;
    }

    @Override
    public boolean defersInitialization() {
        return true;
    }

    public final void prepare() {
        packageName = context().getPackageName();
        int id = context().getResources().getIdentifier("google_app_id", "string", packageName);
        appId = id == 0 ? null : context().getString(id);
        try {
            Bundle metaData = context().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            adMobAppId = metaData == null ? null : metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
        } catch (PackageManager.NameNotFoundException e) {
            logger().error.log("Error retrieving package info. appId", packageName);
        }
    }
}
