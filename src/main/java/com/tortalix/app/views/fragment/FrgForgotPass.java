package com.tortalix.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import app.dialog2.RippleProgressDialog;

import app.remote.StatusCallback;
import app.remote.UploadViewModel;

import app.api.ServiceHolder;

import fragmentbinding.FrgForgotPassBinding;

import model.UiState;

import alert.AlertBanner;

import androidx.viewbinding.ViewBindings;

import androidx.core.view.WindowCompat;

import ui.ViewClickGuard;

import helpers.StatusBannerHelper;

/**
 * Forgot-password screen - the user enters an e-mail address and sends it to the server.
 */
public class FrgForgotPass extends Fragment {

    /** View binding, created in {@link #onCreateView}. */
    public FrgForgotPassBinding binding;

    /** Holds the state LiveData for network results. */
    public UploadViewModel        viewModel;

    /** Progress dialog, shown or hidden from {@code UiState.loading}. */
    public RippleProgressDialog loadingDialog;

    /**
     * Sets a light status bar, inflates the layout and creates the binding.
     *
     * @return root view of {@link FrgForgotPassBinding}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        WindowCompat.setDecorFitsSystemWindows(getActivity().getWindow(), true);
        getActivity().getWindow().setStatusBarColor(
                getActivity().getColor(R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View root = inflater.inflate(R.layout.frg_forgot_pass, container, false);
        // id is moved forward before each lookup, so the exception names the first missing view.
        int id = R.id.etUser;
        TextInputEditText etUser = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etUser);
        if (etUser != null) {
            id = R.id.llDone;
            LinearLayout llDone = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llDone);
            if (llDone != null) {
                id = R.id.tilUsername;
                TextInputLayout tilUsername = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilUsername);
                if (tilUsername != null) {
                    id = R.id.topLeft;
                    LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.topLeft);
                    if (topLeft != null) {
                        id = R.id.tvTitle;
                        // tvTitle only has to exist; it is not kept in the binding.
                        if (ViewBindings.findChildViewById(root, R.id.tvTitle) != null) {
                            binding = new FrgForgotPassBinding((LinearLayout) root, etUser, llDone, tilUsername, topLeft);
                            // The dialog exists only once the view is built, and the observer in onViewCreated
                            // calls it, so onCreateView must run before onViewCreated.
                            loadingDialog = new RippleProgressDialog(getActivity());
                            return binding.root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Observes the request state and sets up the button listeners.
     *
     * <ul>
     *   <li><b>1</b> - shows a yellow warning banner with the server message.</li>
     *   <li><b>2</b> - shows a red error banner for connection failures.</li>
     *   <li><b>3</b> - shows a success banner; when it is hidden, navigates back.</li>
     * </ul>
     *
     * @param view               the inflated root view
     * @param savedInstanceState saved state bundle (unused)
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to this fragment, so the model and its state live as long as the fragment's
        // ViewModel store.
        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);

        Observer<UiState> stateObserver = state -> {
            if (state.loading) loadingDialog.show();
            else loadingDialog.dismiss();
            // Arrow cases never fall through, and any other status, such as the -1 set before a
            // request, only toggles the loading dialog.
            switch (state.status) {
                case 1 -> {
                    AlertBanner alert = AlertBanner.create(getActivity());
                    alert.setTitle(getString(R.string.s_warning));
                    StatusBannerHelper.showStatus(alert, state.message, R.drawable.status_warning, 4000L);
                    alert.setBackgroundColor(getResources().getColor(R.color.yellow));
                    alert.show();
                }
                case 2 -> {
                    AlertBanner alert = AlertBanner.create(getActivity());
                    alert.setTitle(getString(R.string.s_error));
                    alert.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                    alert.setIcon(R.drawable.status_error);
                    alert.setDismissible();
                    alert.setDuration(4000L);
                    alert.setBackgroundColor(getResources().getColor(R.color.red));
                    alert.show();
                }
                case 3 -> {
                    AlertBanner alert = AlertBanner.create(getActivity());
                    alert.setTitle(getString(R.string.s_successful));
                    StatusBannerHelper.showStatus(alert, state.message, R.drawable.status_success, 4000L);
                    alert.setBackgroundColor(getResources().getColor(R.color.green));
                    alert.setOnHideListener(() -> getActivity().onBackPressed());
                    alert.show();
                }
            }
        };

        // The observer is attached before the button listeners, so the state from the first submit
        // is already observed.
        viewModel.initState((AppCompatActivity) getActivity()).observe(getViewLifecycleOwner(), stateObserver);

        new ViewClickGuard(binding.topLeft);
        binding.topLeft.setOnClickListener(v ->
                getActivity().onBackPressed());

        new ViewClickGuard(binding.llDone);
        binding.llDone.setOnClickListener(v -> {
            // Only an empty field is rejected; text of spaces alone passes and is sent.
            if (binding.etUser.getText().toString().isEmpty()) {
                binding.tilUsername.setError(getString(R.string.s_please_enter_a_mail));
            } else {
                String email = binding.etUser.getText().toString();
                UiState state = viewModel.uiState;
                // Status -1 stops the observer from showing the previous result's banner again
                // while loading true brings up the dialog.
                state.status = -1;
                state.loading = true;
                viewModel.liveResult.setValue(state);
                ServiceHolder holder = APP.apiClient;
                // The address and the two fixed values "1" and "A" each go through APP.encrypt
                // before the call.
                String encodedEmail = APP.encrypt(email);
                String encodedFlag = APP.encrypt("1");
                String encodedType = APP.encrypt("A");
                // StatusCallback gets the same model whose state was just set to loading.
                holder.service.forgotPassword(encodedEmail, encodedFlag, encodedType).enqueue(new StatusCallback(viewModel));
            }
        });
    }
}
