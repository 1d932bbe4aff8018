package app.api2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import api.Api;
import clientbase.SignInAccount;

/**
 * The sign-in side of a client connection: it keeps the signed-in account and granted scopes for
 * the client (callback), and hands a failure to the connection's failure listener. resolved is
 * set once the client may take the account.
 */
public final class ClientSignIn implements SignInListener {
    public final Api.Client callback;
    public final ConnectionFailureListener failureListener;
    public SignInAccount signInAccount;
    public Set<Scope> grantedScopes;
    public boolean resolved;

    public ClientSignIn(Api.Client callback, ConnectionFailureListener failureListener) {
        this.callback = callback;
        this.failureListener = failureListener;
    }

    @Override
    public final void fail(ConnectionResult result) {
        failureListener.onConnectionFailed(result);
    }
}
