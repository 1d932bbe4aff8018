/*
 * Shows a list of notification settings and writes a changed value back into its row. onCreate
 * reads a title from the intent, binds three required views, registers a state observer and sets
 * up the list. It then posts a loading state and asks the server for the settings directly. Status
 * 4 replaces the list and clears the selected position, status 5 stores selectedValue as text in
 * the row at selectedIndex and marks that row, and statuses 1 and 2 show warning and error
 * banners.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import helpers.StatusBannerHelper;

import app.api.ServiceHolder;
import app.dialog2.RippleProgressDialog;
import app.home.DataViewModel;
import app.home.SettingCallback;
import app.listeners.SwitchClickListener;
import app.ui.adapter.NotificationSettingAdapter;

import ui.ViewClickGuard;

import bindings.SettingBinding;


import app.model.NotificationSettingItem;
import model.UiState;

import alert.AlertBanner;

import androidx.viewbinding.ViewBindings;

import listeners.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public class ActNotificationSetting extends AppCompatActivity {
    public static final int PLACEHOLDER = 0;
    public SettingBinding binding;
    public NotificationSettingAdapter mAdapter;
    public ActNotificationSetting mActivity;
    public DataViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    public List<NotificationSettingItem> rows = new ArrayList<>();

    /**
     * Both start at -1, and rows.get(-1) throws IndexOutOfBoundsException, so a status 5 state
     * needs selectedIndex set to a valid row index first.
     */
    public int selectedIndex = -1;
    public int selectedValue = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // This is null if the intent carries no "title" extra; it is shown as is in tvTitle.
        String title = getIntent().getStringExtra("title");

        loadingDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        mActivity = this;


        /** Bind the layout views; the first missing one is reported below */
        View v = getLayoutInflater().inflate(R.layout.act_notification_setting, null, false);
        // missingId moves ahead of each lookup, so the exception at the end names the first absent
        // view, for example the rv id when rv is missing.
        int missingId = R.id.rv;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(v, R.id.rv);
        if (rv != null) {
            missingId = R.id.topLeft;
            LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(v, R.id.topLeft);
            if (topLeft != null) {
                missingId = R.id.tvTitle;
                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(v, R.id.tvTitle);
                if (tvTitle != null) {
                    LinearLayout root = (LinearLayout) v;
                    // The constant 1 is passed to SettingBinding unchanged.
                    binding = new SettingBinding(root, rv, topLeft, tvTitle, 1);
                    setContentView(root);

                    /**Main API response data set observer*/
                    Observer<UiState> observer = new Observer<UiState>() {
                        @Override
                        public void onChanged(UiState result) {
                            if (result.loading) {
                                loadingDialog.show();
                            } else {
                                loadingDialog.dismiss();
                            }
                            if (result.status == 4) {
                                // Status 4 expects result.data to map "setting" to a non-null
                                // list, because new ArrayList<>(null) would throw
                                // NullPointerException.
                                rows = (List<NotificationSettingItem>) result.data.get("setting");
                                mAdapter.items = new ArrayList<>(rows);
                                // A fresh load starts with no selected position.
                                mAdapter.selectedPosition = -1;
                                mAdapter.notifyDataSetChanged();
                            } else if (result.status == 1) {
                                final AlertBanner alert = AlertBanner.create(ActNotificationSetting.this);
                                alert.setTitle(getString(R.string.s_warning));
                                StatusBannerHelper.showStatus(alert, result.message, R.drawable.status_warning, 4000L);
                                alert.setBackgroundColor(getResources().getColor(R.color.yellow));
                                alert.show();
                            } else if (result.status == 2) {
                                final AlertBanner alert = AlertBanner.create(ActNotificationSetting.this);
                                alert.setTitle(getString(R.string.s_error));
                                alert.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                                alert.setIcon(R.drawable.status_error);
                                alert.setDismissible();
                                alert.setDuration(4000L);
                                alert.setBackgroundColor(getResources().getColor(R.color.red));
                                alert.show();
                            } else if (result.status == 5) {
                                /* Write the selected value back into its row and refresh that row */
                                rows.get(selectedIndex).status = new StringBuilder().append("")
                                        .append(selectedValue).toString();
                                // The copy is shallow, so the row changed above is the same object
                                // the adapter shows.
                                mAdapter.items = new ArrayList<>(rows);
                                // Marks the row that was just updated.
                                mAdapter.selectedPosition = selectedIndex;
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    };

                    // The observer is registered before the loading state is set below, so that
                    // state reaches it once the activity starts.
                    viewModel.getLiveState().observe(mActivity, observer);

                    /**Set the title*/
                    binding.tvTitle.setText(title);

                    /**Button click events*/
                    new ViewClickGuard(binding.topLeft);
                    binding.topLeft.setOnClickListener(new SwitchClickListener(this, 9));

                    /** Set the RV */
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    binding.rv.setLayoutManager(mLayoutManager);
                    mAdapter = new NotificationSettingAdapter(new ArrayList<>());
                    // listener is static, so every NotificationSettingAdapter shares it, and the
                    // activity created last replaces it.
                    NotificationSettingAdapter.listener = new ActivityHolder(ActNotificationSetting.this);
                    binding.rv.setAdapter(mAdapter);

                    /** Request the notification settings */
                    UiState loading = viewModel.state;
                    loading.status = -1;
                    loading.loading = true;
                    // setValue must run on the main thread, which onCreate does.
                    viewModel.liveState.setValue(loading);
                    ServiceHolder holder = APP.apiClient;
                    // APP.currentUser must be non-null here. Every request argument goes through
                    // APP.encrypt before it is sent.
                    String encodedToken = APP.encrypt(APP.currentUser.accessToken);
                    String encodedOne = APP.encrypt("1");
                    String encodedA = APP.encrypt("A");
                    // The request is enqueued with a SettingCallback built on viewModel, and
                    // onCreate returns without waiting for the reply.
                    holder.service.getNotificationSettings(encodedToken, encodedOne, encodedA)
                            .enqueue(new SettingCallback(viewModel));
                    return;
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        String message = "Missing required view with ID: ".concat(v.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
