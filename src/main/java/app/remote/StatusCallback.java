package app.remote;

import com.tortalix.app.APP;

import kd.b_2;
import kd.d_2;
import kd.z;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

/**
 * Gives status 3 only when "part1" is exactly "OK", case-sensitive; any other value gives status
 * 1. The server's "part2" message is kept in both cases.
 */
public final class StatusCallback implements d_2<String> {
    public final UploadViewModel viewModel;

    public StatusCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(b_2<String> call, z<String> response) {
        viewModel.uiState.loading = false;
        if (response.a.m == 200) {
            try {
                if (response.b != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.b));
                    String result = jObj.getString("part1");
                    String message = jObj.getString("part2");
                    if (result.contentEquals("OK")) {
                        viewModel.uiState.status = 3;
                    } else {
                        viewModel.uiState.status = 1;
                    }
                    viewModel.uiState.message = message;
                } else {
                    // A 200 reply with no body is treated like a non-200 one: status 2 with
                    // response.a.l as the message.
                    viewModel.uiState.status = 2;
                    viewModel.uiState.message = response.a.l;
                    Logger.info(new StringBuilder().append("onResponse: "), response.a.l, "OUTPUT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                viewModel.uiState.status = 1;
                viewModel.uiState.message = e.getMessage();
            }
        } else {
            viewModel.uiState.status = 2;
            viewModel.uiState.message = response.a.l;
            Logger.info(new StringBuilder().append("onResponse: "), response.a.l, "OUTPUT");
        }
        viewModel.liveResult.i(viewModel.uiState);
    }

    @Override
    public final void b(b_2<String> call, Throwable t) {
        // The Throwable's message may be null, and is stored as it is.
        viewModel.uiState.loading = false;
        viewModel.uiState.status = 2;
        Logger.error(t, android.support.v4.media.a_2.b("onResponse:"), "OUTPUT");
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.i(viewModel.uiState);
    }
}
