/*
 * Decodes a reply whose "part1" array holds city entries, stores the resulting City list under
 * "city" in the view model's shared UiState and reports status 4. Any non-200 code, empty body,
 * JSON error or transport failure instead sets status 2 or 1 with a message. Every path publishes
 * the same UiState object through liveResult after clearing loading.
 */
package app.remote;

import com.tortalix.app.APP;

import app.model.City;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

public final class CityListCallback implements Callback<String> {
    public final UploadViewModel viewModel;

    public CityListCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        viewModel.uiState.loading = false;
        // Exactly 200 is required; other success codes fall to the status 2 branch.
        if (response.raw().code() == 200) {
            try {
                if (response.body() != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                    JSONArray cityArray = jObj.getJSONArray("part1");
                    List<City> cityList = new ArrayList<>();
                    if (cityArray.length() > 0) {
                        for (int i = 0; i < cityArray.length(); i++) {
                            // An entry that is not a JSON array, or the text of one, raises
                            // JSONException and gives status 1. City takes the second element
                            // first: ["x","y"] becomes City("y","x"), and missing positions become
                            // "".
                            JSONArray ja_a = new JSONArray(cityArray.get(i).toString());
                            cityList.add(new City(ja_a.length() > 1 ? ja_a.get(1).toString() : "", ja_a.length() > 0 ? ja_a.get(0).toString() : ""));
                        }
                    }
                    // Only the "city" key is replaced; other keys already in the shared data map,
                    // such as "data" written by CityDataCallback, are left as they are.
                    viewModel.uiState.data.put("city", cityList);

                    viewModel.uiState.status = 4;
                    viewModel.uiState.message = "";
                } else {
                    viewModel.uiState.status = 2;
                    viewModel.uiState.message = response.raw().message();
                    Logger.info(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                viewModel.uiState.status = 1;
                viewModel.uiState.message = e.getMessage();
            }
        } else {
            viewModel.uiState.status = 2;
            viewModel.uiState.message = response.raw().message();
            Logger.info(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
        }
        viewModel.liveResult.setValue(viewModel.uiState);
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        viewModel.uiState.loading = false;
        viewModel.uiState.status = 2;
        Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
        viewModel.uiState.message = t.getMessage();
        viewModel.liveResult.setValue(viewModel.uiState);
    }
}
