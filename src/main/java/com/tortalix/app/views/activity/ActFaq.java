/*
 * Shows the frequently asked questions in a RecyclerView. onCreate binds the title and the list
 * and observes the view model's live state. It then posts a loading state and enqueues getFaq with
 * FaqCallback, which reports back through the same view model. The observer shows or dismisses
 * loadingDialog on the loading flag. On status 9 it swaps in a new adapter over the delivered
 * list. Status 1 and 2 show a warning or a connection-error banner.
 */
package com.tortalix.app.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import alert.AlertBanner;
import helpers.StatusBannerHelper;
import app.dialog2.RippleProgressDialog;
import app.home.FaqCallback;
import app.home.MainViewModel;
import app.listeners.SwitchClickListener;
import app.model.Faq;
import model.UiState;
import ui.ViewClickGuard;
import app.ui.adapter.FaqAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Frequently asked questions, opened from the side menu with the menu title as "title". The list
 * comes from FaqCallback as status 9; a tap on a question shows its answer.
 */
public class ActFaq extends AppCompatActivity {
    public ActFaq activity;
    public MainViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    public FaqAdapter adapter;
    /**
     * Starts as an empty list and is replaced outright by the list delivered with status 9.
     */
    public List<Faq> faqs = new ArrayList<>();
    public RecyclerView rv;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        String title = getIntent().getStringExtra("title");

        loadingDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        activity = this;

        setContentView(R.layout.act_faq);
        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        LinearLayout topLeft = findViewById(R.id.topLeft);
        rv = findViewById(R.id.rv);

        Observer<UiState> observer = new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                if (state.loading) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
                if (state.status == 9) {
                    // Unchecked cast. FaqCallback must store a List<Faq> under "faq". Only a
                    // non-List value fails here; a wrong element type fails later, when the
                    // adapter reads an item.
                    faqs = (List<Faq>) state.data.get("faq");
                    // Each status 9 state builds a new adapter instead of updating the old one, so
                    // a repeated reply rebuilds the whole list.
                    adapter = new FaqAdapter(faqs);
                    rv.setAdapter(adapter);
                } else if (state.status == 1) {
                    AlertBanner banner = AlertBanner.create(activity);
                    banner.setTitle(getString(R.string.s_warning));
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
        viewModel.getLiveState(activity).observe(activity, observer);

        tvTitle.setText(title);
        new ViewClickGuard(topLeft);
        topLeft.setOnClickListener(new SwitchClickListener(this, 6));
        // Set before the request, so the adapter added on status 9 has a layout manager to lay out
        // its items.
        rv.setLayoutManager(new LinearLayoutManager(activity));

        // Status -1 matches no branch in the observer, so this state only shows the loading dialog
        // until FaqCallback reports back.
        UiState state = viewModel.state;
        // Reuses the shared state object; earlier data stays in it until FaqCallback overwrites
        // it.
        state.status = -1;
        state.loading = true;
        viewModel.liveState.setValue(state);
        // The access token and the fixed "1" and "A" all go through APP.encrypt.
        APP.apiClient.service.getFaq(APP.encrypt(APP.currentUser.accessToken), APP.encrypt("1"), APP.encrypt("A"))
                .enqueue(new FaqCallback(viewModel));
    }
}
