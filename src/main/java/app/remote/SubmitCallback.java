/*
 * Reports the result of a request: the decrypted JSON reply's "part1" gives status 10 when it
 * equals "OK" and status 1 otherwise, and "part2" becomes the message. Non-200 codes, a missing
 * body and transport failures set status 2, and malformed JSON sets status 1. Each path clears
 * loading before republishing the view model's shared UiState through liveResult.
 */
package app.remote;

import com.tortalix.app.APP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

public final class SubmitCallback implements Callback<String> {
    public final UploadViewModel viewModel;

    public SubmitCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        viewModel.uiState.loading = false;
        // A 201 or any other non-200 code is handled as an error, with the HTTP reason phrase as
        // the message.
        if (response.raw().code() == 200) {
            try {
                if (response.body() != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                    String result = jObj.getString("part1");
                    String message = jObj.getString("part2");
                    if (result.contentEquals("OK")) {
                        viewModel.uiState.status = 10;
                    } else {
                        viewModel.uiState.status = 1;
                    }
                    viewModel.uiState.message = message;
                } else {
                    viewModel.uiState.status = 2;
                    viewModel.uiState.message = response.raw().message();
                    Logger.info(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                viewModel.uiState.status = 1;
                // The JSON error text takes the place of the server message, and the data map is
                // left as it was.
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
        // t.getMessage() can be null, in which case observers get a null message with status 2.
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.setValue(viewModel.uiState);
    }
}
