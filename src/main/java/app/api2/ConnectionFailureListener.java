/*
 * Callback that receives the ConnectionResult of a failed connection attempt.
 */
package app.api2;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
