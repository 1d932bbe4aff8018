package app.home;

import android.util.Log;

import com.tortalix.app.APP;

import model.MenuItem;

import java.util.ArrayList;
import java.util.List;

import kd.b_2;
import kd.d_2;
import kd.z;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a size reply into ContentViewModel's shared state. Success reports status 8 whether or
 * not any sizes came back.
 */
public final class SizeLoadCallback implements d_2<String> {
    public final ContentViewModel viewModel;

    public SizeLoadCallback(ContentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void c(b_2<String> call, z<String> response) {
        viewModel.state.loading = false;
        if (response.a.m == 200) {
            if(response.b != null){
                try {
                    JSONObject jsonObject = new JSONObject(APP.decrypt(response.b));
                    JSONArray jsonArray1 = jsonObject.getJSONArray("part1");
                    List<MenuItem> items = new ArrayList<>();
                    if (jsonArray1.length() > 0) {
                        // The first entry holds height and content, the rest are sizes
                        JSONArray jsonArray2 = new JSONArray(jsonArray1.get(0).toString());
                        // A header with fewer than two fields gives "" for the missing height or
                        // content. Both are stored as strings.
                        String height = jsonArray2.length() > 0 ? jsonArray2.get(0).toString() : "";
                        String content = jsonArray2.length() > 1 ? jsonArray2.get(1).toString() : "";

                        // Starts at 1 to skip the header entry, so a part1 of three entries yields
                        // two MenuItems.
                        for (int i = 1; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray3 = new JSONArray(jsonArray1.get(i).toString());
                            MenuItem menuItem = new MenuItem(jsonArray3.length() > 0 ? jsonArray3.get(0).toString() : "", jsonArray3.length() > 1 ? jsonArray3.get(1).toString() : "", jsonArray3.length() > 2 ? jsonArray3.get(2).toString() : "", jsonArray3.length() > 3 ? jsonArray3.get(3).toString() : "", jsonArray3.length() > 4 ? jsonArray3.get(4).toString() : "");
                            items.add(menuItem);
                        }
                        // These keys are written only when part1 has entries. An empty part1 still
                        // ends in status 8 but leaves any size, height and content from an earlier
                        // reply in the map.
                        viewModel.state.data.put("size", items);
                        viewModel.state.data.put("height", height);
                        viewModel.state.data.put("content", content);
                    }

                    viewModel.state.status = 8;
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
