/*
 * Maps the reply to a submit request onto the UiState shared with MainViewModel. An "OK" in
 * "part1" gives status 6, and any other text gives status 1. In both cases message is taken from
 * "part2", so a success also carries server text. JSON errors give status 1 with the exception
 * message, and non-200, empty or failed calls give status 2.
 */
package app.home;

import com.tortalix.app.APP;

import util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a submit request for MainViewModel. Every path clears loading, sets status
 * and message, then hands the state to liveState.postValue.
 */
public final class SubmitCallback implements Callback<String> {
        /**
         * Its state and liveState are written in place by every path and must exist before the
         * callback fires.
         */
        public final MainViewModel viewModel;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            viewModel.state.loading = false;
            // Only a 200 reply with a non-null body is decrypted. Any other code such as 500, or
            // an empty body, goes to the status 2 branch.
            if (response.raw().code() == 200 && response.body() != null) {
                // If the response was successful
                try {
                    JSONObject data = new JSONObject(APP.decrypt(response.body()));
                    // Both keys must be present; a missing one makes getString throw and turns the
                    // result into status 1 with the exception text.
                    String msgBody = data.getString("part1");
                    String msgTitle = data.getString("part2");
                    // Exact, case-sensitive match: "OK" gives 6, while "ok" or any other value
                    // gives 1.
                    if (msgBody.contentEquals("OK")) {
                        viewModel.state.status = 6;
                    } else {
                        viewModel.state.status = 1;
                    }
                    // message is set on both outcomes here, unlike ConfirmCallback and
                    // VerifyCallback, which set it only when the reply is not "OK".
                    viewModel.state.message = msgTitle;
                    viewModel.liveState.postValue(viewModel.state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewModel.state.status = 1;
                    viewModel.state.message = e.getMessage();
                    viewModel.liveState.postValue(viewModel.state);
                }
            } else {
                // If the response was unsuccessful
                viewModel.state.status = 2;
                viewModel.state.message = response.raw().message();
                Logger.log(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                viewModel.liveState.postValue(viewModel.state);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            viewModel.state.loading = false;
            // If the request failed
            viewModel.state.status = 2;
            Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
            viewModel.state.message = t.getMessage();
            viewModel.liveState.postValue(viewModel.state);
        }

        public SubmitCallback(MainViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
