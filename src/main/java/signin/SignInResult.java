package signin;

import com.google.android.gms.common.ConnectionResult;

import clientbase.AuthResponse;

/**
 * The outcome of a sign-in: its result and, on success, the auth response.
 */
public final class SignInResult {
    public final ConnectionResult connectionResult;
    public final AuthResponse authResponse;

    public SignInResult(ConnectionResult connectionResult, AuthResponse authResponse) {
        this.connectionResult = connectionResult;
        this.authResponse = authResponse;
    }
}
