/*
 * Handles the reply to a login request by decrypting the body and parsing it as JSON. Its "part1"
 * result decides between building a User that carries the returned access token and reporting the
 * server's refusal. The outcome goes into the view model's shared UiState, and the same object is
 * published through liveResult on every path, including empty bodies, non-200 codes, JSON errors
 * and transport failures, each of which clears loading first.
 */
package app.remote;

import com.tortalix.app.APP;

import model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

/**
 * On an "OK" reply stores a User under "user" and the "part4" value under "code", then
 * reports status 6. Otherwise it reports status 1 with the server's message.
 */
public final class LoginCallback implements Callback<String> {
    public final UploadViewModel viewModel;

    public LoginCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        viewModel.uiState.loading = false;
        if (response.raw().code() == 200) {
            try {
                if (response.body() != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                    // "part1" and "part2" are read before the result check, so a reply missing
                    // either gives status 1 with the JSONException message rather than the
                    // server's text.
                    String result = jObj.getString("part1");
                    String message = jObj.getString("part2");

                    if (result.contentEquals("OK")) {
                        // These keys are read only on an "OK" reply, so a refusal need not carry
                        // them.
                        String code = jObj.getString("part4");
                        String token = jObj.getString("token");

                        JSONArray dataArray = jObj.getJSONArray("part3");

                        // The first eight "part3" elements fill the User constructor in order, and
                        // any missing position becomes "": a three-element array leaves the last
                        // five fields empty, while elements past the eighth are ignored.
                        User user = new User(dataArray.length() > 0 ? dataArray.get(0).toString() : "", dataArray.length() > 1 ? dataArray.get(1).toString() : "", dataArray.length() > 2 ? dataArray.get(2).toString() : "", dataArray.length() > 3 ? dataArray.get(3).toString() : "", dataArray.length() > 4 ? dataArray.get(4).toString() : "", dataArray.length() > 5 ? dataArray.get(5).toString() : "", dataArray.length() > 6 ? dataArray.get(6).toString() : "", dataArray.length() > 7 ? dataArray.get(7).toString() : "");
                        user.accessToken = token;
                        viewModel.uiState.data.put("user", user);
                        viewModel.uiState.data.put("code", code);
                        // The message is not set on success, so it keeps whatever an earlier call
                        // left in the shared UiState.
                        viewModel.uiState.status = 6;
                    } else {
                        viewModel.uiState.status = 1;
                        viewModel.uiState.message = message;
                    }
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
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.setValue(viewModel.uiState);
    }
}
