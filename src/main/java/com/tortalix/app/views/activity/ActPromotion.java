/*
 * Shows a list of promotions and reacts to request results held in the UiState LiveData of
 * PromotionViewModel. onCreate inflates the layout, checks that each required view exists, builds
 * the binding, and registers an observer that toggles the progress dialog and branches on the
 * state's status code. Loads are requested from onCreate, from onResume and by swipe-to-refresh,
 * and every result reaches the screen only through that observer. The static adapter listener set
 * on status 0 is cleared again in onDestroy.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import helpers.StatusBannerHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortalix.app.R;

import activitybinding.PromotionBinding;

import app.ui.adapter.PromotionAdapter;

import app.dialog2.PromotionCodeDialog;
import app.dialog2.RippleProgressDialog;

import ui.ViewClickGuard;

import alert.AlertBanner;

import app.home.PromotionViewModel;

import androidx.viewbinding.ViewBindings;

import listeners.ActivityHolder;

import model.Promotion;
import model.UiState;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotion screen - shows the list of promotions.
 */
public class ActPromotion extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_CODE = 0;
    public PromotionBinding binding;
    /**
     * Replaced by the list stored under "promotion" each time a status 0 state arrives, and that
     * same list is handed to the new adapter.
     */
    public List<Promotion> promotions = new ArrayList<>();
    public RippleProgressDialog loadingDialog;
    /**
     * Set to this in onCreate before the observer is registered, and then used as the context for
     * the layout manager, the adapter and the code dialog.
     */
    public ActPromotion activity;
    /**
     * Passed to PromotionCodeDialog together with the returned code on status 3, and it stays null
     * until something assigns it.
     */
    public Promotion selectedPromotion;
    public PromotionViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the launching intent has no "title" extra.
        String title = getIntent().getStringExtra("title");
        getWindow().setStatusBarColor(getColor(R.color.white));
        // The light status bar flag draws dark icons so they stay visible on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        loadingDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(PromotionViewModel.class);
        activity = this;
        // The layout is inflated without a parent, so setContentView supplies the root's layout
        // params later.
        View root = getLayoutInflater().inflate(R.layout.act_promotion, null, false);
        // id always holds the view about to be looked up, so the exception at the end names the
        // first one missing; if the swipe layout is absent, for example, id is R.id.swipe when the
        // throw runs.
        int id = R.id.rv;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv);
        if (rv != null) {
            id = R.id.swipe;
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.swipe);
            if (swipe != null) {
                id = R.id.topLeft;
                LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.topLeft);
                if (topLeft != null) {
                    id = R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                    if (tvTitle != null) {
                        // Reached only after all four child views are found.
                        binding = new PromotionBinding((LinearLayout) root, rv, swipe, topLeft, tvTitle);
                        setContentView(root);

                        Observer<UiState> stateObserver = state -> {
                            // The refresh spinner is cleared only once loading has ended, so it
                            // stays visible while a load is still in progress.
                            if (state.loading) loadingDialog.show();
                            else {
                                loadingDialog.dismiss();
                                binding.swipe.setRefreshing(false);
                            }
                            // Status 0 delivers the list, 1 shows a server warning, 2 shows a
                            // connection error and 3 delivers a promotion code; any other value
                            // only updates the dialog.
                            switch (state.status) {
                                case 0:
                                    // Each status 0 state builds a fresh layout manager and
                                    // adapter instead of updating the existing ones.
                                    promotions = (List<Promotion>) state.data.get("promotion");
                                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                                    binding.rv.setLayoutManager(manager);
                                    PromotionAdapter adapter = new PromotionAdapter(activity, promotions);
                                    // itemListener is static and shared by every PromotionAdapter,
                                    // so the screen that handled status 0 most recently is the one
                                    // that receives item events.
                                    PromotionAdapter.itemListener = new ActivityHolder(this);
                                    binding.rv.setAdapter(adapter);
                                    break;
                                case 1: {
                                    AlertBanner alert = AlertBanner.create(this);
                                    alert.setTitle(getString(R.string.s_warning));
                                    // Unlike status 2, the warning text comes from state.message
                                    // rather than from a fixed string resource.
                                    StatusBannerHelper.showStatus(alert, state.message, R.drawable.status_warning, 4000L);
                                    alert.setBackgroundColor(getResources().getColor(R.color.yellow));
                                    alert.show();
                                    break;
                                }
                                case 2: {
                                    AlertBanner alert = AlertBanner.create(this);
                                    alert.setTitle(getString(R.string.s_error));
                                    alert.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                                    alert.setIcon(R.drawable.status_error);
                                    alert.setDismissible();
                                    alert.setDuration(4000L);
                                    alert.setBackgroundColor(getResources().getColor(R.color.red));
                                    alert.show();
                                    break;
                                }
                                case 3:
                                    // The code is read from the state's data map under "code" and
                                    // is paired with whichever promotion is selected at that
                                    // moment.
                                    String code = (String) state.data.get("code");
                                    new PromotionCodeDialog(activity, selectedPromotion, code);
                                    break;
                            }
                        };

                        // Create the state holder on first use, then observe it.
                        // ViewModelProvider returns the same PromotionViewModel across
                        // configuration changes, so this branch runs only on first creation and
                        // later activities reuse the existing state.
                        if (viewModel.stateLiveData == null) {
                            viewModel.state = new UiState();
                            (viewModel.stateLiveData = new MutableLiveData<>()).setValue(viewModel.state);
                        }
                        // The observer is tied to this activity's lifecycle, so it gets updates
                        // only while the activity is started and is removed when it is destroyed.
                        viewModel.stateLiveData.observe(activity, stateObserver);

                        binding.tvTitle.setText(title);
                        // The guard is attached to topLeft before its click listener is set.
                        new ViewClickGuard(binding.topLeft);
                        binding.topLeft.setOnClickListener(v -> onBackPressed());
                        binding.swipe.setOnRefreshListener(this);
                        // onResume runs right after onCreate and calls loadPromotion(true), so a
                        // first launch starts two loads, this one with false.
                        viewModel.loadPromotion(false);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null, and the message names the id
        // recorded for it.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onRefresh() {
        // The swipe spinner is hidden at once, because the observer shows the loading dialog for
        // this load instead.
        binding.swipe.setRefreshing(false);
        // Passes true, like onResume, whereas onCreate passes false.
        viewModel.loadPromotion(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is reloaded each time the screen
        // becomes visible again.
        viewModel.loadPromotion(true);
    }

    @Override
    public final void onDestroy() {
        // The shared static listener would otherwise keep this finished screen reachable.
        PromotionAdapter.itemListener = null;
        super.onDestroy();
    }
}
