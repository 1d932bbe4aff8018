/*
 * Decrypts and parses a reply, maps a "part1" value of "OK" to status 8 and anything else to
 * status 1, and passes the server's "part2" text on as the message either way. Non-200 codes,
 * empty bodies and transport failures give status 2, and a JSON error gives status 1. Every path
 * clears loading and republishes the view model's shared UiState through liveResult.
 */
package app.remote;

import com.tortalix.app.APP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

public final class ReviewCallback implements Callback<String> {
    public final UploadViewModel viewModel;

    public ReviewCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        viewModel.uiState.loading = false;
        // Only exactly 200 is treated as a reply worth parsing.
        if (response.raw().code() == 200) {
            try {
                if (response.body() != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                    String result = jObj.getString("part1");
                    String message = jObj.getString("part2");
                    // contentEquals is exact and case-sensitive, so "ok" counts as a refusal.
                    if (result.contentEquals("OK")) {
                        viewModel.uiState.status = 8;
                    } else {
                        viewModel.uiState.status = 1;
                    }
                    // The message is set on both outcomes, so a success also replaces any older
                    // message.
                    viewModel.uiState.message = message;
                } else {
                    viewModel.uiState.status = 2;
                    viewModel.uiState.message = response.raw().message();
                    Logger.info(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                viewModel.uiState.status = 1;
                viewModel.uiState.message = e.getMessage();
            }
        } else {
            viewModel.uiState.status = 2;
            viewModel.uiState.message = response.raw().message();
            Logger.info(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
        }
        viewModel.liveResult.setValue(viewModel.uiState);
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        viewModel.uiState.loading = false;
        viewModel.uiState.status = 2;
        Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
        // Throwable.getMessage() can return null, which leaves the message null alongside status
        // 2.
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.setValue(viewModel.uiState);
    }
}
