/*
 * Handles a reply by decrypting the body, parsing it as JSON and turning the "part1" result into
 * status 3 for "OK" or status 1 otherwise, with the server's "part2" text as the message either
 * way. A non-200 code, a JSON error or a transport failure sets status 2 or 1 instead. Every path
 * clears loading and publishes the view model's shared UiState through liveResult.
 */
package app.remote;

import com.tortalix.app.APP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

public final class StatusCallback implements Callback<String> {
    public final UploadViewModel viewModel;

    public StatusCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        viewModel.uiState.loading = false;
        if (response.raw().code() == 200) {
            try {
                if (response.body() != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                    // Both keys are required even for an "OK" reply; if either is missing, the
                    // JSONException message becomes the message and status is 1.
                    String result = jObj.getString("part1");
                    String message = jObj.getString("part2");
                    if (result.contentEquals("OK")) {
                        viewModel.uiState.status = 3;
                    } else {
                        viewModel.uiState.status = 1;
                    }
                    // The message is replaced on success too, so an old error text never lingers
                    // after an "OK".
                    viewModel.uiState.message = message;
                } else {
                    // A 200 reply with no body is treated like a non-200 one: status 2 with
                    // response.raw().message() as the message.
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
        // The same UiState object is published each time, so observers see one instance whose
        // fields this call has just changed in place.
        viewModel.liveResult.setValue(viewModel.uiState);
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        viewModel.uiState.loading = false;
        viewModel.uiState.status = 2;
        Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.setValue(viewModel.uiState);
    }
}
