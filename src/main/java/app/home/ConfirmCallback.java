/*
 * Turns the reply to a confirm request into an outcome on the UiState shared with DataViewModel. A
 * 200 reply with a body is decrypted and read as JSON. Observers tell the result apart by status:
 * 3 for an "OK" reply, 1 for any other reply or a JSON error, and 2 for a non-200 or empty reply
 * or a failed call.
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
 * Handles a confirm reply for DataViewModel and publishes through liveState.setValue.
 */
public final class ConfirmCallback implements Callback<String> {
        /**
         * Every branch mutates this view model's state and liveState in place. Both are null until
         * DataViewModel.getLiveState has run, so it must be called before this callback fires.
         */
        public final DataViewModel viewModel;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            viewModel.state.loading = false;
            // Only HTTP 200 with a non-null body is parsed. Any other code such as 404, or a 200
            // with no body, goes to the status 2 branch with the HTTP reason phrase as the
            // message.
            if (response.raw().code() == 200 && response.body() != null) {
                // If the response was successful
                try {
                    JSONObject data = new JSONObject(APP.decrypt(response.body()));
                    // Both keys are required; a missing one makes getString throw, which is
                    // reported as status 1 with the exception text.
                    String msgBody = data.getString("part1");
                    String msgTitle = data.getString("part2");
                    // The match is exact and case-sensitive, so "ok" or "OK " take the else
                    // branch. On "OK" only status changes, and message keeps whatever value the
                    // state held before this reply.
                    if (msgBody.contentEquals("OK")) {
                        viewModel.state.status = 3;
                    } else {
                        viewModel.state.status = 1;
                        viewModel.state.message = msgTitle;
                    }
                    viewModel.liveState.setValue(viewModel.state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewModel.state.status = 1;
                    viewModel.state.message = e.getMessage();
                    viewModel.liveState.setValue(viewModel.state);
                }
            } else {
                // If the response was unsuccessful
                viewModel.state.status = 2;
                viewModel.state.message = response.raw().message();
                Logger.log(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                viewModel.liveState.setValue(viewModel.state);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            viewModel.state.loading = false;
            // If the request failed
            viewModel.state.status = 2;
            Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
            viewModel.state.message = t.getMessage();
            viewModel.liveState.setValue(viewModel.state);
        }

        public ConfirmCallback(DataViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
