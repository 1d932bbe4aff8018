package com.tortalix.app.views.activity;

import android.util.Log;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import alert.AlertBanner;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a password change: part1 "OK" shows part2 in a green banner whose hiding closes the
 * screen (ChangePassFinisher); any other part1 shows part2 as a warning; a failed request shows
 * the connection error.
 */
public final class ChangePassCallback implements Callback<String> {
    public final ActChangePass activity;

    public ChangePassCallback(ActChangePass activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        activity.loadingDialog.dismiss();
        if (response.raw().code() == 200 && response.body() != null) {
            try {
                JSONObject data = new JSONObject(APP.decrypt(response.body()));
                String result = data.getString("part1");
                String message = data.getString("part2");
                if (result.contentEquals("OK")) {
                    AlertBanner banner = AlertBanner.create(activity);
                    banner.setTitle(activity.getString(R.string.s_successful));
                    banner.setMessage(message);
                    banner.setIcon(R.drawable.status_success);
                    banner.setDismissible();
                    banner.setDuration(4000L);
                    banner.setBackgroundColor(activity.getResources().getColor(R.color.green));
                    banner.setOnHideListener(new ChangePassFinisher(this));
                    banner.show();
                } else {
                    showWarning(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showWarning(e.getMessage());
            }
        } else {
            Log.d("OUTPUT", "onResponse: " + response.raw().message());
            showError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.loadingDialog.dismiss();
        Log.e("OUTPUT", "onResponse:", t);
        showError();
    }

    public final void showWarning(String message) {
        AlertBanner banner = AlertBanner.create(activity);
        banner.setTitle(activity.getString(R.string.s_warning));
        banner.setMessage(message);
        banner.setIcon(R.drawable.status_warning);
        banner.setDismissible();
        banner.setDuration(4000L);
        banner.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
        banner.show();
    }

    public final void showError() {
        AlertBanner banner = AlertBanner.create(activity);
        banner.setTitle(activity.getString(R.string.s_error));
        banner.setMessage(activity.getString(R.string.s_unexpected_connection_error_has_occured));
        banner.setIcon(R.drawable.status_error);
        banner.setDismissible();
        banner.setDuration(4000L);
        banner.setBackgroundColor(activity.getResources().getColor(R.color.red));
        banner.show();
    }
}
