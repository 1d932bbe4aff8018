/*
 * Reads the reply to a pop-up request into MainViewModel's shared UiState. The decrypted JSON
 * supplies a list of strings from "part3" and a single string from "part2". Both are stored, under
 * "infos" and "popUp", with status 7. JSON errors give status 1, and non-200, empty or failed
 * calls give status 2. Every branch publishes with postValue.
 */
package app.home;

import com.tortalix.app.APP;

import util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PopUpCallback implements Callback<String> {
        /**
         * The state and liveState of this view model are written by every branch and must already
         * exist when the callback runs.
         */
        public final MainViewModel viewModel;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            viewModel.state.loading = false;
            if (response.raw().code() == 200 && response.body() != null) {
                // If the response was successful
                try {
                    JSONObject data = new JSONObject(APP.decrypt(response.body()));
                    List<String> pageItems = new ArrayList<>();
                    // "part3" must be present and be an array. Each element is kept in its string
                    // form, so numbers or nested objects become their JSON text.
                    JSONArray pageList = data.getJSONArray("part3");
                    if (pageList.length() > 0) {
                        for (int i = 0; i < pageList.length(); i++) {
                            pageItems.add(pageList.get(i).toString());
                        }
                    }

                    String popUp = "";
                    // Only the first element of "part2" is kept, and an empty array leaves popUp
                    // as an empty string. A missing key throws, which yields status 1 even though
                    // part3 was already read.
                    JSONArray popUpItem = data.getJSONArray("part2");
                    if (popUpItem.length() > 0) {
                        popUp = popUpItem.get(0).toString();
                    }

                    // Both "infos" and "popUp" are overwritten on every successful parse, so
                    // values from an earlier reply do not carry over.
                    viewModel.state.status = 7;
                    viewModel.state.data.put("infos", pageItems);
                    viewModel.state.data.put("popUp", popUp);
                    viewModel.state.message = "";
                    viewModel.liveState.postValue(viewModel.state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewModel.state.status = 1;
                    viewModel.state.message = e.getMessage();
                    viewModel.liveState.postValue(viewModel.state);
                }
            } else {
                // If the response was unsuccessful
                viewModel.state.status = 2;
                viewModel.state.message = response.raw().message();
                Logger.log(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
                viewModel.liveState.postValue(viewModel.state);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            viewModel.state.loading = false;
            // If the request failed
            viewModel.state.status = 2;
            Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
            viewModel.state.message = t.getMessage();
            viewModel.liveState.postValue(viewModel.state);
        }

        public PopUpCallback(MainViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
