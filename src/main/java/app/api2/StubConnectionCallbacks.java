/*
 * Implements both Api.Client and ServiceConnection with fixed answers. Scopes and features come
 * back empty, version and sign-in flags are 0 or false, the disconnect message is null, and
 * sign-in and sign-out callbacks do nothing. Connection state, connect, disconnect, the service
 * package lookup and both binding callbacks throw instead.
 */
package app.api2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import api.Api;
import com.google.android.gms.common.internal.Preconditions;
import clientbase.SignInAccount;
import clientbase.SignInClient;
import com.google.android.gms.common.Feature;

// Placeholder client: the connection operations are not supported and throw.
public final class StubConnectionCallbacks implements Api.Client, ServiceConnection {
    /**
     * The account and scopes are ignored.
     */
    @Override
    public final void onSignIn(SignInAccount signInAccount, Set<Scope> scopes) {
    }

    @Override
    public final boolean isConnected() {
        // throw null raises a NullPointerException, as in every other method here that uses it.
        throw null;
    }

    @Override
    public final void connect(SignInClient.ProgressCallback callback) {
        throw null;
    }

    @Override
    public final Set<Scope> getScopes() {
        // A new caller always gets an empty, immutable set.
        return Collections.emptySet();
    }

    @Override
    public final void disconnect(String reason) {
        throw null;
    }

    @Override
    public final void signOut(SignInClient.CompletionCallback callback) {
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final int getMinVersion() {
        return 0;
    }

    @Override
    public final boolean isConnecting() {
        throw null;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        // A fresh zero-length array is returned on each call.
        return new Feature[0];
    }

    @Override
    public final String getServicePackage() {
        // checkNotNull fails on null, so it throws before the following throw null is reached.
        Preconditions.checkNotNull(null);
        throw null;
    }

    @Override
    public final String getDisconnectMessage() {
        return null;
    }

    @Override
    public final boolean providesSignIn() {
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Binding to this object as a service connection fails on the first callback.
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }
}
