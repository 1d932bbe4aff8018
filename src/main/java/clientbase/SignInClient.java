package clientbase;

import com.google.android.gms.common.ConnectionResult;

/**
 * The client that signs in for a services connection.
 */
public interface SignInClient {
    void disconnect();

    /** Told how binding the service went. */
    interface ProgressCallback {
        void onReportServiceBinding(ConnectionResult result);
    }

    /** Told when a sign-out is done. */
    interface CompletionCallback {
        void onSignOutComplete();
    }
}
