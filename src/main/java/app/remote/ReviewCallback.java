package app.remote;

import com.tortalix.app.APP;

import kd.b_2;
import kd.d_2;
import kd.z;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

/**
 * Gives status 8 when "part1" is exactly "OK"; any other value, or unparseable JSON, gives status
 * 1. "part2" becomes the message in both the OK and non-OK cases.
 */
public final class ReviewCallback implements d_2<String> {
    public final UploadViewModel viewModel;

    public ReviewCallback(UploadViewModel viewModel) {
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
                        viewModel.uiState.status = 8;
                    } else {
                        viewModel.uiState.status = 1;
                    }
                    viewModel.uiState.message = message;
                } else {
                    // An empty body on a 200 reply is reported as status 2, the same as a non-200
                    // reply.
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
        // loading is cleared on every path before uiState is published.
        viewModel.uiState.loading = false;
        viewModel.uiState.status = 2;
        Logger.error(t, android.support.v4.media.a_2.b("onResponse:"), "OUTPUT");
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.i(viewModel.uiState);
    }
}
