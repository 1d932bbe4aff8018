/*
 * Turns a decrypted server reply into two lists, plain strings from "part1" and City objects from
 * "part2", and stores them in the view model's shared UiState under "data" and "city" with status
 * 0. A missing body, a non-200 code, a JSON error or a transport failure sets status 2 or 1 with a
 * message instead. Every path clears loading and publishes the same UiState object through
 * liveResult.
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

public final class CityDataCallback implements Callback<String> {
    /**
     * The callback keeps the view model rather than its UiState, so it writes into whatever
     * uiState the view model holds when the reply arrives.
     */
    public final UploadViewModel viewModel;

    public CityDataCallback(UploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        viewModel.uiState.loading = false;
        // Only exactly 200 counts as success; any other code, including other 2xx codes, takes the
        // status 2 branch with the HTTP reason phrase as the message.
        if (response.raw().code() == 200) {
            try {
                if (response.body() != null) {
                    JSONObject jObj = new JSONObject(APP.decrypt(response.body()));
                    JSONArray dataArray = jObj.getJSONArray("part1");
                    JSONArray cityArray = jObj.getJSONArray("part2");

                    List<String> dataList = new ArrayList<>();
                    List<City> cityList = new ArrayList<>();

                    if (dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            // Each element is stored as its string form, so a nested object or
                            // array becomes its JSON text.
                            dataList.add(dataArray.get(i).toString());
                        }
                    }
                    if (cityArray.length() > 0) {
                        for (int i = 0; i < cityArray.length(); i++) {
                            // Each city entry must be a JSON array or a string holding array text;
                            // anything else throws JSONException and ends in status 1. City gets
                            // the positions swapped: ["x","y"] gives City("y","x"), and a
                            // one-element ["x"] gives City("", "x").
                            JSONArray ja_a = new JSONArray(cityArray.get(i).toString());
                            cityList.add(new City(ja_a.length() > 1 ? ja_a.get(1).toString() : "", ja_a.length() > 0 ? ja_a.get(0).toString() : ""));
                        }
                    }

                    // Both lists are stored only after both loops finish, so a parse error leaves
                    // the "data" and "city" entries untouched; empty arrays still store empty
                    // lists.
                    viewModel.uiState.data.put("data", dataList);
                    viewModel.uiState.data.put("city", cityList);

                    viewModel.uiState.status = 0;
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
