/*
 * Turns the reply to a notification-settings request into NotificationSettingItem rows on the
 * UiState shared with DataViewModel. The decrypted body's "part1" array holds one inner array per
 * setting, read by position as key, value and category. The list is stored under "setting" with
 * status 4. A JSON error anywhere discards the partial list and gives status 1. Non-200, empty or
 * failed calls give status 2.
 */
package app.home;

import com.tortalix.app.APP;

import app.model.NotificationSettingItem;

import util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SettingCallback implements Callback<String> {
        /**
         * Every branch mutates this view model's state and liveState in place. Both are created by
         * DataViewModel.getLiveState, so it must run before this callback fires.
         */
        public final DataViewModel viewModel;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            viewModel.state.loading = false;
            // A 200 reply without a body, or any other code, skips parsing and is reported as
            // status 2 with the reason phrase.
            if (response.raw().code() == 200 && response.body() != null) {
                // If the response was successful
                try {
                    JSONObject data = new JSONObject(APP.decrypt(response.body()));
                    JSONArray settingList = data.getJSONArray("part1");

                    List<NotificationSettingItem> settingItems = new ArrayList<>();
                    if (settingList.length() > 0) {
                        for (int i = 0; i < settingList.length(); i++) {
                            String settingData = settingList.get(i).toString();
                            // Each entry's text is parsed again as an array, so nested arrays and
                            // strings holding array JSON both work. A non-array entry throws
                            // JSONException.
                            JSONArray settingItem = new JSONArray(settingData);

                            // Positions past the end default to empty strings. For example,
                            // ["sound","on"] gives key sound, value on and an empty category, and
                            // [] gives all three empty.
                            String key = "";
                            if (settingItem.length() > 0) {
                                key = settingItem.get(0).toString();
                            }
                            String value = "";
                            if (settingItem.length() > 1) {
                                value = settingItem.get(1).toString();
                            }

                            String category = "";
                            if (settingItem.length() > 2) {
                                category = settingItem.get(2).toString();
                            }

                            NotificationSettingItem item = new NotificationSettingItem(key, value, category);
                            settingItems.add(item);
                        }
                    }

                    // Replaces any earlier "setting" list. An empty part1 array stores an empty
                    // list and still reports status 4.
                    viewModel.state.data.put("setting", settingItems);
                    viewModel.state.status = 4;
                    viewModel.state.message = "";
                    // postValue may be called from any thread and delivers on the main thread,
                    // keeping only the last of several pending posts.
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
            // setValue here must run on the main thread, unlike the postValue calls in onResponse.
            viewModel.liveState.setValue(viewModel.state);
        }

        public SettingCallback(DataViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
