/*
 * Acts as the Retrofit callback for one branch-list request, writing its outcome into the UiState
 * held by the given BranchViewModel and publishing that same object through liveState with
 * postValue. Each path clears the loading flag first. Because one UiState instance is changed and
 * posted again, observers read its fields as they stand when they run, not a snapshot.
 */
package app.home;

import com.tortalix.app.APP;

import java.util.ArrayList;

import util.Logger;

import model.Branch;
import model.UiState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the encrypted branch-list response into Branch rows under the "branch" key of the
 * shared UiState. Status is 8 on success, 1 on a JSON error and 2 on an HTTP or network failure.
 */
public final class BranchCallback implements Callback<String> {
    /**
     * Its state and liveState must be assigned before a response arrives, since every path
     * dereferences them.
     */
    public final BranchViewModel viewModel;

    public BranchCallback(BranchViewModel branchViewModel) {
        this.viewModel = branchViewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.viewModel.state.loading = false;
        // Only an exact 200 counts; any other code takes the error branch with the HTTP reason
        // phrase as the message.
        if (response.raw().code() == 200) {
            if (response.body() != null) {
                try {
                    // A decrypted body that is not a JSON object, or that lacks a "part1" array,
                    // throws JSONException and ends in status 1.
                    JSONArray rows = new JSONObject(APP.decrypt(response.body())).getJSONArray("part1");
                    ArrayList branches = new ArrayList();
                    String str = "";
                    if (rows.length() > 0) {
                        for (int i = 0; i < rows.length(); i++) {
                            // Each element is turned into text and parsed again as an array, so
                            // one malformed row fails the whole list rather than being skipped.
                            JSONArray row = new JSONArray(rows.get(i).toString());
                            // Columns 0 and 6 are read but not used
                            String unused = row.length() > 0 ? row.get(0).toString() : str;
                            // Short rows are padded with empty strings rather than rejected. For
                            // example, row ["a","b","c"] gives Branch("b","c","","","","").
                            String name = row.length() > 1 ? row.get(1).toString() : str;
                            String address = row.length() > 2 ? row.get(2).toString() : str;
                            String phone = row.length() > 3 ? row.get(3).toString() : str;
                            String lat = row.length() > 4 ? row.get(4).toString() : str;
                            String lng = row.length() > 5 ? row.get(5).toString() : str;
                            unused = row.length() > 6 ? row.get(6).toString() : str;
                            String distance = row.length() > 7 ? row.get(7).toString() : str;
                            // Branch takes columns 1 to 5 and column 7, skipping 6.
                            branches.add(new Branch(name, address, phone, lat, lng, distance));
                        }
                    }
                    // Replaces any earlier "branch" entry; an empty "part1" stores an empty list
                    // and still reports success.
                    this.viewModel.state.data.put("branch", branches);
                    UiState uiState = this.viewModel.state;
                    uiState.status = 8;
                    // str is still empty here, so success clears any earlier error message.
                    uiState.message = str;
                    this.viewModel.liveState.postValue(this.viewModel.state);
                    // Returning skips the shared liveState.postValue call at the end, so each response is
                    // delivered once.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    UiState uiState = this.viewModel.state;
                    uiState.status = 1;
                    uiState.message = e.getMessage();
                }
            } else {
                // A 200 with no body is treated like an HTTP failure.
                UiState uiState = this.viewModel.state;
                uiState.status = 2;
                uiState.message = response.raw().message();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onResponse: ");
                Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
            }
        } else {
            UiState uiState = this.viewModel.state;
            uiState.status = 2;
            uiState.message = response.raw().message();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onResponse: ");
            Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
        }
        // Reached only by the error branches, which publish their status 1 or 2.
        this.viewModel.liveState.postValue(this.viewModel.state);
    }

    /**
     * Network errors and failures before a response take status 2, like a non-200 code, with the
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
}
