/*
 * Shows a list of branches for the coordinates and title passed in the intent. onCreate finds the
 * three required views by hand and builds the binding, throwing if any view is missing. It then
 * observes the view model's live UI state and starts the branch request. The observer shows or
 * hides the progress dialog from the loading flag. Depending on the status, it fills the
 * RecyclerView or shows a warning or error banner.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import helpers.StatusBannerHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import app.binding.PanelBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BranchAdapter;

import app.dialog2.RippleProgressDialog;

import app.listeners.ToolbarClickListener;

import listeners.ActivityHolder;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import ui.ViewClickGuard;

import model.Branch;
import model.UiState;

import alert.AlertBanner;

import androidx.viewbinding.ViewBindings;

import app.home.BranchCallback;
import app.home.BranchViewModel;

import java.util.ArrayList;
import java.util.List;

public class ActBranch extends AppCompatActivity {
    /**
     * Self reference that the anonymous observer uses as a Context and when building the adapter.
     */
    public ActBranch activity;
    /**
     * Replaced by the list stored under "branch" in the state's data whenever status 8 arrives.
     */
    public List<Branch> branches = new ArrayList<>();
    public BranchViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    public PanelBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // These strings are used only as the toolbar title and as encrypted request parameters
        // below.
        String title = getIntent().getStringExtra("title");
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        loadingDialog = new RippleProgressDialog(this);
        // A provider scoped to this activity returns the same BranchViewModel after a
        // configuration change, which is why liveState is created only while it is still null.
        viewModel = new ViewModelProvider(this).get(BranchViewModel.class);
        activity = this;
        View view = getLayoutInflater().inflate(R.layout.act_branch, null, false);
        // missingId tracks the ID of the view being looked up, so the exception below names the first one
        // missing.
        int missingId = R.id.rv;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
        if (rv != null) {
            missingId = R.id.topLeft;
            LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(view, R.id.topLeft);
            if (topLeft != null) {
                missingId = R.id.tvTitle;
                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (tvTitle != null) {
                    // The binding is built only after all three lookups succeed; otherwise control
                    // falls through to the throw at the end.
                    binding = new PanelBinding((LinearLayout) view, rv, topLeft, tvTitle, 1);
                    setContentView(binding.getRoot());
                    Observer<UiState> observer = new Observer<UiState>() {
                        @Override
                        public final void onChanged(UiState state) {
                            // The loading flag drives the dialog independently of status, so the
                            // initial status of -1 only shows the dialog, because no case matches
                            // it.
                            if (state.loading) {
                                loadingDialog.show();
                            } else {
                                loadingDialog.dismiss();
                            }
                            switch (state.status) {
                                case 8:
                                    // Each status 8 builds a fresh layout manager and adapter.
                                    // callback is assigned on the class itself, so the latest
                                    // assignment applies to all BranchAdapter instances.
                                    branches = (List<Branch>) state.data.get("branch");
                                    binding.rv.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                    binding.rv.setLayoutManager(layoutManager);
                                    BranchAdapter adapter = new BranchAdapter(activity, branches);
                                    BranchAdapter.callback = new ActivityHolder(layoutManager);
                                    binding.rv.setAdapter(adapter);
                                    break;
                                case 1:
                                    // A warning banner shows the state's own message, while status
                                    // 2 ignores state.message and always shows the fixed
                                    // connection error text.
                                    AlertBanner alertBanner = AlertBanner.create(activity);
                                    alertBanner.setTitle(getString(R.string.s_warning));
                                    StatusBannerHelper.showStatus(alertBanner, state.message, R.drawable.status_warning, 4000);
                                    alertBanner.setBackgroundColor(getResources().getColor(R.color.yellow));
                                    alertBanner.show();
                                    break;
                                case 2:
                                    AlertBanner errorBanner = AlertBanner.create(activity);
                                    errorBanner.setTitle(getString(R.string.s_error));
                                    errorBanner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                                    errorBanner.setIcon(R.drawable.status_error);
                                    errorBanner.setDismissible();
                                    errorBanner.setDuration(4000);
                                    errorBanner.setBackgroundColor(getResources().getColor(R.color.red));
                                    errorBanner.show();
                                    break;
                            }
                        }
                    };
                    // After recreation the existing state object is reused, and observe below
                    // delivers its latest value to the new observer right away.
                    if (viewModel.liveState == null) {
                        viewModel.state = new UiState();
                        viewModel.liveState = new MutableLiveData<>();
                        viewModel.liveState.setValue(viewModel.state);
                    }
                    // Observing with the activity as lifecycle owner means the observer is removed
                    // when the activity is destroyed.
                    viewModel.liveState.observe(activity, observer);
                    binding.tvTitle.setText(title);
                    new ViewClickGuard(binding.topLeft);
                    binding.topLeft.setOnClickListener(new ToolbarClickListener(this, 6));
                    viewModel.state.status = -1;
                    viewModel.state.loading = true;
                    // postValue delivers on the main thread later, so the dialog appears after
                    // onCreate returns.
                    viewModel.liveState.postValue(viewModel.state);
                    // The request is enqueued asynchronously with every parameter passed through
                    // APP.encrypt; APP.currentUser must already be set, or reading customerId
                    // throws.
                    APP.apiClient.service.getBranches(APP.encrypt(APP.currentUser.customerId), APP.encrypt(lat), APP.encrypt(lon), APP.encrypt("1"), APP.encrypt("A")).enqueue(new BranchCallback(viewModel));
                    return;
                }
            }
        }
        // getResourceName turns the id into its package:type/name form, so the exception names the
        // first view that was not found.
        String name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static final int NONE = 0;
}
