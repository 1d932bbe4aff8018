/*
 * Applies the reply to a detail request to the UiState shared with MainViewModel. JSON errors give
 * status 1 with the exception message. Non-200, empty or failed calls give status 2 with the
 * reason phrase or exception message.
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
 * Reads a detail reply into "title" and "detail", publishing through liveState.setValue.
 */
public final class DetailCallback implements Callback<String> {
        /**
         * Its state and liveState are mutated in place by every branch and must already exist when
         * the callback fires.
         */
        public final MainViewModel viewModel;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            viewModel.state.loading = false;
            // Only a 200 reply with a non-null body reaches the JSON parsing; every other response
            // is reported as status 2.
            if (response.raw().code() == 200 && response.body() != null) {
                // If the response was successful
                try {
                    JSONObject data = new JSONObject(APP.decrypt(response.body()));
                    // Both "part2" and "part1" are required. If either is missing, getString
                    // throws, which yields status 1 even when the other key is present.
                    String msgTitle = data.getString("part2");
                    String msgBody = data.getString("part1");
                    // When part2 is empty, status, title and detail keep their previous values.
                    // The state is still republished with loading false, so observers see the
                    // request end without a new outcome.
                    if (!msgTitle.contentEquals("")) {
                        viewModel.state.status = 8;
                        viewModel.state.data.put("title", msgTitle);
                        viewModel.state.data.put("detail", msgBody);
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

        public DetailCallback(MainViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
