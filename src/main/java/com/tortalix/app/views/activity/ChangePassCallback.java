/*
 * Handles the Retrofit reply to the password-change request made by ActChangePass. Both callbacks
 * first dismiss the activity's loading dialog, then pick a banner. A 200 reply with a body is
 * passed through APP.decrypt and parsed as JSON. A parse error shows its message through
 * showWarning. Any other reply, or a transport failure, is logged and shown through showError.
 */
package com.tortalix.app.views.activity;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import alert.AlertBanner;
import helpers.StatusBannerHelper;

import util.Logger;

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
    /**
     * Supplies the strings, colours and banner host, and its loadingDialog is dismissed first in
     * both callbacks.
     */
    public final ActChangePass activity;

    public ChangePassCallback(ActChangePass activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        activity.loadingDialog.dismiss();
        // Checks the HTTP status of the raw response. A 200 with a null body is handled like any
        // non-200 status.
        if (response.raw().code() == 200 && response.body() != null) {
            try {
                JSONObject data = new JSONObject(APP.decrypt(response.body()));
                // getString throws JSONException if "part1" or "part2" is missing, which ends in
                // the warning banner with the parser's message.
                String result = data.getString("part1");
                String message = data.getString("part2");
                // contentEquals is case-sensitive, so "ok" counts as a failure and shows part2 as
                // a warning.
                if (result.contentEquals("OK")) {
                    AlertBanner banner = AlertBanner.create(activity);
                    banner.setTitle(activity.getString(R.string.s_successful));
                    StatusBannerHelper.showStatus(banner, message, R.drawable.status_success, 4000L);
                    banner.setBackgroundColor(activity.getResources().getColor(R.color.green));
                    // Only the success banner gets this listener, so the screen closes only after
                    // a successful change.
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
            Logger.log(new StringBuilder().append("onResponse: "), response.raw().message(), "OUTPUT");
            showError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.loadingDialog.dismiss();
        Logger.logError(t, new StringBuilder().append("onResponse:"), "OUTPUT");
        showError();
    }

    /**
     * Shared by a non-OK reply and the JSON error path.
     */
    public final void showWarning(String message) {
        AlertBanner banner = AlertBanner.create(activity);
        banner.setTitle(activity.getString(R.string.s_warning));
        StatusBannerHelper.showStatus(banner, message, R.drawable.status_warning, 4000L);
        banner.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
        banner.show();
    }

    /**
     * Shows a fixed connection-error text. The HTTP message or the throwable goes only to the log.
     */
    public final void showError() {
        AlertBanner banner = AlertBanner.create(activity);
        banner.setTitle(activity.getString(R.string.s_error));
        StatusBannerHelper.showStatus(banner, activity.getString(R.string.s_unexpected_connection_error_has_occured), R.drawable.status_error, 4000L);
        banner.setBackgroundColor(activity.getResources().getColor(R.color.red));
        banner.show();
    }
}
