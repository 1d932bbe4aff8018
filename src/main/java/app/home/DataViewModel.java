/*
 * Owns one mutable UiState and the LiveData that publishes it, and loads a list of DataItem rows
 * from the API service. getLiveState creates both on its first call. fetchData then marks the
 * state as loading, sends an encrypted request and, in its callback, decrypts the reply and parses
 * it into the state's "data" map. The Confirm, Setting and Verify callbacks write into the same
 * state and liveState fields, so the last writer decides status and message.
 */
package app.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tortalix.app.APP;

import app.model.DataItem;
import model.UiState;

import util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DataViewModel extends AndroidViewModel {

    public DataViewModel(Application application) {
        super(application);
    }

    /**
     * Shared by every callback and mutated in place. It is published by reference, so observers
     * receive this same instance on each update.
     */
    public UiState state;
    public MutableLiveData<UiState> liveState;

    /**
     * Creates the state and its LiveData only on the first call and seeds liveState with it. Later
     * calls return the same LiveData without resetting the state.
     */
    public final MutableLiveData<UiState> getLiveState() {
        if (liveState == null) {
            state = new UiState();
            liveState = new MutableLiveData<UiState>();
            liveState.setValue(state);
        }
        return liveState;
    }

    /**
     * Dereferences state and liveState directly, so getLiveState must have run first or this
     * throws a NullPointerException.
     */
    public final void fetchData() {
        // Status -1 with loading true marks a request in flight. The callback later replaces it
        // with 0 on success, 1 on a JSON error, or 2 on an HTTP or network failure.
        state.status = -1;
        state.loading = true;
        liveState.setValue(state);
        // The access token and the two fixed arguments each pass through APP.encrypt before
        // sending. The reply body is likewise an encrypted string, decoded in onResponse.
        APP.apiClient.service.getData(
                APP.encrypt(APP.currentUser.accessToken),
                APP.encrypt("1"),
                APP.encrypt("A")
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                state.loading = false;
                if (response.raw().code() == 200 && response.body() != null) {
                    try {
                        String decrypted = APP.decrypt(response.body());
                        JSONObject data = new JSONObject(decrypted);
                        JSONArray userList = data.getJSONArray("part1");

                        List<DataItem> items = new ArrayList<>();
                        if (userList.length() > 0) {
                            for (int i = 0; i < userList.length(); i++) {
                                // Each entry is turned into text and parsed again as an array, so
                                // an entry may be a nested array or a string holding array JSON.
                                // Anything else throws JSONException, and the whole reply ends in
                                // status 1 with no partial list stored.
                                String userData = userList.get(i).toString();
                                JSONArray userItem = new JSONArray(userData);

                                // Positions missing at the end of an entry default to empty
                                // strings. For example, the entry ["Ann","555"] yields fullName
                                // Ann, phone 555, and an empty email and category.
                                String fullName = "";
                                if (userItem.length() > 0) {
                                    fullName = userItem.get(0).toString();
                                }

                                String phone = "";
                                if (userItem.length() > 1) {
                                    phone = userItem.get(1).toString();
                                }

                                String email = "";
                                if (userItem.length() > 2) {
                                    email = userItem.get(2).toString();
                                }

                                String category = "";
                                if (userItem.length() > 3) {
                                    category = userItem.get(3).toString();
                                }

                                String block = "";
                                if (userItem.length() > 4) {
                                    block = userItem.get(4).toString();
                                }

                                String agent = "";
                                if (userItem.length() > 5) {
                                    agent = userItem.get(5).toString();
                                }

                                DataItem item = new DataItem(fullName, phone, email, category);
                                items.add(item);
                            }
                        }

                        // Replaces any earlier list under "data". An empty part1 array stores an
                        // empty list and still reports status 0.
                        state.data.put("data", items);
                        state.status = 0;
                        state.message = "";
                        // postValue may be called from any thread and hands the state to the main
                        // thread. If several posts happen before it runs, observers see only the
                        // last one.
                        liveState.postValue(state);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        state.status = 1;
                        state.message = e.getMessage();
                        liveState.postValue(state);
                    }
                } else {
                    // If the response was unsuccessful
                    state.status = 2;
                    state.message = response.raw().message();
                    Logger.log(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                    liveState.postValue(state);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                state.loading = false;
                // If the request failed
                state.status = 2;
                Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
                state.message = t.getMessage();
                // Unlike the postValue calls in onResponse, setValue must be called on the main
                // thread.
                liveState.setValue(state);
            }
        });
    }
}
