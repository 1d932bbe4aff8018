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
 * Parses a home reply into ContentViewModel's shared state. It never sets status -1 itself, and it
 * needs state and stateLiveData to exist already, so getState must have been called.
 */
public final class HomeLoadCallback implements d_2<String> {
    public final ContentViewModel viewModel;

    public HomeLoadCallback(ContentViewModel viewModel) {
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
                    List<MenuItem> menus = new ArrayList<>();
                    if (jsonArray1.length() > 0) {
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray2 = new JSONArray(jsonArray1.get(i).toString());
                            // Missing trailing fields become "" and anything past the fifth is
                            // ignored.
                            MenuItem menuItem = new MenuItem(jsonArray2.length() > 0 ? jsonArray2.get(0).toString() : "", jsonArray2.length() > 1 ? jsonArray2.get(1).toString() : "", jsonArray2.length() > 2 ? jsonArray2.get(2).toString() : "", jsonArray2.length() > 3 ? jsonArray2.get(3).toString() : "", jsonArray2.length() > 4 ? jsonArray2.get(4).toString() : "");
                            menus.add(menuItem);
                        }
                    }
                    JSONArray jsonArray3 = jsonObject.getJSONArray("part2");
                    List<String> banners = new ArrayList<>();
                    if(jsonArray3.length() > 0){
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            String banner = (jsonArray3.length() > i ? jsonArray3.get(i).toString() : "");
                            banners.add(banner);
                        }
                    }
                    // Unlike loadHome, part3 here is a flat list of strings stored as bannerSub
                    // rather than story entries. Any "story" list already in the map is left as it
                    // was.
                    JSONArray jsonArray4 = jsonObject.getJSONArray("part3");
                    List<String> bannersSub = new ArrayList<>();
                    if(jsonArray4.length() > 0){
                        for (int i = 0; i < jsonArray4.length(); i++) {
                            String banner = (jsonArray4.length() > i ? jsonArray4.get(i).toString() : "");
                            bannersSub.add(banner);
                        }
                    }
                    // Stored only after all three arrays have parsed. Success reports status 3,
                    // distinct from loadHome's 0 and 5.
                    viewModel.state.data.put("banner", banners);
                    viewModel.state.data.put("bannerSub", bannersSub);
                    viewModel.state.data.put("menu", menus);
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
