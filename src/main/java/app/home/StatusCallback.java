/*
 * Reports the outcome of one server action into a MainViewModel's shared UiState. The decrypted
 * reply's part1 decides the status, part2 always becomes the message, and the state is then
 * published with postValue. JSON errors give status 1, and HTTP or network failures give status 2,
 * each posted once.
 */
package app.home;

import com.tortalix.app.APP;

import util.Logger;

import model.UiState;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StatusCallback implements Callback<String> {
    public final MainViewModel viewModel;

    public StatusCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.viewModel.state.loading = false;
        // A non-200 code or an empty body skips parsing and reports the HTTP reason phrase.
        if (response.raw().code() == 200) {
            if (response.body() != null) {
                try {
                    JSONObject json = new JSONObject(APP.decrypt(response.body()));
                    // Both keys are read before part1 is checked, so a reply lacking part2 fails
                    // with status 1 even when part1 is "OK".
                    String part1 = json.getString("part1");
                    String part2 = json.getString("part2");
                    // Only the exact text "OK" gives status 4; any other value, such as "ERR",
                    // gives status 1 with the server's part2 text as the message.
                    if (part1.contentEquals("OK")) {
                        this.viewModel.state.status = 4;
                    } else {
                        this.viewModel.state.status = 1;
                    }
                    this.viewModel.state.message = part2;
                    this.viewModel.liveState.postValue(this.viewModel.state);
                    // Returning skips the final liveState.postValue call, so each response is delivered
                    // once.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.viewModel.state.status = 1;
                    this.viewModel.state.message = e.getMessage();
                }
            } else {
                this.viewModel.state.status = 2;
                this.viewModel.state.message = response.raw().message();
                StringBuilder  stringBuilder = new StringBuilder();
                stringBuilder.append("onResponse: ");
                Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
            }
        } else {
            this.viewModel.state.status = 2;
            this.viewModel.state.message = response.raw().message();
            StringBuilder  stringBuilder2 = new StringBuilder();
            stringBuilder2.append("onResponse: ");
            Logger.log(stringBuilder2, response.raw().message(), "OUTPUT");
        }
        this.viewModel.liveState.postValue(this.viewModel.state);
    }

    /**
     * Network failures end with status 2 and the throwable's message.
     */
    @Override
    public void onFailure(Call<String> call, Throwable th) {
        this.viewModel.state.loading = false;
        UiState uiState = this.viewModel.state;
        uiState.status = 2;
        StringBuilder  stringBuilder =new StringBuilder();
        stringBuilder.append("onResponse:");
        Logger.logError(th, stringBuilder, "OUTPUT");
        this.viewModel.state.message = th.getMessage();
        this.viewModel.liveState.postValue(this.viewModel.state);
    }
}
