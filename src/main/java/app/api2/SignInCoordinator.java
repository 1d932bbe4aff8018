package app.api2;

import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import signin.SignInResult;

/**
 * Signs in for a client connection with the sign-in client (client) for the scopes asked, and
 * reports the outcome to listener on the handler's thread (ApiTaskRunnable kind 0).
 */
public final class SignInCoordinator {
    public final Handler handler;
    public final SignInListener listener;
    public final Set<Scope> scopes;
    public final Object client;

    public SignInCoordinator(Handler handler, SignInListener listener, Set<Scope> scopes, Object client) {
        this.handler = handler;
        this.listener = listener;
        this.scopes = scopes;
        this.client = client;
    }

    public final void onSignInComplete(SignInResult result) {
        handler.post(new ApiTaskRunnable(this, result, 0));
    }
}
