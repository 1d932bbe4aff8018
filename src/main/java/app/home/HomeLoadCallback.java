/*
 * Handles a Retrofit reply for a ContentViewModel, writing into that model's shared UiState and
 * posting it through its stateLiveData, so that model's getState must have run before the call
 * completes. A 200 reply with a body is decrypted and parsed. "part1" rows become MenuItem2
 * entries, while "part2" and "part3" entries are kept as plain strings under "banner" and
 * "bannerSub". Success posts status 3, a JSON error status 1, and any other reply or a transport
 * failure status 2.
 */
package app.home;

import android.util.Log;

import com.tortalix.app.APP;

import app.model.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeLoadCallback implements Callback<String> {
    public final ContentViewModel viewModel;

    public HomeLoadCallback(ContentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        viewModel.state.loading = false;
        if (response.raw().code() == 200) {
            if(response.body() != null){
                try {
                    JSONObject jsonObject = new JSONObject(APP.decrypt(response.body()));
                    JSONArray menuRows = jsonObject.getJSONArray("part1");
                    List<MenuItem2> menus = new ArrayList<>();
                    if (menuRows.length() > 0) {
                        for (int i = 0; i < menuRows.length(); i++) {
                            // Each menu entry is re-parsed as an array and padded to five fields,
                            // so ["a","b"] gives MenuItem2("a","b","","",""). An entry that is not
                            // array text throws JSONException, and the whole reply becomes status
                            // 1.
                            JSONArray row = new JSONArray(menuRows.get(i).toString());
                            MenuItem2 menuItem = new MenuItem2(row.length() > 0 ? row.get(0).toString() : "", row.length() > 1 ? row.get(1).toString() : "", row.length() > 2 ? row.get(2).toString() : "", row.length() > 3 ? row.get(3).toString() : "", row.length() > 4 ? row.get(4).toString() : "");
                            menus.add(menuItem);
                        }
                    }
                    JSONArray bannerRows = jsonObject.getJSONArray("part2");
                    List<String> banners = new ArrayList<>();
                    if(bannerRows.length() > 0){
                        for (int i = 0; i < bannerRows.length(); i++) {
                            String banner = (bannerRows.length() > i ? bannerRows.get(i).toString() : "");
                            banners.add(banner);
                        }
                    }
                    // getJSONArray requires "part3" as well, so a reply carrying only "part1" and
                    // "part2" fails here with status 1 even though the earlier lists parsed.
                    JSONArray subBannerRows = jsonObject.getJSONArray("part3");
                    List<String> bannersSub = new ArrayList<>();
                    if(subBannerRows.length() > 0){
                        for (int i = 0; i < subBannerRows.length(); i++) {
                            String banner = (subBannerRows.length() > i ? subBannerRows.get(i).toString() : "");
                            bannersSub.add(banner);
                        }
                    }
                    // The three puts run only after every array has parsed. The "story" key
                    // written by ContentViewModel.loadHome is left as it was.
                    viewModel.state.data.put("banner", banners);
                    viewModel.state.data.put("bannerSub", bannersSub);
                    viewModel.state.data.put("menu", menus);
                    viewModel.state.status = 3;
                    viewModel.state.message = "";
                    viewModel.stateLiveData.postValue(viewModel.state);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewModel.state.status = 1;
                    viewModel.state.message = e.getMessage();
                }
            } else {
                viewModel.state.status = 2;
                viewModel.state.message = response.raw().message();
                Log.i("OUTPUT", "onResponse: "+response.raw().message());
            }
        } else {
            viewModel.state.status = 2;
            viewModel.state.message = response.raw().message();
            Log.i("OUTPUT", "onResponse: "+response.raw().message());
        }
        viewModel.stateLiveData.postValue(viewModel.state);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        viewModel.state.loading = false;
        viewModel.state.status = 2;
        Log.i("OUTPUT", "onResponse:"+t.getMessage());
        // The message can be null when the Throwable carries none.
        viewModel.state.message = t.getMessage();
        viewModel.stateLiveData.postValue(viewModel.state);
    }
}
