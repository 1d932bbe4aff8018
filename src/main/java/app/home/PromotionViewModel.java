/*
 * Loads Promotion objects for the current customer into a UiState that observers read through
 * stateLiveData. loadPromotion first posts status -1, sends an encrypted request via
 * APP.apiClient, and in the reply decrypts the body and turns each "part1" entry into a Promotion
 * stored under "promotion". The callback ends in exactly one more post: status 0 on success, 1 on
 * a JSON error, and 2 on a non-200 reply, an empty body or a transport failure.
 */
package app.home;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tortalix.app.APP;

import model.Promotion;
import model.UiState;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromotionViewModel extends AndroidViewModel {

    /**
     * This class never assigns stateLiveData or state, so both must be set before loadPromotion is
     * called, or its first line throws NullPointerException.
     */
    public MutableLiveData<UiState> stateLiveData;
    // status: -1 while loading, 1 on a parse error, 2 on a failed request
    public UiState state;



    /**
     * silent only decides whether the first post shows loading. Unlike ContentViewModel.loadHome,
     * success is status 0 in both cases.
     */
    public final void loadPromotion(boolean silent) {
        state.status = -1;
        state.loading = !silent;
        stateLiveData.postValue(state);
        APP.apiClient.service.getPromotion(APP.encrypt(APP.currentUser.customerId), APP.encrypt("1"), APP.encrypt("A")).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                state.loading = false;
                if (response.raw().code() == 200) {
                    if(response.body() != null){
                        try {
                            JSONObject jsonObject = new JSONObject(APP.decrypt(response.body()));
                            JSONArray promotionRows = jsonObject.getJSONArray("part1");
                            List<Promotion> promotions = new ArrayList<>();
                            if (promotionRows.length() > 0) {
                                for (int i = 0; i < promotionRows.length(); i++) {
                                    // Entries are re-parsed as arrays and padded to four fields,
                                    // so ["t","u"] gives Promotion("t","u","",""). A non-array
                                    // entry raises JSONException and status 1.
                                    JSONArray row = new JSONArray(promotionRows.get(i).toString());
                                    Promotion promotion = new Promotion(row.length() > 0 ? row.get(0).toString() : "", row.length() > 1 ? row.get(1).toString() : "", row.length() > 2 ? row.get(2).toString() : "", row.length() > 3 ? row.get(3).toString() : "");
                                    promotions.add(promotion);
                                }
                            }

                            // The list replaces the previous "promotion" entry only once parsing
                            // has succeeded. On failure the old list stays in data.
                            state.data.put("promotion", promotions);
                            state.status = 0;
                            state.message = "";
                            stateLiveData.postValue(state);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            state.status = 1;
                            state.message = e.getMessage();
                        }
                    } else {
                        state.status = 2;
                        state.message = response.raw().message();
                        Log.i("OUTPUT", "onResponse: "+response.raw().message());
                    }
                } else {
                    state.status = 2;
                    state.message = response.raw().message();
                    Log.i("OUTPUT", "onResponse: "+response.raw().message());
                }
                stateLiveData.postValue(state);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                state.loading = false;
                state.status = 2;
                Log.i("OUTPUT", "onResponse:"+t.getMessage());
                // A transport failure may carry no message, in which case null is posted as the
                // message.
                state.message = t.getMessage();
                stateLiveData.postValue(state);
            }
        });
    }

    public PromotionViewModel(Application application) {
        super(application);
    }

}
