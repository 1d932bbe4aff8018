package api;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import clientbase.SignInAccount;
import clientbase.SignInClient;

/**
 * A services API, named, with the type of its options.
 */
public final class Api<O extends Api.Options> {
    public final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The options an API is used with. */
    public interface Options {
    }

    /** Any client of an API. */
    public interface AnyClient {
    }

    /** A client that connects to the service behind an API. */
    public interface Client extends AnyClient {
        void onSignIn(SignInAccount signInAccount, Set<Scope> scopes);

        boolean isConnected();

        void connect(SignInClient.ProgressCallback callback);

        Set<Scope> getScopes();

        void disconnect(String reason);

        void signOut(SignInClient.CompletionCallback callback);

        boolean requiresSignIn();

        int getMinVersion();

        boolean isConnecting();

        Feature[] getAvailableFeatures();

        String getServicePackage();

        String getDisconnectMessage();

        boolean providesSignIn();
    }
}
