/*
 * Handles a Retrofit reply on behalf of a PromotionViewModel by writing into that model's shared
 * UiState and posting it through its stateLiveData. A 200 reply with a body is passed through
 * APP.decrypt and parsed as a JSON object. Its "part1" string is stored under "code" with status
 * 3. Any other outcome sets status 1 or 2 with a message.
 */
package app.home;

import android.util.Log;

import com.tortalix.app.APP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeLoadCallback implements Callback<String> {
    public final PromotionViewModel viewModel;

    public CodeLoadCallback(PromotionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // loading is cleared before any branch, so the parse error, bad reply and success paths
        // all post with loading false.
        viewModel.state.loading = false;
        if (response.raw().code() == 200) {
            if(response.body() != null){
                try {
                    JSONObject jsonObject = new JSONObject(APP.decrypt(response.body()));
                    // getString throws JSONException when "part1" is absent, which lands in the
                    // catch with status 1 and leaves any earlier "code" entry in data untouched.
                    String code = jsonObject.getString("part1");

                    viewModel.state.data.put("code", code);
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
        // t.getMessage() can be null, so observers must accept a null message on this path.
        viewModel.state.message = t.getMessage();
        viewModel.stateLiveData.postValue(viewModel.state);
    }
}
