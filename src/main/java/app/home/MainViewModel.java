/*
 * Drives the home screen through one shared UiState. getLiveState lazily creates that state and
 * the LiveData carrying it, loadHome fetches menus, banners, account data and links into it, and
 * loadBranch requests branch data for a country. Each load first posts status -1, then a callback
 * changes the same UiState and posts it again, so getLiveState must run before either load. Both
 * loads read APP.currentUser.customerId, so a signed-in user is required, and loadHome replaces
 * APP.currentUser when the reply carries account fields.
 */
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
import model.User;
import model.UiState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MainViewModel extends AndroidViewModel {
    public MutableLiveData<UiState> liveState;
    public UiState state;

    public MainViewModel(Application application) {
        super(application);
    }

    /**
     * Creates state and liveState only on the first call and returns the same LiveData afterwards,
     * so every observer shares one UiState. The setValue here publishes the empty state at once
     * and must run on the main thread.
     */
    public final MutableLiveData<UiState> getLiveState(AppCompatActivity activity) {
        if (this.liveState == null) {
            this.state = new UiState();
            this.liveState = new MutableLiveData<>();
            this.liveState.setValue(this.state);
        }
        return this.liveState;
    }

    /**
     * silent decides whether a loading indicator is shown and which success status is reported:
     * silent=false gives loading=true and status 0, and silent=true gives loading=false and status
     * 5.
     */
    public final void loadHome(boolean silent) {
        this.state.status = -1;
        // XOR with true negates silent, so loading is simply !silent.
        this.state.loading = true ^ silent;
        this.liveState.postValue(this.state);

        // Every argument is encrypted except APP.statusText, which is sent as it stands;
        // APP.currentUser must be non-null or this line throws NullPointerException.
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
                            JSONObject json = new JSONObject(APP.decrypt(response.body()));

                            String str = "";

                            // A missing or wrongly typed key from part1 to part9 throws
                            // JSONException, so nothing is stored in state and status 1 is
                            // reported. Keys are read in order, so the user update at part4 may
                            // already have happened when a later key fails.
                            JSONArray menuRows = json.getJSONArray("part1");
                            List<MenuItem2> mainMenus = new ArrayList<>();
                            if (menuRows.length() > 0) {
                                for (int i = 0; i < menuRows.length(); i++) {
                                    // Each row is re-parsed from its text and padded with empty
                                    // strings, so row ["a","b"] becomes
                                    // MenuItem2("a","b","","","").
                                    JSONArray line = new JSONArray(menuRows.get(i).toString());
                                    MenuItem2 menuItem = new MenuItem2(
                                            line.length() > 0 ? line.get(0).toString() : str,
                                            line.length() > 1 ? line.get(1).toString() : str,
                                            line.length() > 2 ? line.get(2).toString() : str,
                                            line.length() > 3 ? line.get(3).toString() : str,
                                            line.length() > 4 ? line.get(4).toString() : str
                                    );
                                    mainMenus.add(menuItem);
                                }
                            }

                            JSONArray popUps = json.getJSONArray("part2");
                            // Only the first pop-up entry is kept; an empty part2 array gives the
                            // empty string.
                            String popUp = popUps.length() > 0 ? popUps.get(0).toString() : str;

                            String logout = json.getString("part3");

                            JSONArray account = json.getJSONArray("part4");
                            // An empty part4 array leaves APP.currentUser as it is; otherwise a
                            // new User is built from the current customer id plus up to seven
                            // account columns, padded with empty strings.
                            if (account.length() > 0) {
                                User user = new User(
                                        APP.currentUser.customerId, account.length() > 0 ? account.get(0).toString() : str,
                                        account.length() > 1 ? account.get(1).toString() : str,
                                        account.length() > 2 ? account.get(2).toString() : str,
                                        account.length() > 3 ? account.get(3).toString() : str,
                                        account.length() > 4 ? account.get(4).toString() : str,
                                        account.length() > 5 ? account.get(5).toString() : str,
                                        account.length() > 6 ? account.get(6).toString() : str
                                );
                                // Keep the access token of the current user
                                user.accessToken = APP.currentUser.accessToken;
                                // The global user is replaced and saved before the remaining keys
                                // are parsed.
                                APP.currentUser = user;
                                APP.saveUser(user);
                            }

                            String website = json.getString("part5");

                            JSONArray sideRows = json.getJSONArray("part6");
                            List<MenuItem2> sideMenus = new ArrayList<>();
                            if (sideRows.length() > 0) {
                                for (int i = 0; i < sideRows.length(); i++) {
                                    JSONArray line = new JSONArray(sideRows.get(i).toString());
                                    MenuItem2 menuItem = new MenuItem2(
                                            line.length() > 0 ? line.get(0).toString() : str,
                                            line.length() > 1 ? line.get(1).toString() : str,
                                            line.length() > 2 ? line.get(2).toString() : str,
                                            line.length() > 3 ? line.get(3).toString() : str,
                                            line.length() > 4 ? line.get(4).toString() : str
                                    );
                                    sideMenus.add(menuItem);
                                }
                            }

                            // Banner entries are stored as text in response order; an empty part7
                            // gives an empty list.
                            JSONArray bannerRows = json.getJSONArray("part7");
                            List<String> bannerImages = new ArrayList<>();
                            if (bannerRows.length() > 0) {
                                for (int i = 0; i < bannerRows.length(); i++) {
                                    bannerImages.add(bannerRows.length() > i ? bannerRows.get(i).toString() : str);
                                }
                            }

                            String notification = json.getString("part8");
                            String promotion = json.getString("part9");

                            // promotion, notification, popUp, logout and website hold Strings.
                            // banner holds a List<String>, and side and menu hold List<MenuItem2>.
                            state.data.put("promotion", promotion);
                            state.data.put("notification", notification);
                            state.data.put("banner", bannerImages);
                            state.data.put("side", sideMenus);
                            state.data.put("menu", mainMenus);
                            state.data.put("popUp", popUp);
                            state.data.put("logout", logout);
                            state.data.put("website", website);

                            // For example, loadHome(true) ends with status 5 and loading false,
                            // while loadHome(false) ends with status 0, so observers can tell a
                            // background refresh from a visible load.
                            int loadStatus;
                            if (silent) {
                                loadStatus = 5;
                            } else {
                                loadStatus = 0;
                            }
                            state.status = loadStatus;
                            // Clears any message left by an earlier error.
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
                    // Non-200 codes report status 2 with the HTTP reason phrase; the loading flag
                    // was already cleared above.
                    UiState uiState = MainViewModel.this.state;
                    uiState.status = 2;
                    uiState.message = response.raw().message();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("onResponse: ");
                    Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
                }
                liveState.postValue(state);
            }

            // Network failures also end with status 2 and the throwable's message, and the
            // throwable is passed to Logger.logError.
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
     * Uses the shared state: it posts status -1 with loading on, then sends the customer id, the
     * given country code and the fixed values "260", "1" and "A", each encrypted, and hands the
     * reply to a PopUpCallback built with this view model.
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
