/*
 * Runs the OTP entry screen that FrgLogin navigates to on status 6. onCreateView inflates the
 * layout, checks four views and builds the binding and progress dialog. onViewCreated then gives
 * the status bar a white background with dark icons, observes its own view model, starts the
 * countdown, clears and focuses the PIN field and opens the keyboard. A completed PIN publishes a
 * loading state and queues verifyCode with the encrypted customer ID and phone of APP.currentUser,
 * which FrgLogin sets before navigating here. Observed states toggle the dialog and show warning,
 * success or error banners.
 */
package com.tortalix.app.views.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import cn.iwgang.countdownview.CountdownView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import ui.ViewClickGuard;

import databinding.FrgOtpBinding;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.RippleProgressDialog;

import model.UiState;

import app.api.ServiceHolder;

import alert.AlertBanner;

import helpers.StatusBannerHelper;

import androidx.viewbinding.ViewBindings;

import app.remote.UploadViewModel;
import app.remote.VerifyCallback;

import listeners.ActivityHolder;

public class FrgOtp extends Fragment {

    public String callType = "";
    /**
     * Created in onViewCreated and keyed to this fragment, so it is a separate instance from the
     * one FrgLogin uses.
     */
    public UploadViewModel viewModel;
    /**
     * Created in onCreateView, so it exists before the observer can call show or dismiss on it.
     */
    public RippleProgressDialog loadingDialog;
    public FrgOtpBinding binding;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments Bundle, or getArguments() returns null and this throws.
        callType = getArguments().getString("callType");
        getArguments().getString("code");

        View root = inflater.inflate(R.layout.frg_otp, container, false);
        int missingId = R.id.countDownView;
        CountdownView countdownView = (CountdownView) ViewBindings.findChildViewById(root, R.id.countDownView);
        if (countdownView != null) {
            missingId = R.id.topLeft;
            LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.topLeft);
            if (topLeft != null) {
                missingId = R.id.tvTitle;
                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                if (tvTitle != null) {
                    missingId = R.id.txtPinEntry;
                    PinEntryEditText pinEntry = (PinEntryEditText) ViewBindings.findChildViewById(root, R.id.txtPinEntry);
                    if (pinEntry != null) {
                        // The root of frg_otp must be a LinearLayout for this cast, or
                        // onCreateView throws ClassCastException.
                        binding = new FrgOtpBinding((LinearLayout) root, countdownView, topLeft, pinEntry);
                        loadingDialog = new RippleProgressDialog(getActivity());
                        return binding.root;
                    }
                }
            }
        }

        // Reached only when a lookup returned null. missingId then names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The window styling is skipped when the fragment has no activity.
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            int whiteColor = ContextCompat.getColor(getActivity(), R.color.white);
            window.setStatusBarColor(whiteColor);

            // Set the status bar text color to dark
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    int lightStatusBarFlag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                    // Passing the same flag as value and mask turns on light status bars and
                    // leaves the other appearance bits unchanged, so the icons turn dark on the
                    // white bar.
                    insetsController.setSystemBarsAppearance(lightStatusBarFlag, lightStatusBarFlag);
                }
            } else {
                // Below Android R the flag is set on the decor view; this call replaces every
                // earlier setSystemUiVisibility flag with this single one.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);

        viewModel.initState((AppCompatActivity) getActivity()).observe(getViewLifecycleOwner(), new Observer()
        {
            @Override
            public final void onChanged(Object o)
            {
                UiState data = (UiState) o;

                // The dialog follows loading on every state before any status branch runs.
                if (data.loading)  loadingDialog.show();
                else loadingDialog.dismiss();

                // Status 1 shows the server's data.message as a yellow warning for 4000 ms.
                if(data.status == 1)
                {
                    AlertBanner banner = AlertBanner.create(getActivity());
                    banner.setTitle(getString(R.string.s_warning));
                    StatusBannerHelper.showStatus(banner,data.message, R.drawable.status_warning,4000);
                    banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                    banner.show();
                }

                else if(data.status == 7)
                {

                    AlertBanner banner = AlertBanner.create(getActivity());
                    banner.setTitle(getString(R.string.s_successful));
                    StatusBannerHelper.showStatus(banner,data.message, R.drawable.status_success,3000);
                    banner.setBackgroundColor(getResources().getColor(R.color.green));

                    banner.setOnHideListener(new ActivityHolder(FrgOtp.this));
                    banner.show();
                }

                else if (data.status == 2)
                {
                    AlertBanner banner = AlertBanner.create(getActivity());
                    banner.setTitle(getString(R.string.s_error));
                    banner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                    banner.setIcon(R.drawable.status_error);
                    banner.setDismissible();
                    banner.setDuration(4000);
                    banner.setBackgroundColor(getResources().getColor(R.color.red));
                    banner.show();
                }
            }
        });

        new ViewClickGuard(binding.topLeft);
        binding.topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the activity's own back handling, the same path the
                // system Back button takes.
                getActivity().onBackPressed();
            }
        });

        binding.countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
            }
        });

        // The PIN field is re-enabled at full opacity each time the view is created.
        binding.pinEntry.setEnabled(true);
        binding.pinEntry.setAlpha(1);

        // Cancel any running countdown timer and start a new one
        CountdownView countdownView = binding.countDownView;
        // start() stops the previous timer before the new one takes over, so an older timer never
        // posts ticks to the view. 180000 ms is three minutes.
        countdownView.start(180000L);

        binding.pinEntry.setText("");
        // The PIN field takes focus before the keyboard is opened below, so typed digits go into
        // it.
        binding.pinEntry.requestFocus();

        InputMethodManager inputMethodManager= (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the user has not tapped the field.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);

        PinEntryEditText pinEntry = binding.pinEntry;
        if (pinEntry != null) {
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                public final void onPinEntered(CharSequence str) {
                    // The code is read from the field itself, not from the str argument.
                    String code = binding.pinEntry.getText().toString();

                    UiState state = viewModel.uiState;
                    // Status -1 matches none of the observer's branches (1, 2, 7), so this state
                    // only brings up the progress dialog.
                    state.status = -1;
                    state.loading = true;
                    viewModel.liveResult.setValue(state);

                    ServiceHolder service = APP.apiClient;
                    // APP.currentUser must already be set, as FrgLogin does on status 6; if it is
                    // null, this line throws NullPointerException.
                    String encodedId = APP.encrypt(APP.currentUser.customerId);
                    String encodedPhone = APP.encrypt(APP.currentUser.phone);
                    String encodedCode = APP.encrypt(code);
                    String encodedAppType = APP.encrypt("1");
                    String encodedPlatform = APP.encrypt("A");
                    // The arguments go in the order customer ID, phone, code, "1", "A"; the result
                    // goes to VerifyCallback, which is given the view model.
                    service.service.verifyCode(encodedId, encodedPhone, encodedCode, encodedAppType, encodedPlatform)
                            .enqueue(new VerifyCallback(viewModel));

                    // Hides the keyboard through the window token of the view passed to onViewCreated, right
                    // after the request has been queued.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
            });
        }

    }
}
