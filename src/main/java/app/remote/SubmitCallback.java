package app.remote;

import com.tortalix.app.APP;

import kd.b_2;
import kd.d_2;
import kd.z;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

/**
 * Reports status 10 when "part1" equals "OK" exactly and status 1 otherwise. "part2" is stored as
 * the message either way.
 */
public final class SubmitCallback implements d_2<String> {
    public final UploadViewModel viewModel;

    public SubmitCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(b_2<String> call, z<String> response) {
        viewModel.uiState.loading = false;
        if (response.a.m == 200) {
            try {
                if (response.b != null) {
                    // A body that does not parse, or lacks "part1" or "part2", throws
                    // JSONException and ends as status 1 with the exception's message.
                    JSONObject jObj = new JSONObject(APP.decrypt(response.b));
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
        // A failure reaching this method always ends as status 2, with the Throwable's message,
        // which may be null.
        viewModel.uiState.loading = false;
        viewModel.uiState.status = 2;
        Logger.error(t, android.support.v4.media.a_2.b("onResponse:"), "OUTPUT");
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.i(viewModel.uiState);
    }
}
