package app.remote;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.q_2;

import com.tortalix.app.APP;

import model.AttachmentItem;
import model.UiState;

import java.io.File;
import java.util.List;

import kd.b_2;
import kd.d_2;
import kd.z;

import org.json.JSONException;
import org.json.JSONObject;

import tc.a0_2;
import tc.t_2;
import tc.u_2;
import tc.y_2;

import api.ApiClient;

import ui.Activity2;

import util.Logger;

/**
 * Holds the single uiState shared by every callback in this package. Each callback mutates it in
 * place and republishes it through liveResult.
 */
public final class UploadViewModel extends d0_2 {
    public q_2<UiState> liveResult;
    public UiState uiState;

    /**
     * Must run before upload or any callback, since they all dereference uiState and liveResult.
     * Each call replaces both, so observers of an earlier liveResult stop receiving updates.
     */
    public final q_2<UiState> initState(Activity2 activity) {
        APP app = (APP) activity.getApplication();

        uiState = new UiState();
        liveResult = new q_2<>();
        liveResult.i(uiState);

        return liveResult;
    }

    public final void upload(List<AttachmentItem> attachments) {
        // Status -1 with loading set marks an upload in progress and is published before the
        // request goes out.
        uiState.status = -1;
        uiState.loading = true;
        liveResult.i(uiState);

        u_2.c_2 requestBody;
        // Only the first attachment is sent and any others are ignored. An empty list sends an
        // empty "attachment" part with an empty file name instead of "file".
        if (attachments.size() > 0) {
            File file = new File(attachments.get(0).path);
            y_2 fileBody = new y_2(file, t_2.f.b("*/*"));
            requestBody = u_2.c_2.a("file", file.getName(), fileBody);
        } else {
            a0_2 empty = a0_2.c(t_2.f.b("text/plain"), "");
            requestBody = u_2.c_2.a("attachment", "", empty);
        }

        ApiClient apiService = APP.apiClient;
        b_2<String> call = apiService.service.uploadFile(APP.encrypt(APP.currentUser.id), APP.encrypt("1"), APP.encrypt("A"), requestBody);
        call.K(new d_2<String>() {
            @Override
            public final void c(b_2<String> call, z<String> response) {
                uiState.loading = false;
                if (response.a.m == 200) {
                    try {
                        if (response.b != null) {
                            JSONObject jObj = new JSONObject(APP.decrypt(response.b));
                            String result = jObj.getString("part1");
                            String message = jObj.getString("part2");
                            String filename = jObj.getString("part3");
                            if (result.contentEquals("OK")) {
                                // The "part3" file name is stored under "image". A non-OK reply
                                // leaves any earlier "image" entry in place.
                                uiState.status = 9;
                                uiState.message = message;
                                uiState.data.put("image", filename);
                            } else {
                                uiState.status = 1;
                                uiState.message = message;
                            }
                        } else {
                            uiState.status = 2;
                            uiState.message = response.a.l;
                            Logger.info(new StringBuilder().append("onResponse: "), response.a.l, "OUTPUT");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uiState.status = 1;
                        uiState.message = e.getMessage();
                    }
                } else {
                    uiState.status = 2;
                    uiState.message = response.a.l;
                    Logger.info(new StringBuilder().append("onResponse: "), response.a.l, "OUTPUT");
                }
                liveResult.j(uiState);
            }

            @Override
            public final void b(b_2<String> call, Throwable t) {
                uiState.loading = false;
                uiState.status = 2;
                Logger.error(t, android.support.v4.media.a_2.b("onResponse:"), "OUTPUT");
                uiState.message = t.getMessage();
                liveResult.j(uiState);
            }
        });
    }
}
