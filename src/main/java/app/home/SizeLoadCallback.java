/*
 * Handles a Retrofit reply for a ContentViewModel, writing into its shared UiState and posting it
 * through stateLiveData, so that model's getState must have run first. The decrypted "part1" array
 * is read as one header entry followed by item rows. The header supplies "height" and "content",
 * and the remaining rows become MenuItem2 items under "size". Success posts status 8, a JSON error
 * 1, and any other reply or a transport failure 2.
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

public final class SizeLoadCallback implements Callback<String> {
    public final ContentViewModel viewModel;

    public SizeLoadCallback(ContentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        viewModel.state.loading = false;
        if (response.raw().code() == 200) {
            if(response.body() != null){
                try {
                    JSONObject jsonObject = new JSONObject(APP.decrypt(response.body()));
                    JSONArray rows = jsonObject.getJSONArray("part1");
                    List<MenuItem2> items = new ArrayList<>();
                    // With an empty "part1" nothing is put, yet status 8 is still posted, so
                    // observers see whatever "size", "height" and "content" were already in data.
                    if (rows.length() > 0) {
                        // The first entry holds height and content, the rest are sizes
                        JSONArray header = new JSONArray(rows.get(0).toString());
                        String height = header.length() > 0 ? header.get(0).toString() : "";
                        String content = header.length() > 1 ? header.get(1).toString() : "";

                        // The loop starts at 1 to skip the header. Rows [["h","c"],["S","1"]] give
                        // height "h", content "c" and one item MenuItem2("S","1","","",""), and a
                        // header-only reply stores an empty size list.
                        for (int i = 1; i < rows.length(); i++) {
                            JSONArray row = new JSONArray(rows.get(i).toString());
                            MenuItem2 menuItem = new MenuItem2(row.length() > 0 ? row.get(0).toString() : "", row.length() > 1 ? row.get(1).toString() : "", row.length() > 2 ? row.get(2).toString() : "", row.length() > 3 ? row.get(3).toString() : "", row.length() > 4 ? row.get(4).toString() : "");
                            items.add(menuItem);
                        }
                        viewModel.state.data.put("size", items);
                        viewModel.state.data.put("height", height);
                        viewModel.state.data.put("content", content);
                    }

                    viewModel.state.status = 8;
                    viewModel.state.message = "";
                    viewModel.stateLiveData.postValue(viewModel.state);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Because the puts sit after all parsing, a JSONException in any row leaves
                    // the earlier "size", "height" and "content" entries in place.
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
        // A transport failure may carry no message, leaving message null.
        viewModel.state.message = t.getMessage();
        viewModel.stateLiveData.postValue(viewModel.state);
    }
}
