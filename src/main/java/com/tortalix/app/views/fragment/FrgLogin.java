package com.tortalix.app.views.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.n;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.r_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActMainNew;

import databinding.LayoutDialogHeaderBinding;

import base.Activity2;

import f1.i_2;

import app.dialog2.RippleProgressDialog;

import model.ServerConfig;
import model.UiState;

import app.api.ServiceHolder;

import alert.AlertBanner;

import navigation.NavArgsHelper;

import viewutil.ViewFinder;

import banner.StatusBannerHelper;

import k0.i0_2;

import app.remote.LoginCallback;
import app.remote.UploadViewModel;

import app.navigation.ActionRegisterToOtp;

import click.ViewClickGuard;

/**
 * Login screen. It checks for a 10-digit phone number, sends that number with device details to
 * the login API, and reacts to each UiState the view model publishes.
 */
public class FrgLogin extends n
{

    public UploadViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    public String callType = "";
    public LayoutDialogHeaderBinding binding;

    @Override
    public final View G(LayoutInflater inflater, ViewGroup frameLayout, Bundle bundle)
    {

        // P repeats these three window calls, so any change here must be made there too.
        i0_2.a(h().getWindow(), false);
        h().getWindow().setStatusBarColor(Color.TRANSPARENT);
        h().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Forwarded as an extra to ActMainNew after status 5.
        callType = o.getString("callType");

        View inflate = inflater.inflate(R.layout.frg_login, frameLayout, false);
        // i always holds the ID currently being looked up, so the exception below names the first
        // view that is missing.
        int i = R.id.etPass;
        TextInputEditText passInput = (TextInputEditText) ViewFinder.find(inflate, R.id.etPass);
        if (passInput != null) {
            i = R.id.etPhone;
            TextInputEditText phoneInput = (TextInputEditText) ViewFinder.find(inflate, R.id.etPhone);

            if (phoneInput != null) {
                i = R.id.etUser;
                TextInputEditText userInput = (TextInputEditText) ViewFinder.find(inflate, R.id.etUser);

                if (userInput != null) {
                    i = R.id.llDone;
                    LinearLayout doneButton = (LinearLayout) ViewFinder.find(inflate, R.id.llDone);

                    if (doneButton != null) {
                        i = R.id.llForgetPassword;
                        LinearLayout forgotPasswordButton = (LinearLayout) ViewFinder.find(inflate, R.id.llForgetPassword);
                        if (forgotPasswordButton != null) {
                            i = R.id.llHelp;
                            LinearLayout helpButton = (LinearLayout) ViewFinder.find(inflate, R.id.llHelp);
                            if (helpButton != null) {
                                i = R.id.llNew;
                                LinearLayout newButton = (LinearLayout) ViewFinder.find(inflate, R.id.llNew);

                                if (newButton != null) {
                                    i = R.id.tilPass;
                                    TextInputLayout passLayout = (TextInputLayout) ViewFinder.find(inflate, R.id.tilPass);

                                    if (passLayout != null) {
                                        i = R.id.tilPhone;
                                        TextInputLayout phoneLayout = (TextInputLayout) ViewFinder.find(inflate, R.id.tilPhone);

                                        if (phoneLayout != null) {
                                            i = R.id.tilUsername;
                                            TextInputLayout usernameLayout = (TextInputLayout) ViewFinder.find(inflate, R.id.tilUsername);

                                            if (usernameLayout != null) {
                                                // The password and username views are not stored
                                                // here. The layout must still contain them, or the
                                                // checks above throw.
                                                binding = new LayoutDialogHeaderBinding((RelativeLayout) inflate, phoneInput, doneButton, forgotPasswordButton, helpButton, newButton, phoneLayout);
                                                loadingDialog = new RippleProgressDialog(h());
                                                return binding.root;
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
        // Reached only when a lookup returned null. i then names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Sets super.M and then reapplies the same window styling as G.
     */
    @Override
    public final void P()
    {
        super.M = true;
        i0_2.a(h().getWindow(), false);
        h().getWindow().setStatusBarColor(Color.TRANSPARENT);
        h().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public final void T(View view, Bundle savedInstanceState)
    {

        viewModel = new e0_2(this).a(UploadViewModel.class);

        // Each update shows or hides the progress dialog according to loading, and then the status
        // picks the outcome. 5 means logged in, 1 is a server warning, 2 is a connection error and
        // 6 means an OTP code is needed. Any other status, such as -1, only changes the dialog.
        viewModel.initState((Activity2) h()).d(v(), new r_2()
        {
            @Override
            public final void a(Object o)
            {
                UiState data = (UiState) o;
                if (data.loading)  loadingDialog.show();
                else loadingDialog.dismiss();

                // Status 5: the user is saved and ActMainNew opens with the same callType. h() is
                // finished right after that.
                if(data.status == 5)
                {
                    APP.saveUser((ServerConfig) data.data.get("user"));
                    e0(new Intent(h(), ActMainNew.class).putExtra("callType",callType));
                    h().finish();
                }

                else if (data.status == 1) {

                    AlertBanner banner = AlertBanner.create(h());
                    banner.setTitle(u(R.string.s_warning));
                    StatusBannerHelper.show(banner,data.message, R.drawable.status_warning,4000);
                    banner.setColor(s().getColor(R.color.yellow));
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
                else if(data.status == 6)
                {
                    // FrgOtp later reads id and phone from APP.currentUser, so this field must be
                    // set before navigating.
                    APP.currentUser = (ServerConfig) data.data.get("user");

                    String code = (String) data.data.get("code");
                    i_2 navController = NavArgsHelper.findNavController(view);

                    ActionRegisterToOtp actionRegToOtp = new ActionRegisterToOtp();
                    // A null code throws here instead of opening the OTP screen without one.
                    if (code == null) {
                        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
                    } else {
                        actionRegToOtp.arguments.put("code", code);
                    }
                    navController.l(actionRegToOtp);

                }
            }
        });

        ViewClickGuard viewClickGuard = new ViewClickGuard(binding.doneButton);
        binding.doneButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                String phone = binding.phoneInput.getText().toString();
                String osVersion = "";

// Replace all non-digit characters with an empty string
                String cleanedPhone = phone.replaceAll("[^\\d]", "");
                boolean isValid = true;

                // The field must be non-empty and hold exactly 10 digits once non-digits are
                // stripped. For example, "(555) 123-4567" gives "5551234567", which has length 10.
                // Nine or eleven digits show the s_phone error.
                if (!binding.phoneInput.getText().toString().isEmpty() && cleanedPhone.length() == 10) {
                    // An empty error clears the message left by an earlier failed attempt.
                    binding.phoneLayout.setError("");
                } else {
                    binding.phoneLayout.setError(u(R.string.s_phone));
                    isValid = false;
                }

                if (isValid) {

                    UploadViewModel viewModel1 = viewModel;
                    // The masked text is what gets encoded and sent, not cleanedPhone.
                    String phone1 = binding.phoneInput.getText().toString();

                    // Publish the loading state before the request starts
                    UiState state = viewModel1.uiState;
                    // Status -1 matches no branch of the observer, so this update only shows the
                    // progress dialog. The same UiState object is changed in place and posted
                    // again.
                    state.status = -1;
                    state.loading = true;
                    viewModel1.liveState.i(state);

                    // If reading the Build fields throws, device and osVersion keep their initial
                    // values and the login request is still sent.
                    String device = "";
                    try {
                        device = Build.MANUFACTURER + " " + Build.MODEL;
                        osVersion = Build.VERSION.RELEASE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every argument goes through APP.encode, including the fixed "1" and "A".
                    // FrgOtp sends the same two constants with verifyCode.
                    ServiceHolder service = APP.service;
                    String encodedPhone = APP.encode(phone1);
                    String encodedDeviceId = APP.encode(APP.deviceId);
                    String encodedDevice = APP.encode(device);
                    String encodedOsVersion = APP.encode(osVersion);
                    String encodedPushToken = APP.encode(APP.pushToken);
                    String encodedAppVersion = APP.encode(APP.appVersion);
                    String encodedAppType = APP.encode("1");
                    String encodedPlatform = APP.encode("A");
                    service.api.login(encodedPhone, encodedDeviceId, encodedDevice, encodedOsVersion,
                            encodedPushToken, encodedAppVersion, encodedAppType, encodedPlatform)
                            .K(new LoginCallback(viewModel1));
                }

            }
        });

        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                // Format the number as (XXX) XXX-XXXX while typing, undo the formatting while deleting
                if (arg1 != 9 && arg1 != 4 && arg1 != 1) {

                    // setText inside this callback fires the watcher again with start 0. That call
                    // lands in this branch at length 2, 6 or 10, and no case matches those
                    // lengths, so each mask piece is added only once. For example, typing 555123
                    // gives "(5", then "(555) " at length 4, then "(555) 123-" at length 9.
                    int length = binding.phoneInput.getText().length();
                    if (length == 1) {
                        binding.phoneInput.setText(android.support.v4.media.a_2.b("(")
                                .append((Object) binding.phoneInput.getText())
                                .toString());
                        binding.phoneInput
                                .setSelection(binding.phoneInput.getText()
                                        .length());
                    }
                    if (length == 4) {

                        binding.phoneInput.setText(binding.phoneInput
                                .getText()
                                + ") ");
                        binding.phoneInput
                                .setSelection(binding.phoneInput.getText()
                                        .length());
                    }
                    if (length == 9) {

                        binding.phoneInput.setText(binding.phoneInput
                                .getText()
                                + "-");
                        binding.phoneInput
                                .setSelection(binding.phoneInput.getText()
                                        .length());
                    }

                } else {
                    // Changes that start at index 1, 4 or 9 come here. Deleting the only digit of
                    // "(5" leaves "(" at length 1, which is cleared. At length 6 the last two
                    // characters are cut ("(555) " becomes "(555"). At length 10 the last one is
                    // cut ("(555) 123-" becomes "(555) 123").
                    int length = binding.phoneInput.getText().length();
                    if (length == 1) {
                        binding.phoneInput.setText("");
                        binding.phoneInput
                                .setSelection(binding.phoneInput.getText()
                                        .length());
                    }
                    if (length == 6) {
                        binding.phoneInput.setText(binding.phoneInput.getText().subSequence(
                                0,
                                binding.phoneInput.getText().length() - 2));
                        binding.phoneInput
                                .setSelection(binding.phoneInput.getText()
                                        .length());
                    }
                    if (length == 10) {
                        binding.phoneInput.setText(binding.phoneInput.getText().subSequence(
                                0,
                                binding.phoneInput.getText().length() - 1));
                        binding.phoneInput
                                .setSelection(binding.phoneInput.getText()
                                        .length());
                    }
                }

                // The hint switches between two mask strings depending on whether any text is
                // present.
                if(binding.phoneInput.getText().length() > 0){
                    binding.phoneLayout.setHint(R.string.s_phone_mask);
                }
                else{
                    binding.phoneLayout.setHint(R.string.s_phone_mask_new);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ViewClickGuard viewClickGuard1 = new ViewClickGuard(binding.forgotPasswordButton);
        binding.forgotPasswordButton.setOnClickListener(new ForgotClickListener(view));

        ViewClickGuard viewClickGuard2 = new ViewClickGuard(binding.helpButton);
        binding.helpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                e0(new Intent(h(), ActCallCenter.class));
            }
        });

        ViewClickGuard viewClickGuard3 = new ViewClickGuard(binding.newButton);
        binding.newButton.setOnClickListener(new RegisterClickListener(view));

    }
}
