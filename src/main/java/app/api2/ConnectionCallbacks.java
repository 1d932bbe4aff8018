/*
 * Callbacks for a connection becoming ready or suspended with a cause.
 */
package app.api2;

public interface ConnectionCallbacks {
    void onConnected();
    void onConnectionSuspended(int cause);
}
