package app.home;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tortalix.app.APP;

import java.util.ArrayList;
import java.util.List;

import util.Logger;

import app.model.MenuItem2;
import model.ServerConfig;
import model.UiState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the home screen's UiState. Results from the home load and from the callbacks given this
 * view model all land in the same state object and its data map.
 */
public final class MainViewModel extends AndroidViewModel {
    public MutableLiveData<UiState> liveState;
    public UiState state;

    public MainViewModel(Application application) {
        super(application);
    }

    /**
     * Must be called before loadHome or loadBranch, which use state and liveState without a null
     * check. Later calls return the same instance and ignore the activity.
     */
    public final MutableLiveData<UiState> getLiveState(AppCompatActivity activity) {
        if (this.liveState == null) {
            APP application = (APP) activity.getApplication();
            this.state = new UiState();
            this.liveState = new MutableLiveData<>();
            this.liveState.setValue(this.state);
        }
        return this.liveState;
    }

    public final void loadHome(boolean silent) {
        this.state.status = -1;
        // A silent reload still sets status -1 but leaves loading false.
        this.state.loading = true ^ silent;
        this.liveState.postValue(this.state);

        // Requires a signed-in user, since APP.currentUser is read without a null check.
        // statusText is sent as is, without encryption.
        APP.apiClient.service
                .getHome(
                        APP.encrypt(APP.currentUser.customerId),
                        APP.encrypt(APP.deviceId),
                        APP.statusText,
                        APP.encrypt("1"),
                        APP.encrypt("A")
                ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                MainViewModel.this.state.loading = false;
                if (response.raw().code() == 200) {
                    StringBuilder stringBuilder;
                    if (response.body() != null) {

                        try {
                            JSONObject jSONObject = new JSONObject(APP.decrypt(response.body()));

                            String str = "";

                            // part1 to part9 must all be present with the expected JSON types. Any
                            // mismatch ends in status 1, and none of the data-map keys are
                            // written.
                            JSONArray jSONArray1 = jSONObject.getJSONArray("part1");
                            List<MenuItem2> arrayList = new ArrayList<>();
                            if (jSONArray1.length() > 0) {
                                for (int i1 = 0; i1 < jSONArray1.length(); i1++) {
                                    // Each row is re-parsed from its text and padded with empty
                                    // strings, so row ["a","b"] becomes
                                    // MenuItem2("a","b","","","").
                                    JSONArray line = new JSONArray(jSONArray1.get(i1).toString());
                                    MenuItem2 menuItem = new MenuItem2(
                                            line.length() > 0 ? line.get(0).toString() : str,
                                            line.length() > 1 ? line.get(1).toString() : str,
                                            line.length() > 2 ? line.get(2).toString() : str,
                                            line.length() > 3 ? line.get(3).toString() : str,
                                            line.length() > 4 ? line.get(4).toString() : str
                                    );
                                    arrayList.add(menuItem);
                                }
                            }

                            JSONArray part2_array = jSONObject.getJSONArray("part2");
                            // Only the first element of part2 is used; an empty array yields "".
                            String popUp = part2_array.length() > 0 ? part2_array.get(0).toString() : str;

                            String logout = jSONObject.getString("part3");

                            JSONArray part4_account = jSONObject.getJSONArray("part4");
                            // An empty part4 leaves the current user unchanged. Otherwise the user
                            // is rebuilt from up to 7 columns, keeping the old customerId.
                            if (part4_account.length() > 0) {
                                ServerConfig serverConfig = new ServerConfig(
                                        APP.currentUser.customerId, part4_account.length() > 0 ? part4_account.get(0).toString() : str,
                                        part4_account.length() > 1 ? part4_account.get(1).toString() : str,
                                        part4_account.length() > 2 ? part4_account.get(2).toString() : str,
                                        part4_account.length() > 3 ? part4_account.get(3).toString() : str,
                                        part4_account.length() > 4 ? part4_account.get(4).toString() : str,
                                        part4_account.length() > 5 ? part4_account.get(5).toString() : str,
                                        part4_account.length() > 6 ? part4_account.get(6).toString() : str
                                );
                                // Keep the access token of the current user
                                serverConfig.accessToken = APP.currentUser.accessToken;
                                // The user is replaced and saved before the later parts are
                                // parsed, so a JSON error further down still leaves the new user
                                // in place.
                                APP.currentUser = serverConfig;
                                APP.saveUser(serverConfig);
                            }

                            String website = jSONObject.getString("part5");

                            JSONArray jSONArray2 = jSONObject.getJSONArray("part6");
                            List<MenuItem2> arrayList2 = new ArrayList<>();
                            if (jSONArray2.length() > 0) {
                                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                    JSONArray line = new JSONArray(jSONArray2.get(i2).toString());
                                    MenuItem2 menuItem2 = new MenuItem2(
                                            line.length() > 0 ? line.get(0).toString() : str,
                                            line.length() > 1 ? line.get(1).toString() : str,
                                            line.length() > 2 ? line.get(2).toString() : str,
                                            line.length() > 3 ? line.get(3).toString() : str,
                                            line.length() > 4 ? line.get(4).toString() : str
                                    );
                                    arrayList2.add(menuItem2);
                                }
                            }

                            JSONArray jSONArray3 = jSONObject.getJSONArray("part7");
                            List<String> arrayList3 = new ArrayList<>();
                            if (jSONArray3.length() > 0) {
                                for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                                    // Banner entries are plain values rather than row arrays, so
                                    // each is stored in its string form.
                                    arrayList3.add(jSONArray3.length() > i3 ? jSONArray3.get(i3).toString() : str);
                                }
                            }

                            String str5 = jSONObject.getString("part8");
                            String str6 = jSONObject.getString("part9");

                            // promotion, notification, popUp, logout and website hold Strings.
                            // banner holds a List<String>, and side and menu hold List<MenuItem2>.
                            state.data.put("promotion", str6);
                            state.data.put("notification", str5);
                            state.data.put("banner", arrayList3);
                            state.data.put("side", arrayList2);
                            state.data.put("menu", arrayList);
                            state.data.put("popUp", popUp);
                            state.data.put("logout", logout);
                            state.data.put("website", website);

                            int i;
                            // Status 5 marks a silent refresh and 0 a visible load, so observers
                            // can tell them apart.
                            if (silent) {
                                i = 5;
                            } else {
                                i = 0;
                            }
                            state.status = i;
                            state.message = "";

                            liveState.postValue(state);
                            // Returning skips the shared liveState.postValue call below, so success is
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
                    UiState uiState = MainViewModel.this.state;
                    uiState.status = 2;
                    uiState.message = response.raw().message();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("onResponse: ");
                    Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
                }
                liveState.postValue(state);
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
                liveState.postValue(state);
            }
        });

    }

    /**
     * Requests branches for a country code with every argument encrypted. Requires a signed-in
     * user and an initialized state.
     */
    public final void loadBranch(String countryCode) {
        this.state.status = -1;
        this.state.loading = true;
        this.liveState.postValue(this.state);
        APP.apiClient.service
                .getBranch(
                        APP.encrypt(APP.currentUser.customerId),
                        APP.encrypt(countryCode),
                        APP.encrypt("260"),
                        APP.encrypt("1"),
                        APP.encrypt("A")).enqueue(new PopUpCallback(this));
    }


}
