/*
 * Requests the call history and summary for the current customer and turns the decrypted reply
 * into UiState data for observers of liveState. loadCallInfo first publishes a loading state with
 * status -1, then enqueues the request. Its callback clears loading and handles the session token
 * as CallInfoCallback does. On success it stores the call rows under "data" and four summary
 * strings under "callInfos", with status 0. state, liveState and activity are not assigned here,
 * so they must be set before loadCallInfo is called.
 */
package app.home;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tortalix.app.APP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public final class CallInfoViewModel extends AndroidViewModel {
    public MutableLiveData<UiState> liveState;
    public UiState state;
    /**
     * Passed to APP.logout when the server rejects the session token.
     */
    public AppCompatActivity activity;


    public CallInfoViewModel(Application application) {
        super(application);
    }

    /**
     * The loading state goes out through postValue, which may be called from any thread, while the
     * callback below uses setValue, which must run on the main thread.
     */
    public final void loadCallInfo() {
        this.state.status = -1;
        this.state.loading = true;
        this.liveState.postValue(this.state);
        // The timestamp uses the device's default time zone and locale, to the second, and is
        // encrypted like every other argument.
        String DateAsNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // With no signed-in user, the device's androidId is sent in place of a customer id.
        String customer = APP.currentUser != null ? APP.currentUser.customerId : APP.androidId;
        APP.apiClient.service.getCallInfo(APP.encrypt(customer),APP.encrypt(DateAsNow),APP.encrypt("1"),APP.encrypt("A")).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                CallInfoViewModel.this.state.loading = false;
                if (response.raw().code() == 200) {
                    StringBuilder stringBuilder;
                    int i = 0;
                    String str = "";
                    if (response.body() != null) {
                        try {
                            JSONObject json = new JSONObject(APP.decrypt(response.body()));
                            if (APP.currentUser != null) {
                                JSONObject token = json.getJSONObject("token");
                                if (token != null) {
                                    String statusCode = token.getString("status_code");
                                    String accessToken = token.getString("access_token");
                                    if (statusCode == null || statusCode.contentEquals(str) || !statusCode.contentEquals("1")) {
                                        APP.logout(activity);
                                    } else {
                                        APP.currentUser.accessToken = accessToken;
                                        APP.saveUser(APP.currentUser);
                                    }
                                }
                            }
                            List<CallItem> callLists = new ArrayList<>();
                            List<String> callInfo = new ArrayList<>();
                            // All four summary fields are read before the rows, so a reply missing
                            // any of part1 to part5 fails with status 1 and stores nothing.
                            JSONArray callRows = json.getJSONArray("part1");
                            String part2 = json.getString("part2");
                            String part3 = json.getString("part3");
                            String part4 = json.getString("part4");
                            String part5 = json.getString("part5");
                            if (callRows.length() > 0) {
                                for (i = 0; i < callRows.length(); i++) {
                                    String rowText = callRows.get(i).toString();
                                    JSONArray line = new JSONArray(rowText);
                                    String type = line.length() > 0 ? line.get(0).toString() : str;
                                    String date = line.length() > 1 ? line.get(1).toString() : str;
                                    // A row ["t","d",x] gives CallItem("t","d",APP.decrypt(x)),
                                    // and shorter rows are padded with empty strings.
                                    String text = line.length() > 2 ? APP.decrypt(line.get(2).toString()) : str;
                                    String status = line.length() > 3 ? line.get(3).toString() : str;
                                    callLists.add(new CallItem(type, date, text));
                                }
                            }

                            // The summary list keeps the order part2, part3, part4, part5, so
                            // readers index it as positions 0 to 3.
                            callInfo.add(part2);
                            callInfo.add(part3);
                            callInfo.add(part4);
                            callInfo.add(part5);

                            // Success here is status 0, whereas CallInfoCallback reports 3 for its
                            // own success.
                            state.status = 0;
                            state.data.put("data", callLists);
                            state.data.put("callInfos", callInfo);
                            liveState.setValue(state);
                            // Returning skips the shared liveState.setValue call below, so success is
                            // delivered once.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            state.status = 1;
                            state.message = e.getMessage();
                        }
                    } else {
                        state.status = 2;
                        state.message = response.raw().message();
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("onResponse: ");
                        Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
                    }
                } else {
                    state.status = 2;
                    state.message = response.raw().message();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("onResponse: ");
                    Logger.log(stringBuilder2, response.raw().message(), "OUTPUT");
                }
                liveState.setValue(state);
            }

            @Override
            public void onFailure(Call<String> call, Throwable th) {
                state.loading = false;
                UiState uiState = state;
                uiState.status = 2;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onResponse:");
                Logger.logError(th, stringBuilder, "OUTPUT");
                state.message = th.getMessage();
                liveState.setValue(state);
            }

        });
    }

}
