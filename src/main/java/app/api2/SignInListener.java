package app.api2;

import com.google.android.gms.common.ConnectionResult;

/**
 * What a sign-in coordinator reports to: a failed sign-in ends in fail.
 */
public interface SignInListener {
    void fail(ConnectionResult result);
}
