package app.home;

import android.util.Log;

import com.tortalix.app.APP;

import kd.b_2;
import kd.d_2;
import kd.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a single code from part1 in PromotionViewModel's shared state. Success reports status 3,
 * which observers of that state must keep apart from loadPromotion's 0.
 */
public final class CodeLoadCallback implements d_2<String> {
    public final PromotionViewModel viewModel;

    public CodeLoadCallback(PromotionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void c(b_2<String> call, z<String> response) {
        viewModel.state.loading = false;
        if (response.a.m == 200) {
            if(response.b != null){
                try {
                    JSONObject jsonObject = new JSONObject(APP.decrypt(response.b));
                    // A missing part1 throws JSONException, giving status 1 and leaving any
                    // earlier code in the map.
                    String code = jsonObject.getString("part1");

                    viewModel.state.data.put("code", code);
                    viewModel.state.status = 3;
                    viewModel.state.message = "";
                    viewModel.stateLiveData.j(viewModel.state);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewModel.state.status = 1;
                    viewModel.state.message = e.getMessage();
                }
            } else {
                viewModel.state.status = 2;
                viewModel.state.message = response.a.l;
                Log.i("OUTPUT", "onResponse: "+response.a.l);
            }
        } else {
            viewModel.state.status = 2;
            viewModel.state.message = response.a.l;
            Log.i("OUTPUT", "onResponse: "+response.a.l);
        }
        viewModel.stateLiveData.j(viewModel.state);
    }

    @Override
    public void b(b_2<String> call, Throwable t) {
        viewModel.state.loading = false;
        viewModel.state.status = 2;
        Log.i("OUTPUT", "onResponse:"+t.getMessage());
        viewModel.state.message = t.getMessage();
        viewModel.stateLiveData.j(viewModel.state);
    }
}
