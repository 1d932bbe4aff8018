/*
 * Handles one call-information response for a CallInfoViewModel. It clears loading, checks the
 * HTTP code and body, parses the decrypted JSON, refreshes or ends the user's session from the
 * "token" block, then stores the call list or an error in the shared UiState. Results go out
 * through setValue, which LiveData allows only on the main thread, so this callback must be
 * delivered there. Success leaves status 3; errors use 1 for JSON or server-reported failures and
 * 2 for HTTP or network failures.
 */
package app.home;

import com.tortalix.app.APP;

import java.util.ArrayList;
import java.util.List;

import util.Logger;

import model.CallItem;
import model.UiState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallInfoCallback implements Callback<String> {
    /**
     * Supplies state, liveState and the activity that APP.logout receives when the token is
     * rejected.
     */
    public final CallInfoViewModel viewModel;

    public CallInfoCallback(CallInfoViewModel callInfoViewModel) {
        this.viewModel = callInfoViewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.viewModel.state.loading = false;
        if (response.raw().code() == 200) {
            if (response.body() != null) {
                try {
                    JSONObject json = new JSONObject(APP.decrypt(response.body()));
                    // The token block is required only when a user is signed in; then a missing
                    // "token" object or a missing field throws JSONException and ends in status 1.
                    if (APP.currentUser != null) {
                        JSONObject token = json.getJSONObject("token");
                        if (token != null) {
                            String statusCode = token.getString("status_code");
                            String accessToken = token.getString("access_token");
                            // Any status_code other than exactly "1" logs the user out, yet
                            // parsing continues, so the call list is still stored and published.
                            if (statusCode == null || statusCode.contentEquals("") || !statusCode.contentEquals("1")) {
                                APP.logout(this.viewModel.activity);
                            } else {
                                // A status_code of "1" stores the new access token on the current
                                // user and persists it.
                                APP.currentUser.accessToken = accessToken;
                                APP.saveUser(APP.currentUser);
                            }
                        }
                    }
                    List<CallItem> calls = new ArrayList();
                    String part1 = json.getString("part1");
                    if (part1.contentEquals("OK")) {
                        JSONArray callRows = json.getJSONArray("part2");
                        // Set before the loop, so if a later row fails to parse, the catch
                        // overwrites it with status 1 and the partial list is never stored.
                        this.viewModel.state.status = 3;
                        if (callRows.length() > 0) {
                            for (int i  = 0; i < callRows.length(); i++) {
                                String rowText = callRows.get(i).toString();
                                JSONArray line = new JSONArray(rowText);
                                String type = line.length() > 0 ? line.get(0).toString() : "";
                                String date = line.length() > 1 ? line.get(1).toString() : "";
                                // Only column 2 is decrypted on its own, and shorter rows are
                                // padded, so row ["t","d"] yields CallItem("t","d","").
                                String text = line.length() > 2 ? APP.decrypt(line.get(2).toString()) : "";
                                String status = line.length() > 3 ? line.get(3).toString() : "";
                                calls.add(new CallItem(type, date, text));
                            }
                        }
                        this.viewModel.state.data.put("data",calls);
                    }
                    else {
                        // A non-OK result is status 1 with the server's message, as a JSON error
                        // is. Here part2 is read as a string, not as an array.
                        String part2 = json.getString("part2");
                        this.viewModel.state.status = 1;
                        this.viewModel.state.message = part2;
                    }
                    // Publishes both the OK and non-OK outcomes and returns, so the setValue at
                    // the end runs only for the error branches.
                    this.viewModel.liveState.setValue(this.viewModel.state);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.viewModel.state.status = 1;
                    this.viewModel.state.message = e.getMessage();
                }
            } else {
                this.viewModel.state.status = 2;
                this.viewModel.state.message = response.raw().message();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onResponse: ");
                Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
            }
        } else {
            this.viewModel.state.status = 2;
            this.viewModel.state.message = response.raw().message();
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("onResponse: ");
            Logger.log(stringBuilder2, response.raw().message(), "OUTPUT");
        }
        this.viewModel.liveState.setValue(this.viewModel.state);
    }

    @Override
    public void onFailure(Call<String> call, Throwable th) {
        this.viewModel.state.loading = false;
        UiState uiState = this.viewModel.state;
        uiState.status = 2;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onResponse:");
        Logger.logError(th, stringBuilder, "OUTPUT");
        this.viewModel.state.message = th.getMessage();
        this.viewModel.liveState.setValue(this.viewModel.state);
    }
}
