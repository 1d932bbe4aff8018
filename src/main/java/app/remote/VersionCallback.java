package app.remote;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import app.util.Logger;

import kd.z;

import org.json.JSONException;
import org.json.JSONObject;

import tc.b0_2;

/**
 * c handles a received response and b a failed call. Both write into the owner's UiState.
 */
public final class VersionCallback implements kd.d_2<String> {
    public final StartupViewModel owner;

    public VersionCallback(StartupViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void c(kd.b_2<String> call, z<String> response) {
        b0_2 rawResponse = response.a;
        // Only HTTP 200 with a body is parsed. Any other outcome publishes status 2 directly.
        if (rawResponse.m == 200) {
            if (response.b != null) {
                try {
                    // The body is decrypted before parsing. A missing part1, part2 or part4 key
                    // throws JSONException and ends in status 2.
                    JSONObject jsonData = new JSONObject(APP.decrypt(response.b));
                    String result = jsonData.getString("part1");
                    String detail = jsonData.getString("part2");
                    owner.remoteFlag = jsonData.getString("part4");
                    // This is set before the result checks, so any parsed reply, known or not,
                    // ends the view model's polling.
                    owner.responseReceived = true;
                    if (result.contentEquals("GO")) {
                        owner.canStart = true;
                    } else if (result.contentEquals("REPAIR") || result.contentEquals("VERSION")) {
                        owner.needsUpdate = true;
                        owner.canStart  = false;
                        owner.uiState.status = 1;
                        owner.uiState.message = detail;
                    } else if (result.contentEquals("NOT_YET")) {
                        owner.uiState.status = 2;
                        owner.uiState.message = owner.activity.getString(R.string.s_unexpected_connection_error_has_occured);
                    }
                    // The state is published by the view model's polling
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    owner.uiState.status = 2;
                    owner.uiState.message = e.getMessage();
                }
            } else {
                owner.uiState.status = 2;
                owner.uiState.message = rawResponse.l;
                Logger.log(new StringBuilder().append("onResponse: "), response.a.l, "OUTPUT");
            }
        } else {
            owner.uiState.status = 2;
            owner.uiState.message = rawResponse.l;
            Logger.log(new StringBuilder().append("onResponse: "), response.a.l, "OUTPUT");
        }
        owner.liveState.i(owner.uiState);
    }

    @Override
    public final void b(kd.b_2<String> call, Throwable t) {
        // Only the failure path clears loading.
        owner.uiState.loading = false;
        owner.uiState.status = 2;
        Logger.logException(t, android.support.v4.media.a_2.b("onResponse:"), "OUTPUT");
        owner.uiState.message = t.getMessage();
        owner.liveState.i(owner.uiState);
    }
}
