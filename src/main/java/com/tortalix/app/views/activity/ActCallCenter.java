/*
 * Shows a call-center screen with a message list, a header holding a call number and a
 * description, and a compose box with a send button. onCreate checks that each required view
 * exists, builds the binding, observes the CallInfoViewModel's UiState LiveData and asks the model
 * to load call info. The observer shows or hides a progress dialog from the loading flag, then
 * branches on the status code to fill the list, show banners or update messages. A receiver
 * registered in onResume and unregistered in onPause reloads the call info on each "CALLCENTER"
 * broadcast. When the screen was opened from a notification, onDestroy starts the splash screen
 * unless other activities remain in the top task.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import helpers.StatusBannerHelper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.R;

import app.dialog2.RippleProgressDialog;
import app.home.CallInfoViewModel;
import app.listeners.ActionClickListener;
import app.listeners.SwitchClickListener;
import app.listeners.ToolbarClickListener;
import app.ui.adapter.MessageAdapter;

import databinding.ActCallCenterBinding;

import model.CallItem;
import model.UiState;

import alert.AlertBanner;

import ui.ViewClickGuard;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public class ActCallCenter extends AppCompatActivity {
    /**
     * The observer treats this status as a full load: it replaces the messages, fills the header
     * on the first load only, and scrolls to the end.
     */
    public static final int DEFAULT_CODE = 0;

    public ActCallCenterBinding binding;
    /**
     * Holds the same object as this; it is handed to the view model and used as the lifecycle
     * owner for observing.
     */
    public ActCallCenter activity;

    public MessageAdapter adapter;
    /**
     * Stays null until the first status 0 result, so the header text and call click setup run once
     * per activity instance. Indexes 1 and 2 are read, so the list must hold at least three
     * entries.
     */
    public List<String> callInfos;

    public CallInfoViewModel viewModel;
    public RippleProgressDialog loadingDialog;

    /**
     * Decides in onDestroy whether the splash screen may be relaunched.
     */
    public boolean fromNotification = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A white status bar with the light-status-bar flag, so the system icons draw dark on it.
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // hasExtra checks only that the key is present, so an extra whose value is false still
        // sets the flag.
        if (getIntent().hasExtra("fromNotification")) fromNotification = true;

        loadingDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(CallInfoViewModel.class);

        activity = this;


        // The lambda reads the binding, adapter and callInfos fields when each state arrives, not
        // when it is created. So it works even though those fields are set after this point.
        final Observer<UiState> stateObserver = state -> {
            // This runs for every emission whatever the status, so a warning result with loading
            // false also closes the dialog.
            if (state.loading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }

            int code = state.status;

            if (code == DEFAULT_CODE) {
                // The "data" entry must be a list of CallItem. The adapter and the binding must
                // already exist; they do, because LiveData does not deliver before the activity is
                // started.
                List<CallItem> messages = (List<CallItem>) state.data.get("data");

                // Status 0 passes true here and status 3 passes false. That flag, plus the header
                // setup and scroll done only for status 0, is all that separates the two paths.
                adapter.updateMessages(messages, true);

                if (callInfos == null) {
                    callInfos = (List<String>) state.data.get("callInfos");

                    binding.llMain.setVisibility(View.VISIBLE);

                    // Index 2 feeds the description and index 1 the call number; index 0 is not
                    // read here.
                    binding.tvDesc.setText(callInfos.get(2));
                    binding.tvCallNumber.setText(callInfos.get(1));

                    // A guard is built on the view before its listener is set, and the instance is
                    // not stored. The same pattern comes before every click listener in this file.
                    new ViewClickGuard(binding.layCall);

                    binding.layCall.setOnClickListener(new SwitchClickListener(this, 5));
                }

                // This scrolls to the last message on every status 0 result, not just the first.
                // For example, 12 messages give position 11.
                binding.rv.scrollToPosition(messages.size() - 1);
            } else if (code == 1) {
                // The warning text comes from state.message through StatusBannerHelper with a 4000
                // ms duration. The yellow background is set after that call.
                AlertBanner banner = AlertBanner.create(this);
                banner.setTitle(getString(R.string.s_warning));
                StatusBannerHelper.showStatus(banner, state.message, R.drawable.status_warning, 4000L);
                banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                banner.show();
            } else if (code == 2) {
                // This branch ignores state.message and always shows the fixed connection-error
                // string, dismissible, for 4000 ms.
                AlertBanner banner = AlertBanner.create(this);
                banner.setTitle(getString(R.string.s_error));
                banner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                banner.setIcon(R.drawable.status_error);
                banner.setDismissible();
                banner.setDuration(4000L);
                banner.setBackgroundColor(getResources().getColor(R.color.red));
                banner.show();
            } else if (code == 3) {
                // Only the list changes here: no scroll, and the header is left alone.
                List<CallItem> messages = (List<CallItem>) state.data.get("data");

                adapter.updateMessages(messages, false);
            }
        };

        // The layout is inflated with no parent and not attached, then set as the content view
        // only after every check passes. Its root must be a LinearLayout for the cast below.
        View root = getLayoutInflater().inflate(R.layout.act_call_center, null, false);

        // Each required view is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.et;
        EditText etMessage = (EditText) ViewBindings.findChildViewById(root, R.id.et);
        if (etMessage != null) {
            missingId = R.id.imgSend;
            ImageView imgSend = (ImageView) ViewBindings.findChildViewById(root, R.id.imgSend);
            if (imgSend != null) {
                missingId = R.id.layCall;
                LinearLayout layCall = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layCall);
                if (layCall != null) {
                    missingId = R.id.llCompose;
                    // llCompose is only checked for presence; it is not passed to the binding.
                    if (ViewBindings.findChildViewById(root, R.id.llCompose) != null) {
                        missingId = R.id.llMain;
                        LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llMain);
                        if (llMain != null) {
                            missingId = R.id.rv;
                            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv);
                            if (rv != null) {
                                missingId = R.id.topLeft;
                                LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.topLeft);
                                if (topLeft != null) {
                                    missingId = R.id.tvCallNumber;
                                    AppCompatTextView tvCallNumber = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                            R.id.tvCallNumber);
                                    if (tvCallNumber != null) {
                                        missingId = R.id.tvDesc;
                                        TextView tvDesc = (TextView) ViewBindings.findChildViewById(root, R.id.tvDesc);
                                        if (tvDesc != null) {
                                            missingId = R.id.tvTitle;
                                            // tvTitle is likewise required but not kept in the
                                            // binding.
                                            if (ViewBindings.findChildViewById(root, R.id.tvTitle) != null) {
                                                LinearLayout rootLayout = (LinearLayout) root;
                                                binding = new ActCallCenterBinding(rootLayout, etMessage, imgSend, layCall,
                                                        llMain, rv, topLeft, tvCallNumber, tvDesc);

                                                // The content is set before listeners and observers
                                                // are attached, so they act on views already on
                                                // screen.
                                                setContentView(rootLayout);

                                                new ViewClickGuard(binding.topLeft);
                                                binding.topLeft.setOnClickListener(new ActionClickListener(this, 3));

                                                // The view model's state holder is created on first use
                                                // Because state is created only when liveState is
                                                // null, a view model reused across re-creation keeps
                                                // its last state. The new observer then receives
                                                // that value once started. The activity is handed
                                                // over each time, so the model never keeps a
                                                // destroyed one.
                                                viewModel.activity = activity;
                                                if (viewModel.liveState == null) {
                                                    viewModel.state = new UiState();
                                                    (viewModel.liveState = new MutableLiveData<>()).setValue(viewModel.state);
                                                }
                                                // With the activity as owner, LiveData removes this
                                                // observer when the activity is destroyed.
                                                viewModel.liveState.observe(activity, stateObserver);

                                                binding.etMessage.addTextChangedListener (new TextWatcher() {
                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                    }

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                                                  int after) {
                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        // The send button is enabled only for non-empty
                                                        // text. Typing "a" gives alpha 1 and enables it;
                                                        // deleting back to empty gives alpha 0.5 and
                                                        // disables it.
                                                        if(editable.length() > 0) {
                                                            binding.imgSend.setEnabled(true);
                                                            binding.imgSend.setAlpha(1f);
                                                        } else {
                                                            binding.imgSend.setEnabled(false);
                                                            binding.imgSend.setAlpha(0.5f);
                                                        }
                                                    }
                                                });

                                                new ViewClickGuard(binding.imgSend);
                                                binding.imgSend.setOnClickListener(new ToolbarClickListener(this, 7));
                                                // afterTextChanged fires only on edits, so the
                                                // initial disabled look is set here to match the
                                                // empty box.
                                                binding.imgSend.setEnabled(false);
                                                binding.imgSend.setAlpha(0.5f);

                                                LinearLayoutManager manager = new LinearLayoutManager(activity);
                                                // With both options false, messages run top to
                                                // bottom, and the observer's scrollToPosition brings
                                                // the newest into view.
                                                manager.setReverseLayout(false);
                                                manager.setStackFromEnd(false);

                                                // The adapter starts with an empty list; the first
                                                // status 0 result fills it.
                                                adapter = new MessageAdapter(new ArrayList<>());

                                                binding.rv.setLayoutManager(manager);
                                                binding.rv.setNestedScrollingEnabled(false);
                                                binding.rv.setAdapter(adapter);

                                                // This runs on every onCreate, so a re-created
                                                // activity requests fresh data even when the view
                                                // model still holds its last state.
                                                viewModel.loadCallInfo();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed. The message names the resource entry of
        // missingId, the first absent view in check order.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        if (fromNotification) {
            Intent homeScreenIntent;

            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            // With a limit of 1, the list holds at most the top task, so only that task's activity
            // count is checked.
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);

            // Relaunch the app from the splash screen when this was the last activity of an opened notification
            if (taskList.size() > 0) {
                if (taskList.get(0).numActivities > 1) {
                    // The early return skips the super call at the end, so it is made here.
                    super.onDestroy();

                    return;
                } else {
                    homeScreenIntent = new Intent(this, ActSplashScreen.class);
                }
            } else {
                homeScreenIntent = new Intent(this, ActSplashScreen.class);
            }

            // NEW_TASK with TASK_ON_HOME, plus MAIN, LAUNCHER and CLEAR_TOP, starts the splash
            // screen the way a launcher tap would, in a task that returns to the home screen.
            homeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            homeScreenIntent.setAction(Intent.ACTION_MAIN);
            homeScreenIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(homeScreenIntent);
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // This pairs with the registration in onResume, so the receiver is active only between
        // resume and pause.
        unregisterReceiver(callReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only intents whose action is "CALLCENTER" match. RECEIVER_EXPORTED allows broadcasts
        // from outside the app to reach the receiver.
        registerReceiver(callReceiver, new IntentFilter("CALLCENTER"), RECEIVER_EXPORTED);
    }

    /**
     * The receiver is created with the activity, but it is registered only in onResume, which
     * follows onCreate, so viewModel is set before any broadcast arrives.
     */
    public BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each broadcast reloads everything through the same observer. Because callInfos is
            // already set, a reload updates the messages but not the header.
            viewModel.loadCallInfo();
        }
    };
}
