/*
 * Drives the startup screen from a server version check. startFetch sends the check after one
 * second, and VersionCallback handles the reply by setting flags on this view model. updateStatus
 * polls every second until responseReceived is set, then turns the flags and the signed-in user
 * into a status code on the shared UiState and publishes it through liveState. startFetch must run
 * first, because it sets the activity, app, uiState and liveState that updateStatus and the
 * callback use.
 */
package app.remote;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import model.UiState;

import java.util.Objects;

public final class StartupViewModel extends ViewModel {
    public APP app;
    public AppCompatActivity activity;
    public PackageInfo packageInfo;
    public MutableLiveData<UiState> liveState;
    public UiState uiState;
    public boolean responseReceived = false;
    public String remoteFlag = "0";
    public boolean canStart = false;
    public boolean needsUpdate = false;

    public final void updateStatus() {
        APP.deviceId.contentEquals("");
        // Until the reply arrives, this method reposts itself every 1000 ms through a Handler on
        // the current thread's looper.
        if (responseReceived) {
            // canStart is checked first and needsUpdate second. Example: a "NOT_YET" reply sets
            // neither flag, so it ends in status 2 with the generic error text.
            if (canStart) {
                // A signed-in user gets status 0 when remoteFlag is "1" and status 10 otherwise.
                // Without a user, the status is 3 on first use (the preference defaults to true)
                // and 4 afterwards.
                if (APP.currentUser != null) {
                    // Check remote config
                    if (remoteFlag.contentEquals("1")) {
                        uiState.status = 0;
                    } else {
                        uiState.status = 10;
                    }
                } else {
                    Objects.requireNonNull(app);
                    if (APP.prefs.getBoolean("isFirstTimeUse", true)) {
                        uiState.status = 3;
                    } else {
                        uiState.status = 4;
                    }
                }
            } else if (needsUpdate) {
                // The message is left as is here, so for an update reply it keeps the detail text
                // that VersionCallback stored.
                uiState.status = 1;
            } else {
                uiState.status = 2;
                uiState.message = activity.getString(R.string.s_unexpected_connection_error_has_occured);
            }
            liveState.setValue(uiState);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateStatus();
                }
            }, 1000);
        }
    }

    public StartupViewModel() {
    }

    public final MutableLiveData<UiState> startFetch(AppCompatActivity activity) {
        this.app = (APP) activity.getApplication();
        this.activity = activity;
        // Each call waits for its own reply; an earlier one no longer counts.
        responseReceived = canStart = needsUpdate = false;
        // UiState and liveState are created only on the first call. Later calls reuse them, so
        // observers of the returned LiveData keep receiving updates.
        if (liveState == null) {
            uiState = new UiState();

            liveState = new MutableLiveData<UiState>();
            liveState.setValue(uiState);
        }
        packageInfo = null;
        try {
            packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed version name becomes APP.statusText and is sent, encrypted, as the first
        // argument of the check.
        APP.statusText = packageInfo.versionName;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String onlyInServer = "";
                // The access token goes out only when a user is signed in; otherwise an empty
                // string is encrypted in its place.
                if (APP.currentUser != null) onlyInServer = APP.currentUser.accessToken;
                APP.apiClient.service.checkVersion(
                        APP.encrypt(APP.statusText),
                        APP.encrypt("1"),
                        APP.encrypt("A"),
                        APP.encrypt(onlyInServer)).enqueue(new VersionCallback(StartupViewModel.this));
                // enqueue returns before any reply, so polling starts here and keeps going until
                // the callback sets responseReceived.
                updateStatus();
            }
        }, 1000);
        return liveState;
    }
}
