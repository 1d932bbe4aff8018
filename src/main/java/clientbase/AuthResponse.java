package clientbase;

import com.google.android.gms.common.ConnectionResult;

/**
 * The answer to resolving a signed-in account: its result and, on success, the account.
 */
public final class AuthResponse {
    public final ConnectionResult connectionResult;
    private final SignInAccount account;

    public AuthResponse(ConnectionResult connectionResult, SignInAccount account) {
        this.connectionResult = connectionResult;
        this.account = account;
    }

    public final SignInAccount getSignInAccount() {
        return account;
    }
}
