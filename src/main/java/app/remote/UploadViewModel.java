/*
 * Holds one mutable UiState and the MutableLiveData that publishes it, and sends a file upload
 * whose reply updates that state. initState must run first because it creates both objects. upload
 * and the callback classes in this package all write into the uiState field and republish it
 * through liveResult, so observers always receive one UiState instance whose status, message,
 * loading flag and data map are changed in place.
 */
package app.remote;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tortalix.app.APP;

import model.AttachmentItem;
import model.UiState;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.ServiceHolder;

import androidx.appcompat.app.AppCompatActivity;

import util.Logger;

public final class UploadViewModel extends ViewModel {
    /**
     * Both fields stay null until initState runs, so calling upload or receiving a callback reply
     * before then throws NullPointerException.
     */
    public MutableLiveData<UiState> liveResult;
    public UiState uiState;

    /**
     * Each call replaces the state with a fresh UiState, dropping data stored by earlier replies.
     * Pending callbacks still reach the new object because they read the field only when their
     * reply arrives.
     */
    public final MutableLiveData<UiState> initState(AppCompatActivity activity) {
        APP app = (APP) activity.getApplication();

        uiState = new UiState();
        liveResult = new MutableLiveData<>();
        liveResult.setValue(uiState);

        return liveResult;
    }

    public final void upload(List<AttachmentItem> attachments) {
        // Observers see status -1 with loading true before the request goes out; enqueue returns
        // at once and the result arrives later through the callback below.
        uiState.status = -1;
        uiState.loading = true;
        liveResult.setValue(uiState);

        MultipartBody.Part requestBody;
        // Only the first attachment is sent. With an empty list, a part named "attachment" with no
        // file name and an empty text body is sent instead, and a null list throws.
        if (attachments.size() > 0) {
            File file = new File(attachments.get(0).path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
            requestBody = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        } else {
            RequestBody empty = RequestBody.create(MediaType.parse("text/plain"), "");
            requestBody = MultipartBody.Part.createFormData("attachment", "", empty);
        }

        ServiceHolder apiService = APP.apiClient;
        // Each form value passes through APP.encrypt, and APP.currentUser must already be set or
        // reading customerId throws.
        Call<String> call = apiService.service.uploadFile(APP.encrypt(APP.currentUser.customerId), APP.encrypt("1"), APP.encrypt("A"), requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public final void onResponse(Call<String> call, Response<String> response) {
                uiState.loading = false;
                if (response.raw().code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                            String result = jObj.getString("part1");
                            String message = jObj.getString("part2");
                            // "part3" is read before the result check, so a refusal without it
                            // ends as status 1 with the JSONException message.
                            String filename = jObj.getString("part3");
                            if (result.contentEquals("OK")) {
                                uiState.status = 9;
                                uiState.message = message;
                                uiState.data.put("image", filename);
                            } else {
                                uiState.status = 1;
                                uiState.message = message;
                            }
                        } else {
                            uiState.status = 2;
                            uiState.message = response.raw().message();
                            Logger.info(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uiState.status = 1;
                        uiState.message = e.getMessage();
                    }
                } else {
                    uiState.status = 2;
                    uiState.message = response.raw().message();
                    Logger.info(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                }
                // postValue may be called from any thread and hands the value to the main thread
                // later; if several posts happen before then, only the last is delivered.
                liveResult.postValue(uiState);
            }

            @Override
            public final void onFailure(Call<String> call, Throwable t) {
                uiState.loading = false;
                uiState.status = 2;
                Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
                uiState.message = t.getMessage();
                liveResult.postValue(uiState);
            }
        });
    }
}
