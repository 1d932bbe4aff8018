/*
 * Parses the reply to a FAQ request into a list of Faq entries on MainViewModel's shared UiState.
 * The decrypted body's "part1" array holds one inner array per entry. Each inner array becomes a
 * Faq built from its second and third positions. The list is stored under "faq" with status 9.
 * JSON errors give status 1 with the exception message, and non-200, empty or failed calls give
 * status 2.
 */
package app.home;

import com.tortalix.app.APP;

import app.model.Faq;

import util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FaqCallback implements Callback<String> {
        /**
         * Every branch mutates this view model's state and liveState in place, so both must
         * already exist when the callback fires.
         */
        public final MainViewModel viewModel;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            viewModel.state.loading = false;
            // Only HTTP 200 with a non-null body is decrypted and parsed. Any other code, or an
            // empty body, is handled in the else branch as status 2.
            if (response.raw().code() == 200 && response.body() != null) {
                try {
                    String decrypted = APP.decrypt(response.body());
                    JSONObject data = new JSONObject(decrypted);
                    JSONArray faqList = data.getJSONArray("part1");
                    List<Faq> faqItems = new ArrayList<>();
                    if (faqList.length() > 0) {
                        for (int i = 0; i < faqList.length(); i++) {
                            // Re-parsing each entry's text accepts either nested arrays or strings
                            // holding array JSON. For example, ["7","How?","Like this"] yields the
                            // title How? and the detail Like this. A two-element entry leaves
                            // detail empty.
                            String dataItem = faqList.get(i).toString();
                            JSONArray items = new JSONArray(dataItem);
                            String id = "";
                            if (items.length() > 0) {
                                id = items.get(0).toString();
                            }

                            String title = "";
                            if (items.length() > 1) {
                                title = items.get(1).toString();
                            }

                            String detail = "";
                            if (items.length() > 2) {
                                detail = items.get(2).toString();
                            }

                            Faq item = new Faq(title, detail);
                            faqItems.add(item);
                        }
                    }

                    // Overwrites any earlier "faq" list. An empty part1 array stores an empty list
                    // and still reports status 9.
                    viewModel.state.data.put("faq", faqItems);
                    viewModel.state.status = 9;
                    viewModel.state.message = "";
                    // postValue delivers on the main thread. Several posts made before delivery
                    // collapse into the last one.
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
            // onFailure publishes with setValue, which must be called on the main thread, whereas
            // onResponse uses postValue.
            viewModel.liveState.setValue(viewModel.state);
        }

        public FaqCallback(MainViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
