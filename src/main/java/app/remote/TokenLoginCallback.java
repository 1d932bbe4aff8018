/*
 * Completes a token-checked login. On an "OK" reply it builds a User from the server's "part3"
 * name plus fields taken from the selection string given at construction, attaches the returned
 * token, and stores the user and the "part4" code in the view model's shared UiState with status
 * 6. Other outcomes set status 1 or 2 with a message, and every path republishes the same UiState.
 */
package app.remote;

import com.tortalix.app.APP;

import model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

public final class TokenLoginCallback implements Callback<String> {
    /**
     * Split only when an "OK" reply arrives; a null value throws NullPointerException there, which
     * the JSONException handler does not catch.
     */
    public final String selection;
    public final UploadViewModel viewModel;

    public TokenLoginCallback(UploadViewModel viewModel, String selection) {
        this.viewModel = viewModel;
        this.selection = selection;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        viewModel.uiState.loading = false;
        if (response.raw().code() == 200) {
            try {
                if (response.body() != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                    // All five keys are read before the result check, so a refusal that lacks
                    // "token" or "part4" ends as status 1 with the JSONException message instead
                    // of the server's text.
                    String token = jObj.getString("token");
                    String result = jObj.getString("part1");
                    String message = jObj.getString("part2");
                    String name = jObj.getString("part3");
                    String code = jObj.getString("part4");

                    if (result.contentEquals("OK")) {
                        // selection holds the user fields joined by "[#]"
                        String[] dd = selection.split("\\[#\\]");

                        // String.split drops trailing empty pieces, so "a[#]b[#]c" gives
                        // User(name, "a", "b", "c", "", "", "", "") while "a[#]b[#]" yields only
                        // two pieces and leaves the third slot ""; a fourth piece, when present,
                        // goes to the sixth argument.
                        User user = new User(name, dd.length > 0 ? dd[0] : "", dd.length > 1 ? dd[1] : "", dd.length > 2 ? dd[2] : "", "", dd.length > 3 ? dd[3] : "", "", "");
                        user.accessToken = token;
                        viewModel.uiState.data.put("user", user);
                        viewModel.uiState.data.put("code", code);
                        // Success does not touch the message, so it keeps the value from an
                        // earlier call.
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
