package app.measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

/**
 * The binding to the Play Store's install referrer service for a package. Once connected, the
 * referrer is fetched on the measurement worker (MeasurementTask kind 0), which then unbinds.
 */
public final class ReferrerRequest implements ServiceConnection {
    public final LocalMeasurementService service;
    public final String packageName;

    public ReferrerRequest(LocalMeasurementService service, String packageName) {
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        AppMeasurementSdk sdk = (AppMeasurementSdk) service.host;
        if (binder == null) {
            sdk.logger().warning.log("Install Referrer connection returned with null binder");
            return;
        }
        IGetInstallReferrerService client = IGetInstallReferrerService.Stub.b(binder);
        sdk.logger().debug.log("Install Referrer Service connected");
        sdk.getExecutor().execute(new MeasurementTask(this, client, this, 0));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ((AppMeasurementSdk) service.host).logger().debug.log("Install Referrer Service disconnected");
    }
}
