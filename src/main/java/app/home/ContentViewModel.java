/*
 * Loads two kinds of content into one shared UiState. Each load marks the state as loading, sends
 * an encrypted Retrofit request through APP.apiClient, and on reply decrypts the body, turns its
 * JSON arrays into lists stored in state.data, and posts the same UiState object again. getState
 * must run first, since it creates both state and stateLiveData and the load methods dereference
 * them. Every outcome ends with exactly one further post: status 0, 5 or the caller's value on
 * success, 1 when the JSON does not parse, and 2 when the request fails or the reply is not a 200
 * with a body.
 */
package app.home;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tortalix.app.APP;

import app.model.MenuItem2;
import model.StoryItem;
import model.UiState;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

public final class ContentViewModel extends AndroidViewModel {
    /**
     * Observers always receive the one UiState instance below. Because postValue hands it over
     * later on the main thread, an observer reads the fields as they are when it runs, and several
     * posts in quick succession may arrive as a single update.
     */
    public MutableLiveData<UiState> stateLiveData;
    // status: -1 while loading, 1 on a parse error, 2 on a failed request
    public UiState state;

    /**
     * Creates the state only on the first call, so later calls get the same LiveData with its
     * current data. setValue is used here rather than postValue, so the first call must happen on
     * the main thread.
     */
    public final MutableLiveData<UiState> getState(AppCompatActivity activity) {
        if (stateLiveData == null) {
            APP app = (APP) activity.getApplication();
            state = new UiState();
            stateLiveData = new MutableLiveData<>();
            stateLiveData.setValue(state);
        }
        return stateLiveData;
    }

    /**
     * silent only controls the loading flag and the success status. loadHome(true) posts loading
     * false and ends with status 5, while loadHome(false) posts loading true and ends with status
     * 0. Error statuses are the same either way.
     */
    public final void loadHome(boolean silent) {
        state.status = -1;
        state.loading = !silent;
        stateLiveData.postValue(state);
        // The customer id and the two fixed arguments are each passed through APP.encrypt before
        // sending. APP.currentUser must already be set, or this line throws after the loading
        // state has been posted.
        APP.apiClient.service.getHome(APP.encrypt(APP.currentUser.customerId), APP.encrypt("1"), APP.encrypt("A")).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                state.loading = false;
                // Only a 200 with a non-null body is parsed. Either check failing yields status 2
                // with the text from response.raw().message().
                if (response.raw().code() == 200) {
                    if(response.body() != null){
                        try {
                            // Only JSONException is caught. getJSONArray throws it when a key such
                            // as "part1" is missing or not an array, giving status 1 with the
                            // parser's message.
                            JSONObject jsonObject = new JSONObject(APP.decrypt(response.body()));
                            JSONArray menuRows = jsonObject.getJSONArray("part1");
                            List<MenuItem2> menus = new ArrayList<>();
                            // Each entry is re-parsed from its string form, so an entry that is a
                            // plain string like "abc" rather than a nested array fails with
                            // JSONException, and the whole load becomes status 1.
                            if (menuRows.length() > 0) {
                                for (int i = 0; i < menuRows.length(); i++) {
                                    // Each entry is an array of up to five values. Absent trailing
                                    // fields become "" and extra ones are ignored, so ["a","b"]
                                    // gives MenuItem2("a","b","","","").
                                    JSONArray row = new JSONArray(menuRows.get(i).toString());
                                    MenuItem2 menuItem = new MenuItem2(row.length() > 0 ? row.get(0).toString() : "", row.length() > 1 ? row.get(1).toString() : "", row.length() > 2 ? row.get(2).toString() : "", row.length() > 3 ? row.get(3).toString() : "", row.length() > 4 ? row.get(4).toString() : "");
                                    menus.add(menuItem);
                                }
                            }
                            JSONArray bannerRows = jsonObject.getJSONArray("part2");
                            List<String> banners = new ArrayList<>();
                            if(bannerRows.length() > 0){
                                for (int i = 0; i < bannerRows.length(); i++) {
                                    // Banner entries are taken as they are via toString, so a
                                    // nested array or a number is stored as its JSON text.
                                    String banner = (bannerRows.length() > i ? bannerRows.get(i).toString() : "");
                                    banners.add(banner);
                                }
                            }
                            JSONArray storyRows = jsonObject.getJSONArray("part3");
                            List<StoryItem> stories = new ArrayList<>();
                            if (storyRows.length() > 0) {
                                for (int i = 0; i < storyRows.length(); i++) {
                                    JSONArray row = new JSONArray(storyRows.get(i).toString());
                                    // Story rows use the same padding rule with four fields: ["a"]
                                    // gives StoryItem("a","","","").
                                    StoryItem storyItem = new StoryItem(row.length() > 0 ? row.get(0).toString() : "", row.length() > 1 ? row.get(1).toString() : "", row.length() > 2 ? row.get(2).toString() : "", row.length() > 3 ? row.get(3).toString() : "");
                                    stories.add(storyItem);
                                }
                            }
                            // The lists are put into data only after all three arrays have parsed,
                            // so a JSONException part way through leaves the previous banner,
                            // story and menu entries unchanged.
                            state.data.put("banner", banners);
                            state.data.put("story", stories);
                            state.data.put("menu", menus);
                            state.status = silent ? 5 : 0;
                            state.message = "";
                            stateLiveData.postValue(state);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            state.status = 1;
                            state.message = e.getMessage();
                        }
                    } else {
                        state.status = 2;
                        state.message = response.raw().message();
                        Log.i("OUTPUT", "onResponse: "+response.raw().message());
                    }
                } else {
                    state.status = 2;
                    state.message = response.raw().message();
                    Log.i("OUTPUT", "onResponse: "+response.raw().message());
                }
                stateLiveData.postValue(state);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                state.loading = false;
                state.status = 2;
                Log.i("OUTPUT", "onResponse:"+t.getMessage());
                // t.getMessage() may be null, so the posted message can be null on a network
                // failure.
                state.message = t.getMessage();
                stateLiveData.postValue(state);
            }
        });
    }
    /**
     * Unlike loadHome, this always sets loading to true, and it copies the caller's status value
     * to state.status on success. A loadCategory(4, ...) that succeeds posts status 4, while
     * failures still post 1 or 2.
     */
    public final void loadCategory(int status, String categoryId, String idBranch) {
        state.status = -1;
        state.loading = true;
        stateLiveData.postValue(state);
        APP.apiClient.service.getCategory(APP.encrypt(APP.currentUser.customerId), APP.encrypt(categoryId), APP.encrypt(idBranch), APP.encrypt("1"), APP.encrypt("A")).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                state.loading = false;

                if (response.raw().code() == 200) {
                    if(response.body() != null){
                        try {
                            JSONObject jsonObject = new JSONObject(APP.decrypt(response.body()));
                            // Both "part1" and "part2" must be present as arrays. They become
                            // MenuItem2 lists with the same five-field padding as the home menu,
                            // so a row ["x"] gives MenuItem2("x","","","","").
                            JSONArray categoryRows = jsonObject.getJSONArray("part1");
                            List<MenuItem2> categories = new ArrayList<>();
                            if (categoryRows.length() > 0) {
                                for (int i = 0; i < categoryRows.length(); i++) {
                                    JSONArray row = new JSONArray(categoryRows.get(i).toString());
                                    MenuItem2 menuItem = new MenuItem2(row.length() > 0 ? row.get(0).toString() : "", row.length() > 1 ? row.get(1).toString() : "", row.length() > 2 ? row.get(2).toString() : "", row.length() > 3 ? row.get(3).toString() : "", row.length() > 4 ? row.get(4).toString() : "");
                                    categories.add(menuItem);
                                }
                            }
                            JSONArray productRows = jsonObject.getJSONArray("part2");
                            List<MenuItem2> products = new ArrayList<>();
                            if (productRows.length() > 0) {
                                for (int i = 0; i < productRows.length(); i++) {
                                    JSONArray row = new JSONArray(productRows.get(i).toString());
                                    MenuItem2 menuItem = new MenuItem2(row.length() > 0 ? row.get(0).toString() : "", row.length() > 1 ? row.get(1).toString() : "", row.length() > 2 ? row.get(2).toString() : "", row.length() > 3 ? row.get(3).toString() : "", row.length() > 4 ? row.get(4).toString() : "");
                                    products.add(menuItem);
                                }
                            }
                            // Only "category" and "product" are replaced. Other keys already in
                            // data, such as those written by loadHome, stay in the map.
                            state.data.put("category", categories);
                            state.data.put("product", products);
                            state.status = status;
                            state.message = "";
                            stateLiveData.postValue(state);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            state.status = 1;
                            state.message = e.getMessage();
                        }
                    } else {
                        state.status = 2;
                        state.message = response.raw().message();
                        Log.i("OUTPUT", "onResponse: "+response.raw().message());
                    }
                } else {
                    state.status = 2;
                    state.message = response.raw().message();
                    Log.i("OUTPUT", "onResponse: "+response.raw().message());
                }
                stateLiveData.postValue(state);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                state.loading = false;
                state.status = 2;
                Log.i("OUTPUT", "onResponse:"+t.getMessage());
                state.message = t.getMessage();
                stateLiveData.postValue(state);
            }
        });
    }

    /**
     * The constructor takes an Application, as an AndroidViewModel needs in order to be built by
     * the default AndroidViewModel factory.
     */
    public ContentViewModel(Application application) {
        super(application);
    }

}
