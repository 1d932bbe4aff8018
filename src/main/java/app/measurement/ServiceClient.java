/*
 * Declares the calls a client makes on the measurement service; each can throw RemoteException, as
 * a cross-process call can fail.
 */
package app.measurement;

import android.os.RemoteException;

/**
 * The measurement service as its clients call it.
 */
public interface ServiceClient {
    String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";

    void sendAppLaunch(UploadInfo info) throws RemoteException;

    void sendEvent(EventParcel event, UploadInfo info) throws RemoteException;

    void sendCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException;

    /**
     * ServiceController.createRequest builds such a request, carrying the app's ids and its
     * current measurement setting.
     */
    void setMeasurementEnabled(EventRequest request) throws RemoteException;
}
