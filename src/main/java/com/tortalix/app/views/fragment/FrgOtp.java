package com.tortalix.app.views.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.n;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.r_2;

import cn.iwgang.countdownview.CountdownView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import click.ViewClickGuard;

import databinding.LayoutDialogListBinding;

import base.Activity2;

import app.dialog2.RippleProgressDialog;

import model.UiState;

import app.api.ServiceHolder;

import alert.AlertBanner;

import banner.StatusBannerHelper;

import viewutil.ViewFinder;

import app.remote.UploadViewModel;
import app.remote.VerifyCallback;

import listener.ActivityHolder;

/**
 * OTP step. The entered pin is sent to verifyCode together with the id and phone of
 * APP.currentUser.
 */
public class FrgOtp extends n {

    public String callType = "";
    public UploadViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    public LayoutDialogListBinding binding;
    @Override
    public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callType = o.getString("callType");
        o.getString("code");

        View inflate = inflater.inflate(R.layout.frg_otp, container, false);
        int i = R.id.countDownView;
        CountdownView countdownView = (CountdownView) ViewFinder.find(inflate, R.id.countDownView);
        if (countdownView != null) {
            i = R.id.topLeft;
            LinearLayout topLeft = (LinearLayout) ViewFinder.find(inflate, R.id.topLeft);
            if (topLeft != null) {
                i = R.id.tvTitle;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.find(inflate, R.id.tvTitle);
                if (appCompatTextView != null) {
                    i = R.id.txtPinEntry;
                    PinEntryEditText pinEntry = (PinEntryEditText) ViewFinder.find(inflate, R.id.txtPinEntry);
                    if (pinEntry != null) {
                        binding = new LayoutDialogListBinding((LinearLayout) inflate, countdownView, topLeft, pinEntry);
                        loadingDialog = new RippleProgressDialog(h());
                        LinearLayout root;
                        switch (binding.type) {
                            case 0:
                                root = binding.root;
                                break;
                            default:
                                root = binding.root;
                                break;
                        }
                        return root;
                    }
                }
            }
        }

        // Reached only when a lookup returned null. i then names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void T(View view, Bundle savedInstanceState) {
        if (h() != null) {
            Window window = h().getWindow();
            int whiteColor = b0.a_2.d_2.a(h(), R.color.white);
            window.setStatusBarColor(whiteColor);

            // Set the status bar text color to dark
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    int lightStatusBarFlag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                    // Passing the flag as both value and mask sets only the light-status-bar bit
                    // and leaves the other appearance bits unchanged.
                    insetsController.setSystemBarsAppearance(lightStatusBarFlag, lightStatusBarFlag);
                }
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        viewModel = new e0_2(this).a(UploadViewModel.class);

        viewModel.initState((Activity2) h()).d(v(), new r_2()
        {
            @Override
            public final void a(Object o)
            {
                UiState data = (UiState) o;

                if (data.loading)  loadingDialog.show();
                else loadingDialog.dismiss();

                if(data.status == 1)
                {
                    AlertBanner banner = AlertBanner.create(h());
                    banner.setTitle(u(R.string.s_warning));
                    StatusBannerHelper.show(banner,data.message, R.drawable.status_warning,4000);
                    banner.setColor(s().getColor(R.color.yellow));
                    banner.show();
                }

                else if(data.status == 7)
                {

                    AlertBanner banner = AlertBanner.create(h());
                    banner.setTitle(u(R.string.s_successful));
                    StatusBannerHelper.show(banner,data.message, R.drawable.status_success,3000);
                    banner.setColor(s().getColor(R.color.yellow));

                    // Inside this observer, this refers to the anonymous observer, not to FrgOtp.
                    // ActivityHolder runs when the 3000 ms success banner is dismissed.
                    banner.setOnDismiss(new ActivityHolder(this));
                    banner.show();
                }

                else if (data.status == 2)
                {
                    AlertBanner banner = AlertBanner.create(h());
                    banner.setTitle(u(R.string.s_error));
                    banner.setMessage(u(R.string.s_unexpected_connection_error_has_occured));
                    banner.setIcon(R.drawable.status_error);
                    banner.setDismissible();
                    banner.setDuration(4000);
                    banner.setColor(s().getColor(R.color.red));
                    banner.show();
                }
            }
        });

        ViewClickGuard viewClickGuard = new ViewClickGuard(binding.topLeft);
        binding.topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h().onBackPressed();
            }
        });

        ((CountdownView) binding.countDownView).setOnCountdownEndListener(new CountdownView.a_2() {});

        ((PinEntryEditText) binding.pinEntry).setEnabled(true);
        ((PinEntryEditText) binding.pinEntry).setAlpha(1);

        // Cancel any running countdown timer and start a new one
        CountdownView countdownView = (CountdownView) binding.countDownView;
        // The previous timer is stopped under its own lock before the new one is created: d is set
        // and pending message 1 is removed. This keeps an older timer from posting ticks to the
        // view after the new one takes over.
        j2.c_2 oldTimer = countdownView.k;
        if (oldTimer != null) {
            synchronized (oldTimer) {
                oldTimer.d = true;
                oldTimer.e.removeMessages(1);
            }
            countdownView.k = null;
        }
        long interval;
        // The tick interval is 10 ms when countdownView.j.j is set and 1000 ms otherwise. 180000
        // ms is three minutes.
        if (countdownView.j.j) {
            interval = 10L;
            countdownView.b(180000L);
        } else {
            interval = 1000L;
        }
        cn.iwgang.countdownview.a_2 timer = new cn.iwgang.countdownview.a_2(countdownView, interval);
        countdownView.k = timer;
        // The inner block locks the same object, and Java locks are reentrant, so it cannot
        // deadlock. If millis is zero or less, a() runs at once. Otherwise the end time is fixed
        // on elapsedRealtime, which wall-clock changes do not move, and message 1 starts the
        // ticking.
        synchronized (timer) {
            long millis = timer.a;
            synchronized (timer) {
                timer.d = false;
                if (millis <= 0L) {
                    timer.a();
                } else {
                    timer.c = SystemClock.elapsedRealtime() + millis;
                    Handler handler = timer.e;
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }

        ((PinEntryEditText) binding.pinEntry).setText("");
        ((PinEntryEditText) binding.pinEntry).requestFocus();

        InputMethodManager inputMethodManager= (InputMethodManager) W().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so if it is already visible the call hides it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);

        PinEntryEditText pinEntry = (PinEntryEditText) binding.pinEntry;
        if (pinEntry != null) {
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.a_2() {
                public final void a() {
                    String code = ((PinEntryEditText) binding.pinEntry).getText().toString();

                    UploadViewModel viewModel1 = viewModel;
                    // This is the same loading update as on the login screen. Status -1 only shows
                    // the progress dialog.
                    UiState state = viewModel1.uiState;
                    state.status = -1;
                    state.loading = true;
                    viewModel1.liveState.i(state);

                    ServiceHolder service = APP.service;
                    // APP.currentUser must already be set, which status 6 on the login screen
                    // does. Otherwise these field reads throw NullPointerException.
                    String encodedId = APP.encode(APP.currentUser.id);
                    String encodedPhone = APP.encode(APP.currentUser.phone);
                    String encodedCode = APP.encode(code);
                    String encodedAppType = APP.encode("1");
                    String encodedPlatform = APP.encode("A");
                    service.api.verifyCode(encodedId, encodedPhone, encodedCode, encodedAppType, encodedPlatform)
                            .K(new VerifyCallback(viewModel1));

                    // Hides the keyboard through the window token of the view passed to T, right
                    // after the request has been queued.
                    InputMethodManager imm = (InputMethodManager) h().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
            });
        }

    }
}
