/*
 * Handles the server's reply to the version check for a StartupViewModel. A 200 reply with a body
 * is decrypted, parsed as JSON and turned into flags on the owner, and the owner's polling
 * publishes the result. Every other outcome sets status 2 with a message and publishes the owner's
 * UiState at once.
 */
package app.remote;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * onResponse handles a received response and onFailure a failed call. Both write into the owner's UiState.
 */
public final class VersionCallback implements Callback<String> {
    /**
     * The view model whose fields and UiState this callback writes directly.
     */
    public final StartupViewModel owner;

    public VersionCallback(StartupViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        okhttp3.Response rawResponse = response.raw();
        // Only HTTP 200 counts as an answer. Any other code, such as 404, gives status 2 with the
        // HTTP reason phrase.
        if (rawResponse.code() == 200) {
            if (response.body() != null) {
                try {
                    // getString throws JSONException when part1, part2 or part4 is missing. The
                    // catch then sets status 2 with the exception message and publishes
                    // immediately.
                    JSONObject jsonData = new JSONObject(APP.decrypt(response.body()));
                    String result = jsonData.getString("part1");
                    String detail = jsonData.getString("part2");
                    owner.remoteFlag = jsonData.getString("part4");
                    owner.responseReceived = true;
                    // "GO" sets canStart. "REPAIR" or "VERSION" sets needsUpdate and keeps part2
                    // as the message. "NOT_YET", or any other value, sets neither flag, so
                    // updateStatus later reports status 2.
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
                owner.uiState.message = rawResponse.message();
                Logger.log(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
            }
        } else {
            owner.uiState.status = 2;
            owner.uiState.message = rawResponse.message();
            Logger.log(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
        }
        owner.liveState.setValue(owner.uiState);
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // Unlike onResponse, this clears the loading flag. It publishes directly and leaves
        // responseReceived false.
        owner.uiState.loading = false;
        owner.uiState.status = 2;
        Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
        owner.uiState.message = t.getMessage();
        owner.liveState.setValue(owner.uiState);
    }
}
