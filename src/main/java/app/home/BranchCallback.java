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
    public final BranchViewModel viewModel;

    public BranchCallback(BranchViewModel branchViewModel) {
        this.viewModel = branchViewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Loading is cleared first so that every exit path, including the error ones, leaves it
        // false.
        this.viewModel.state.loading = false;
        if (response.raw().code() == 200) {
            if (response.body() != null) {
                try {
                    // The body is decrypted before parsing. "part1" must be an array of rows, or
                    // the JSONException ends in status 1 with nothing stored.
                    JSONArray jSONArray = new JSONObject(APP.decrypt(response.body())).getJSONArray("part1");
                    ArrayList arrayList = new ArrayList();
                    String str = "";
                    if (jSONArray.length() > 0) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            // Each row is re-parsed from its text form, so a nested array and an
                            // array serialized as a string both work.
                            JSONArray jSONArray2 = new JSONArray(jSONArray.get(i).toString());
                            // Columns 0 and 6 are read but not used
                            String obj = jSONArray2.length() > 0 ? jSONArray2.get(0).toString() : str;
                            // Short rows are padded with empty strings rather than rejected. For
                            // example, row ["a","b","c"] gives Branch("b","c","","","","").
                            String obj2 = jSONArray2.length() > 1 ? jSONArray2.get(1).toString() : str;
                            String obj3 = jSONArray2.length() > 2 ? jSONArray2.get(2).toString() : str;
                            String obj4 = jSONArray2.length() > 3 ? jSONArray2.get(3).toString() : str;
                            String obj5 = jSONArray2.length() > 4 ? jSONArray2.get(4).toString() : str;
                            String obj6 = jSONArray2.length() > 5 ? jSONArray2.get(5).toString() : str;
                            obj = jSONArray2.length() > 6 ? jSONArray2.get(6).toString() : str;
                            String obj7 = jSONArray2.length() > 7 ? jSONArray2.get(7).toString() : str;
                            // Branch takes columns 1 to 5 and column 7, skipping 6.
                            arrayList.add(new Branch(obj2, obj3, obj4, obj5, obj6, obj7));
                        }
                    }
                    // An empty "part1" still stores an empty list and reports success.
                    this.viewModel.state.data.put("branch", arrayList);
                    UiState uiState = this.viewModel.state;
                    uiState.status = 8;
                    uiState.message = str;
                    this.viewModel.liveState.postValue(this.viewModel.state);
                    // Returning skips the shared liveState.postValue call at the end, so each response is
                    // delivered once.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    UiState uiState2 = this.viewModel.state;
                    uiState2.status = 1;
                    uiState2.message = e.getMessage();
                }
            } else {
                // A 200 response with no body is reported like an HTTP error, with status 2 and
                // the HTTP message.
                UiState uiState3 = this.viewModel.state;
                uiState3.status = 2;
                uiState3.message = response.raw().message();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onResponse: ");
                Logger.log(stringBuilder, response.raw().message(), "OUTPUT");
            }
        } else {
            UiState uiState4 = this.viewModel.state;
            uiState4.status = 2;
            uiState4.message = response.raw().message();
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("onResponse: ");
            Logger.log(stringBuilder2, response.raw().message(), "OUTPUT");
        }
        this.viewModel.liveState.postValue(this.viewModel.state);
    }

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
