/*
 * Handles one Retrofit reply for a MainViewModel. It turns two row lists in the decrypted JSON
 * into City lists and publishes them through the view model's shared UiState with postValue. Every
 * path clears loading first. Success stores both lists and returns after one post, while JSON
 * errors give status 1 and HTTP or network failures give status 2, each posted once at the end of
 * its path.
 */
package app.home;

import com.tortalix.app.APP;

import java.util.ArrayList;
import java.util.List;

import util.Logger;

import app.model.City;
import model.UiState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parses menu and branch options into MainViewModel's state under "menu" and "branch", reporting
 * status 3 on success. Readers of "branch" here get City values, not BranchItem.
 */
public final class MenuCallback implements Callback<String> {
    /**
     * Its state and liveState must already exist, as getLiveState creates them, because every path
     * dereferences them.
     */
    public final MainViewModel viewModel;
    public MenuCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    /**
     * Network failures and other errors before a response end here with status 2 and the
     * throwable's message.
     */
    @Override
    public void onFailure(Call<String> call, Throwable th) {
        this.viewModel.state.loading = false;
        UiState uiState = this.viewModel.state;
        uiState.status = 2;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onResponse:");
        Logger.logError(th, stringBuilder, "OUTPUT");
        this.viewModel.state.message = th.getMessage();
        this.viewModel.liveState.postValue(this.viewModel.state);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.viewModel.state.loading = false;
        // Only an exact 200 with a body is parsed; any other code, or a missing body, reports the
        // HTTP reason phrase with status 2.
        if (response.raw().code() == 200) {
            if (response.body() != null) {
                try {
                    // A missing part1 or part2 array, or a row that is not array text, throws
                    // JSONException, so neither list is stored and the earlier "menu" and "branch"
                    // entries stay as they were.
                    JSONObject json = new JSONObject(APP.decrypt(response.body()));
                    JSONArray menuRows = json.getJSONArray("part1");
                    List<City> menus = new ArrayList();
                    if (menuRows.length() > 0) {
                        for (int i = 0; i < menuRows.length() ; i++) {
                            JSONArray row = new JSONArray(menuRows.get(i).toString());

                            // A one-column menu row ["x"] gives City("x","").
                            City option = new City(
                                    row.length() > 0 ? row.get(0).toString() : "",
                                    row.length() > 1 ? row.get(1).toString() :  ""
                            );
                            menus.add(option);
                        }
                    }

                    JSONArray branchRows = json.getJSONArray("part2");
                    List<City> branches = new ArrayList();
                    if (branchRows.length() > 0) {
                        for (int i = 0; i < branchRows.length(); i++) {
                            // Row ["a","b"] gives City("b","a"), and a one-column row ["a"]
                            // gives City("","a").
                            JSONArray row = new JSONArray(branchRows.get(i).toString());

                            // Branch rows hold their columns in reverse order
                            City option = new City(
                                    row.length() > 1 ? row.get(1).toString() : "",
                                    row.length() > 0 ? row.get(0).toString() : ""
                            );
                            branches.add(option);
                        }
                    }

                    // Both keys are overwritten together, and only after both lists parse; empty
                    // arrays store empty lists.
                    this.viewModel.state.data.put("menu", menus);
                    this.viewModel.state.data.put("branch", branches);

                    UiState uiState = this.viewModel.state;
                    uiState.status = 3;
                    // The message is cleared so an earlier error does not linger.
                    uiState.message = "";
                    this.viewModel.liveState.postValue(this.viewModel.state);

                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.viewModel.state.status = 1;
                    this.viewModel.state.message = e.getMessage();
                }
            } else {
                this.viewModel.state.status = 2;
                this.viewModel.state.message = response.raw().message();
                StringBuilder  stringBuilder = new StringBuilder();
                stringBuilder.append("onResponse: ");
                Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
            }
        } else {
            this.viewModel.state.status = 2;
            this.viewModel.state.message = response.raw().message();
            StringBuilder  stringBuilder2 = new StringBuilder();
            stringBuilder2.append("onResponse: ");
            Logger.log(stringBuilder2, response.raw().message(), "OUTPUT");
        }
        this.viewModel.liveState.postValue(this.viewModel.state);
    }
}
