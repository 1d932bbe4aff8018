/*
 * onCreateView styles the window, reads callType, inflates the layout and builds the binding and
 * progress dialog, which onViewCreated needs when it creates the view model, observes its UI
 * states and wires the buttons. The done button checks for exactly ten digits, publishes a loading
 * state, encrypts every request field and queues a login call handled by LoginCallback. Each
 * observed state toggles the progress dialog, and statuses 1, 2, 5 and 6 then show a banner, open
 * ActMainNew, or store the user and move to the OTP screen with the returned code; a TextWatcher
 * masks the number as it is typed.
 */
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActMainNew;

import databinding.FrgLoginBinding;

import androidx.appcompat.app.AppCompatActivity;

import androidx.navigation.NavController;

import app.dialog2.RippleProgressDialog;

import model.User;
import model.UiState;

import app.api.ServiceHolder;

import alert.AlertBanner;

import androidx.navigation.Navigation;

import androidx.viewbinding.ViewBindings;

import helpers.StatusBannerHelper;

import androidx.core.view.WindowCompat;

import app.remote.LoginCallback;
import app.remote.UploadViewModel;

import app.navigation.ActionRegisterToOtp;

import ui.ViewClickGuard;

public class FrgLogin extends Fragment
{

    /**
     * Fragment-scoped instance created in onViewCreated and null until then; both the observer and
     * the done button use its uiState and liveResult.
     */
    public UploadViewModel viewModel;
    /**
     * Created in onCreateView from the host activity, so it already exists when the observer first
     * runs; the observer shows it for every state with loading set and dismisses it otherwise.
     */
    public RippleProgressDialog loadingDialog;
    /**
     * Overwritten from the arguments in onCreateView and passed on as the "callType" extra of the
     * ActMainNew intent on status 5.
     */
    public String callType = "";
    /**
     * Assigned only after every lookup in onCreateView succeeded; the listeners and the
     * TextWatcher reach the phone field, its layout and the four buttons through it.
     */
    public FrgLoginBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup frameLayout, Bundle bundle)
    {

        // onResume repeats these three window calls, so any change here must be made there too.
        WindowCompat.setDecorFitsSystemWindows(getActivity().getWindow(), false);
        // Together with setDecorFitsSystemWindows(false), this lets the layout draw behind a
        // see-through status bar.
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag set earlier through
        // setSystemUiVisibility, such as the light-status-bar flag that FrgOtp sets below Android
        // R.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Requires an arguments Bundle, or getArguments() returns null and this throws; a missing
        // "callType" key leaves callType null, and that null is what status 5 forwards.
        callType = getArguments().getString("callType");

        View root = inflater.inflate(R.layout.frg_login, frameLayout, false);
        // missingId always holds the ID currently being looked up, so the exception below names the first
        // view that is missing.
        int missingId = R.id.etPass;
        TextInputEditText passInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etPass);
        if (passInput != null) {
            missingId = R.id.etPhone;
            TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etPhone);

            if (phoneInput != null) {
                missingId = R.id.etUser;
                TextInputEditText userInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etUser);

                if (userInput != null) {
                    missingId = R.id.llDone;
                    LinearLayout doneButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llDone);

                    if (doneButton != null) {
                        missingId = R.id.llForgetPassword;
                        LinearLayout forgotPasswordButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llForgetPassword);
                        if (forgotPasswordButton != null) {
                            missingId = R.id.llHelp;
                            LinearLayout helpButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llHelp);
                            if (helpButton != null) {
                                missingId = R.id.llNew;
                                LinearLayout newButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llNew);

                                if (newButton != null) {
                                    missingId = R.id.tilPass;
                                    TextInputLayout passLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilPass);

                                    if (passLayout != null) {
                                        missingId = R.id.tilPhone;
                                        TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilPhone);

                                        if (phoneLayout != null) {
                                            missingId = R.id.tilUsername;
                                            TextInputLayout usernameLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilUsername);

                                            if (usernameLayout != null) {
                                                // The inflated root is cast to RelativeLayout, so
                                                // the root of frg_login must be one, or this throws
                                                // ClassCastException.
                                                binding = new FrgLoginBinding((RelativeLayout) root, phoneInput, doneButton, forgotPasswordButton, helpButton, newButton, phoneLayout);
                                                // Created here rather than in onViewCreated because
                                                // the observer registered there calls show or
                                                // dismiss on the first state it receives.
                                                loadingDialog = new RippleProgressDialog(getActivity());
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
        // Reached only when a lookup returned null. missingId then names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Calls super.onResume and then reapplies the same window styling as onCreateView.
     */
    @Override
    public final void onResume()
    {
        // FrgOtp turns the status bar of the same activity window white, so the transparent
        // styling is restored each time this fragment resumes, not only when its view is created.
        super.onResume();
        WindowCompat.setDecorFitsSystemWindows(getActivity().getWindow(), false);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {

        // ViewModelProvider(this) keys the instance to this fragment, so a later onViewCreated for
        // the same fragment gets the same view model back.
        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);

        // Observing with getViewLifecycleOwner() ties delivery to the fragment's view. States
        // arrive only while the view is started, and the observer is removed when the view is
        // destroyed.
        viewModel.initState((AppCompatActivity) getActivity()).observe(getViewLifecycleOwner(), new Observer()
        {
            @Override
            public final void onChanged(Object o)
            {
                // The cast assumes every value on this LiveData is a UiState. The dialog is
                // updated before the status is checked, so one state can both end loading and
                // trigger a branch below.
                UiState data = (UiState) o;
                if (data.loading)  loadingDialog.show();
                else loadingDialog.dismiss();

                // Status 5: the user is saved and ActMainNew opens with the same callType. getActivity() is
                // finished right after that.
                if(data.status == 5)
                {
                    // data.data is a map keyed by name. On status 5 it carries the logged-in User
                    // under "user", which APP.saveUser stores before the main screen opens.
                    APP.saveUser((User) data.data.get("user"));
                    startActivity(new Intent(getActivity(), ActMainNew.class).putExtra("callType",callType));
                    // The activity finishes after startActivity, so Back from ActMainNew does not
                    // return to this login screen.
                    getActivity().finish();
                }

                else if (data.status == 1) {

                    // Status 1 shows the server's data.message as a yellow warning for 4000 ms;
                    // StatusBannerHelper fills the message, icon and duration, and the background
                    // color is set afterwards.
                    AlertBanner banner = AlertBanner.create(getActivity());
                    banner.setTitle(getString(R.string.s_warning));
                    StatusBannerHelper.showStatus(banner,data.message, R.drawable.status_warning,4000);
                    banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                    banner.show();
                }
                else if (data.status == 2)
                {
                    // Status 2 ignores data.message and shows the fixed connection-error string in
                    // a red, dismissible banner for 4000 ms.
                    AlertBanner banner = AlertBanner.create(getActivity());
                    banner.setTitle(getString(R.string.s_error));
                    banner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                    banner.setIcon(R.drawable.status_error);
                    banner.setDismissible();
                    banner.setDuration(4000);
                    banner.setBackgroundColor(getResources().getColor(R.color.red));
                    banner.show();
                }
                else if(data.status == 6)
                {
                    // Stored before navigating because FrgOtp builds its verifyCode request from
                    // APP.currentUser.customerId and APP.currentUser.phone.
                    APP.currentUser = (User) data.data.get("user");

                    String code = (String) data.data.get("code");
                    NavController navController = Navigation.findNavController(view);

                    ActionRegisterToOtp actionRegToOtp = new ActionRegisterToOtp();
                    // A status 6 state without a "code" entry throws here, inside the observer, so
                    // the app fails instead of opening the OTP screen.
                    if (code == null) {
                        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
                    } else {
                        actionRegToOtp.arguments.put("code", code);
                    }
                    // Navigates with the arguments Bundle of ActionRegisterToOtp, which holds
                    // "code"; FrgOtp reads its arguments in onCreateView.
                    navController.navigate(R.id.action_login_to_otp, actionRegToOtp.getArguments());

                }
            }
        });

        new ViewClickGuard(binding.doneButton);
        binding.doneButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                String phone = binding.phoneInput.getText().toString();
                String osVersion = "";

// Replace all non-digit characters with an empty string
                String cleanedPhone = phone.replaceAll("[^\\d]", "");
                boolean isValid = true;

                // Example: "(555) 123-4567" strips to "5551234567", which is ten digits, so the
                // error is cleared. "555-1234" strips to seven digits and "1 (555) 123-4567" to
                // eleven, so both show the s_phone error and send nothing.
                if (!binding.phoneInput.getText().toString().isEmpty() && cleanedPhone.length() == 10) {
                    binding.phoneLayout.setError("");
                } else {
                    binding.phoneLayout.setError(getString(R.string.s_phone));
                    isValid = false;
                }

                if (isValid) {

                    // The formatted text, mask characters included, is what gets encrypted and
                    // sent; cleanedPhone is used only for the length check.
                    String phone1 = binding.phoneInput.getText().toString();

                    // Publish the loading state before the request starts
                    UiState state = viewModel.uiState;
                    // Status -1 matches none of the observer's branches (1, 2, 5, 6), so this
                    // state only brings up the progress dialog; the shared uiState object is
                    // changed in place and set again.
                    state.status = -1;
                    state.loading = true;
                    viewModel.liveResult.setValue(state);

                    String device = "";
                    // If reading the Build fields throws, device stays "" and osVersion stays ""
                    // too, because it is assigned after device; the request is still sent.
                    try {
                        device = Build.MANUFACTURER + " " + Build.MODEL;
                        osVersion = Build.VERSION.RELEASE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every argument goes through APP.encrypt, including the fixed "1" and "A".
                    // FrgOtp sends the same two constants with verifyCode.
                    ServiceHolder service = APP.apiClient;
                    String encodedPhone = APP.encrypt(phone1);
                    String encodedDeviceId = APP.encrypt(APP.deviceId);
                    String encodedDevice = APP.encrypt(device);
                    String encodedOsVersion = APP.encrypt(osVersion);
                    String encodedPushToken = APP.encrypt(APP.pushToken);
                    String encodedAppVersion = APP.encrypt(APP.appVersion);
                    String encodedAppType = APP.encrypt("1");
                    String encodedPlatform = APP.encrypt("A");
                    // The arguments go in the order phone, device ID, device, OS version, push
                    // token, app version, "1", "A". enqueue queues the call without blocking, and
                    // LoginCallback receives the view model for the result.
                    service.service.login(encodedPhone, encodedDeviceId, encodedDevice, encodedOsVersion,
                            encodedPushToken, encodedAppVersion, encodedAppType, encodedPlatform)
                            .enqueue(new LoginCallback(viewModel));
                }

            }
        });

        // The listener rewrites the field while the user types, so each setText below calls
        // onTextChanged again before it returns.
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Format the number as (XXX) XXX-XXXX while typing, undo the formatting while deleting
                if (count > 0 || (start != 9 && start != 4 && start != 1)) {

                    // Typing trace: "5" becomes "(5", "(555" becomes "(555) ", and "(555) 123"
                    // becomes "(555) 123-". Each setText re-enters with count equal to the new
                    // length and lands on length 2, 6 or 10, which this branch leaves alone, so
                    // the mask is not added twice.
                    int length = binding.phoneInput.getText().length();
                    if (length == 1) {
                        binding.phoneInput.setText(new StringBuilder().append("(")
                                .append((Object) binding.phoneInput.getText())
                                .toString());
                        // setText moves the cursor back to the start, so it is put at the end to
                        // let typing continue after the mask.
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
                    // Deletions that start at index 1, 4 or 9 come here. Deleting the only digit of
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

                // This runs after either branch on every change, re-entrant ones included:
                // s_phone_mask is the hint while the field has text, s_phone_mask_new while it is
                // empty.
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

        new ViewClickGuard(binding.forgotPasswordButton);
        // The fragment's root view is passed so that the listener can find the NavController that
        // holds this fragment.
        binding.forgotPasswordButton.setOnClickListener(new ForgotClickListener(view));

        new ViewClickGuard(binding.helpButton);
        binding.helpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // ActCallCenter opens on top; unlike status 5, the login activity is not finished,
                // so Back returns here.
                startActivity(new Intent(getActivity(), ActCallCenter.class));
            }
        });

        new ViewClickGuard(binding.newButton);
        // Same pattern as the forgot-password button, but it navigates to the register
        // destination, starting from the root view.
        binding.newButton.setOnClickListener(new RegisterClickListener(view));

    }
}
