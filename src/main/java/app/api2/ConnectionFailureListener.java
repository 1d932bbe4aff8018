package app.api2;

import core.ConnectionResult;

/**
 * Receives the ConnectionResult of a failed connection.
 */
public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
