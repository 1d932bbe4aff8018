/*
 * Shows a list of notifications that DataViewModel supplies. onCreate first builds a state
 * observer, then inflates the layout and checks each required view in turn. Only when all of them
 * are found does it set the content view, attach an empty NotificationAdapter, start observing and
 * call fetchData. From then on the observer drives everything: it opens or closes the progress
 * dialog on each state, swaps the adapter's items on status 0, asks for another fetch on status 3,
 * and shows a yellow warning or red error banner on status 1 or 2. A missing view ends onCreate
 * with a NullPointerException that names it.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.R;

import helpers.StatusBannerHelper;

import app.dialog2.RippleProgressDialog;
import app.home.DataViewModel;
import app.listeners.ActionClickListener;
import app.listeners.ToolbarClickListener;
import app.ui.adapter.NotificationAdapter;

import ui.ViewClickGuard;

import bindings.PromotionBinding;


import app.model.DataItem;
import model.UiState;

import alert.AlertBanner;

import androidx.viewbinding.ViewBindings;

import listeners.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public class ActNotification extends AppCompatActivity {
    public static final int PLACEHOLDER = 0;
    public PromotionBinding binding;
    public NotificationAdapter mAdapter;
    public ActNotification mActivity;
    public DataViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    /**
     * Holds the list from the latest status 0 state; the adapter is given a copy of it, not this
     * list.
     */
    public List<DataItem> rows = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is white, and the light-status-bar flag asks for dark icons so they stay
        // visible on it.
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        loadingDialog = new RippleProgressDialog(this);
        // ViewModelProvider scoped to this activity returns the same DataViewModel across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        mActivity = this;


        /**Main API response data set observer*/
        Observer<UiState> observer = new Observer<UiState>() {
            @Override
            public void onChanged(UiState result) {
                // This runs for every state, so any state with loading false closes the dialog
                // whatever its status.
                if (result.loading) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
                if (result.status == 0) {
                    // Status 0 expects result.data to map "data" to a non-null list of DataItem;
                    // the cast is unchecked, so a wrong element type only shows up where the items
                    // are read.
                    rows = (List<DataItem>) result.data.get("data");
                    mAdapter.items.clear();
                    // This is a shallow copy: the adapter gets its own list, while the DataItem
                    // objects stay shared with rows.
                    mAdapter.items = new ArrayList<>(rows);
                    // The whole list is replaced, so a full refresh is used rather than per-item
                    // notifications.
                    mAdapter.notifyDataSetChanged();
                } else if (result.status == 3) {
                    // Status 3 starts another fetch, whose states come back through this same
                    // observer.
                    viewModel.fetchData();
                } else if (result.status == 1) {
                    final AlertBanner alert = AlertBanner.create(ActNotification.this);
                    alert.setTitle(getString(R.string.s_warning));
                    // The warning shows the message carried in the state, for 4000 ms, through the
                    // helper.
                    StatusBannerHelper.showStatus(alert, result.message, R.drawable.status_warning, 4000L);
                    alert.setBackgroundColor(getResources().getColor(R.color.yellow));
                    alert.show();
                } else if (result.status == 2) {
                    final AlertBanner alert = AlertBanner.create(ActNotification.this);
                    alert.setTitle(getString(R.string.s_error));
                    // The error banner ignores result.message and always shows a fixed string.
                    alert.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                    alert.setIcon(R.drawable.status_error);
                    alert.setDismissible();
                    alert.setDuration(4000L);
                    alert.setBackgroundColor(getResources().getColor(R.color.red));
                    alert.show();
                }
            }
        };

        /** Bind the layout views; the first missing one is reported below */
        View v = getLayoutInflater().inflate(R.layout.act_notification, null, false);
        // missingId is set before each lookup, so the exception below names the first view that
        // was not found. For example, a missing rv gives "Missing required view with ID:
        // com.tortalix.app:id/rv".
        int missingId = R.id.imgRight;
        ImageView imgRight = (ImageView) ViewBindings.findChildViewById(v, R.id.imgRight);
        if (imgRight != null) {
            missingId = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(v, R.id.rv);
            if (rv != null) {
                missingId = R.id.topLeft;
                LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(v, R.id.topLeft);
                if (topLeft != null) {
                    missingId = R.id.topRight;
                    LinearLayout topRight = (LinearLayout) ViewBindings.findChildViewById(v, R.id.topRight);
                    if (topRight != null) {
                        missingId = R.id.tvTitle;
                        // tvTitle is only required to exist; it is not passed to the binding.
                        if (ViewBindings.findChildViewById(v, R.id.tvTitle) != null) {
                            // Casting v requires the root of act_notification to be a
                            // LinearLayout.
                            binding = new PromotionBinding((LinearLayout) v, imgRight, rv, topLeft, topRight);
                            setContentView(binding.getRoot());

                            /** Set the RV */
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                            binding.rv.setLayoutManager(mLayoutManager);
                            // The adapter must exist before any state arrives, because the status
                            // 0 branch writes to mAdapter.items.
                            mAdapter = new NotificationAdapter(new ArrayList<>());
                            // listener is static, so it is shared by every NotificationAdapter,
                            // and the activity created last replaces it.
                            NotificationAdapter.listener = new ActivityHolder(ActNotification.this);
                            binding.rv.setAdapter(mAdapter);

                            // With the activity as lifecycle owner, LiveData delivers states only
                            // while the activity is at least started, and drops the observer on
                            // destroy.
                            viewModel.getLiveState().observe(mActivity, observer);
                            viewModel.fetchData();

                            /**Button click events*/
                            new ViewClickGuard(binding.topLeft);
                            // The listener is set after the guard is constructed on the same view;
                            // 6 is passed to ActionClickListener as is.
                            binding.topLeft.setOnClickListener(new ActionClickListener(ActNotification.this, 6));
                            new ViewClickGuard(binding.topRight);
                            binding.topRight.setOnClickListener(new ToolbarClickListener(ActNotification.this, 12));
                            // Returning here skips the exception below, which only runs when a
                            // lookup failed.
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
