/*
 * Turns the reply to a verify request into an outcome on the UiState shared with DataViewModel. A
 * decrypted "part1" of exactly "OK" gives status 5; any other value gives status 1 with "part2" as
 * the message. JSON errors give status 1, and non-200, empty or failed calls give status 2. Every
 * branch publishes with setValue.
 */
package app.home;

import com.tortalix.app.APP;

import util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VerifyCallback implements Callback<String> {
        /**
         * Every branch mutates this view model's state and liveState in place, so
         * DataViewModel.getLiveState must have run first.
         */
        public final DataViewModel viewModel;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            viewModel.state.loading = false;
            if (response.raw().code() == 200 && response.body() != null) {
                // If the response was successful
                try {
                    JSONObject data = new JSONObject(APP.decrypt(response.body()));
                    String msgBody = data.getString("part1");
                    String msgTitle = data.getString("part2");
                    // On "OK" only status changes, so message keeps whatever the state held from
                    // an earlier request.
                    if (msgBody.contentEquals("OK")) {
                        viewModel.state.status = 5;
                    } else {
                        viewModel.state.status = 1;
                        viewModel.state.message = msgTitle;
                    }
                    // setValue must be called on the main thread and notifies observers at once
                    // with the same state instance.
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
                // The HTTP reason phrase becomes the message, for example "Not Found" for a 404
                // reply.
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

        public VerifyCallback(DataViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
