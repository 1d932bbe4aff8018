/*
 * Shows one contract document. onCreate binds the title and a transparent WebView and observes the
 * view model's live state. It then posts a loading state and enqueues getContract with
 * DetailCallback, which writes the reply back into the same view model. The observer shows or
 * dismisses loadingDialog on the loading flag, then branches on status. Status 8 fills the title
 * and the page, 1 shows the state's message as a yellow warning, and 2 shows a red connection
 * error. Any other status changes only the dialog.
 */
package com.tortalix.app.views.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import alert.AlertBanner;
import helpers.StatusBannerHelper;
import app.dialog2.RippleProgressDialog;
import app.home.DetailCallback;
import app.home.MainViewModel;
import app.listeners.ToolbarClickListener;
import model.UiState;
import ui.ViewClickGuard;

/**
 * A contract text, opened with its "type" as a string extra ("1" from the side menu). DetailCallback
 * reports status 8 with the contract's "title" and its HTML "detail".
 */
public class ActContract extends AppCompatActivity {
    public ActContract activity;
    public MainViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    /**
     * Kept as fields so the observer can fill them on status 8 after onCreate returns.
     */
    public AppCompatTextView tvTitle;
    public WebView web;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        String type = getIntent().getStringExtra("type");

        loadingDialog = new RippleProgressDialog(this);
        // Scoped to this activity through ViewModelProvider, so the view model outlives a
        // configuration change of this screen.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        activity = this;

        setContentView(R.layout.act_contract);
        tvTitle = findViewById(R.id.tvTitle);
        LinearLayout topLeft = findViewById(R.id.topLeft);
        web = findViewById(R.id.web);
        // Transparent so the layout's background shows behind the loaded HTML.
        web.setBackgroundColor(Color.TRANSPARENT);

        Observer<UiState> observer = new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                if (state.loading) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
                if (state.status == 8) {
                    // The observer casts these values to String, so DetailCallback must store
                    // strings under "title" and "detail". Any other type throws ClassCastException
                    // here.
                    tvTitle.setText((String) state.data.get("title"));
                    // The HTML string is loaded as text/html in UTF-8, with empty base and history
                    // URLs.
                    web.loadDataWithBaseURL("", (String) state.data.get("detail"), "text/html", "UTF-8", "");
                } else if (state.status == 1) {
                    AlertBanner banner = AlertBanner.create(activity);
                    banner.setTitle(getString(R.string.s_warning));
                    // Uses the server's state.message. The status 2 branch always shows a fixed
                    // resource string instead.
                    StatusBannerHelper.showStatus(banner, state.message, R.drawable.status_warning, 4000L);
                    banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                    banner.show();
                } else if (state.status == 2) {
                    AlertBanner banner = AlertBanner.create(activity);
                    banner.setTitle(getString(R.string.s_error));
                    StatusBannerHelper.showStatus(banner, getString(R.string.s_unexpected_connection_error_has_occured), R.drawable.status_error, 4000L);
                    banner.setBackgroundColor(getResources().getColor(R.color.red));
                    banner.show();
                }
            }
        };
        // The observer is tied to this activity's lifecycle through observe(activity, ...).
        viewModel.getLiveState(activity).observe(activity, observer);

        new ViewClickGuard(topLeft);
        topLeft.setOnClickListener(new ToolbarClickListener(this, 9));

        // Status -1 matches no branch in the observer, so this state only shows the loading dialog
        // until DetailCallback reports back.
        UiState state = viewModel.state;
        // The shared viewModel.state object is reused, so any earlier data stays in it; only
        // status and loading change here.
        state.status = -1;
        state.loading = true;
        viewModel.liveState.setValue(state);
        // The access token and the type extra both pass through APP.encrypt. If the extra is
        // missing, type is null and is passed on as is.
        APP.apiClient.service.getContract(APP.encrypt(APP.currentUser.accessToken), APP.encrypt(type),
                APP.encrypt("1"), APP.encrypt("A")).enqueue(new DetailCallback(viewModel));
    }
}
