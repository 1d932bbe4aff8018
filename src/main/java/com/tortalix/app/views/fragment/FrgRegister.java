/*
 * Registration screen: it checks the name, surname, email, phone and city fields, packs them into
 * one delimited string and sends it with device details to the register endpoint. onCreateView
 * must run first: it builds the binding and progress dialog that every later step uses.
 * onViewCreated then observes UploadViewModel state, wires the back and Done buttons and the phone
 * mask, and requests the city list only when the process-wide APP.items is still null. Status
 * codes from that state show the progress dialog or a banner, navigate to OTP entry, or fill the
 * city dropdown via populateCityAdapter.
 */
package com.tortalix.app.views.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import databinding.RegisterBinding;

import app.dialog2.RippleProgressDialog;

import app.model.City;
import model.User;
import model.UiState;
import ui.ViewClickGuard;

import alert.AlertBanner;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import androidx.core.view.WindowCompat;

import app.remote.CityListCallback;
import app.remote.TokenLoginCallback;
import app.remote.UploadViewModel;

import app.navigation.ActionRegisterToOtpAlt;
import app.navigation.UserKeyFunction;
import app.navigation.UserKeyPredicate;

/**
 * Relies on static state in APP (items, currentUser, tokens, apiClient) shared with the rest of
 * the process, so a city list loaded by an earlier instance is reused here without a new request.
 */
public class FrgRegister extends Fragment {

    public RegisterBinding binding;
    public UploadViewModel viewModel;
    /**
     * Id of the city chosen on the last valid city check; it is only reassigned when the typed
     * name matches a loaded city.
     */
    public String cityId = "";
    public String formData = "";
    /**
     * Created in onCreateView and shown or dismissed by the state observer according to
     * UiState.loading.
     */
    public RippleProgressDialog myProgressDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Makes the window content stop under the status bar, gives the bar the gray_half colour,
        // and asks for dark status icons; setSystemUiVisibility replaces any other flags set on
        // the decor view.
        WindowCompat.setDecorFitsSystemWindows(getActivity().getWindow(), true);
        getActivity().getWindow().setStatusBarColor(getActivity().getColor(R.color.gray_half));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // Each view below is looked up by id, and the next lookup runs only if the previous one
        // was found, so id always holds the id of the last attempted lookup.
        View root = inflater.inflate(R.layout.frg_register, container, false);
        int id = com.tortalix.app.R.id.etCity;
        AutoCompleteTextView etCity = (AutoCompleteTextView) ViewBindings.findChildViewById(root, id);
        if (etCity != null){
            id = com.tortalix.app.R.id.etMail;
            TextInputEditText etMail = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (etMail != null){
                id = com.tortalix.app.R.id.etName;
                TextInputEditText etName = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                if (etName != null){
                    id = com.tortalix.app.R.id.etPass;
                    TextInputEditText etPass = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                    if (etPass != null){
                        id = com.tortalix.app.R.id.etPhone;
                        TextInputEditText etPhone = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                        if (etPhone != null){
                            id = com.tortalix.app.R.id.etRePass;
                            TextInputEditText etRePass = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                            if (etRePass != null){
                                id = com.tortalix.app.R.id.etSurname;
                                TextInputEditText etSurname = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                                if (etSurname != null){
                                    id = com.tortalix.app.R.id.llDone;
                                    LinearLayout llDone = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                    if (llDone != null){
                                        id = com.tortalix.app.R.id.tilCity;
                                        com.google.android.material.textfield.TextInputLayout tilCity = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                        if (tilCity != null){
                                            id = com.tortalix.app.R.id.tilEmail;
                                            com.google.android.material.textfield.TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                            if (tilEmail != null){
                                                id = com.tortalix.app.R.id.tilName;
                                                com.google.android.material.textfield.TextInputLayout tilName = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                if (tilName != null){
                                                    id = com.tortalix.app.R.id.tilPass;
                                                    com.google.android.material.textfield.TextInputLayout tilPass = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                    if (tilPass != null){
                                                        id = com.tortalix.app.R.id.tilPhone;
                                                        com.google.android.material.textfield.TextInputLayout tilPhone = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                        if (tilPhone != null){
                                                            id = com.tortalix.app.R.id.tilRePass;
                                                            com.google.android.material.textfield.TextInputLayout tilRePass = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                            if (tilRePass != null){
                                                                id = com.tortalix.app.R.id.tilSurname;
                                                                com.google.android.material.textfield.TextInputLayout tilSurname = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                                if (tilSurname != null){
                                                                    id = com.tortalix.app.R.id.topLeft;
                                                                    LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                                    if (topLeft != null){
                                                                        id = com.tortalix.app.R.id.tvTitle;
                                                                        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                                                                        if (tvTitle != null){
                                                                            // Only reached when all fifteen lookups succeeded;
                                                                            // the binding is the sole handle that the click
                                                                            // handlers, phone watcher and city adapter use
                                                                            // afterwards.
                                                                            binding = new RegisterBinding((LinearLayout) root, etCity, etMail,
                                                                                            etName, etPhone, etSurname, llDone, tilCity,
                                                                                            tilEmail, tilName, tilPhone, tilSurname, topLeft);

                                                                            myProgressDialog = new RippleProgressDialog(getActivity());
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; because id still holds that lookup's id, the
        // exception names the first missing view, for example etPhone if the five before it were
        // found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public FrgRegister() {
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Provider is scoped to this fragment, so the view model lives across view recreation
        // within the same fragment instance.
        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);
        // initState receives the hosting activity; the returned LiveData is observed with the view
        // lifecycle so callbacks stop once the view is destroyed.
        viewModel.initState((AppCompatActivity) getActivity())
                .observe(getViewLifecycleOwner(), new Observer<UiState>() {
                    @Override
                    public void onChanged(UiState state) {
                        // Loading toggles the progress dialog on every update, independent of the
                        // status branch that follows.
                        if (state.loading) {
                            myProgressDialog.show();
                        } else {
                            myProgressDialog.dismiss();
                        }

                        // Status 2 is treated as a connection failure and shows a fixed red error
                        // banner for four seconds.
                        if (state.status == 2) {
                            AlertBanner banner = AlertBanner.create(getActivity());
                            banner.setTitle(getString(R.string.s_error));
                            banner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));

                            banner.setIcon(R.drawable.status_error);
                            banner.setDismissible();
                            banner.setDuration(4000L);
                            banner.setBackgroundColor(getResources().getColor(R.color.red));
                            banner.show();
                        } else if (state.status == 6) {
                            // Status 6 carries the registered user and an OTP code in state.data;
                            // the user is stored globally before navigating so the next screen can
                            // read it.
                            APP.currentUser = (User) state.data.get("user");
                            String code = (String) state.data.get("code");
                            NavController controller = Navigation.findNavController(view);
                            ActionRegisterToOtpAlt action = new ActionRegisterToOtpAlt();
                            // The navigation action needs a non-null code, so a success state
                            // without one fails here instead of navigating.
                            if (code == null) {
                                throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
                            }
                            action.arguments.put("code", code);
                            controller.navigate(action);
                        } else if (state.status == 1) {
                            // Status 1 shows a yellow warning banner whose text comes straight
                            // from state.message.
                            AlertBanner banner = AlertBanner.create(getActivity());
                            banner.setTitle(getString(R.string.s_warning));
                            banner.setMessage(state.message);

                            banner.setIcon(R.drawable.status_warning);
                            banner.setDismissible();
                            banner.setDuration(4000L);
                            banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                            banner.show();
                        } else if (state.status == 4) {
                            // Status 4 delivers the loaded cities; storing them in APP.items
                            // before repopulating means later instances skip the fetch in
                            // onViewCreated.
                            APP.items = (List<City>) state.data.get("city");
                            populateCityAdapter();
                        }
                    }
                });
        new ViewClickGuard(binding.topLeft);
        // Back arrow defers to the activity's back handling instead of popping navigation
        // directly.
        binding.topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        new ViewClickGuard(binding.llDone);
        // Validates every field on each tap so all error hints are set or cleared together, and
        // only sends the request when none failed.
        binding.llDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // formData is rebuilt from scratch on every tap, so values from an earlier failed
                // attempt are never carried over.
                formData = "";
                // Stays true only if every one of the five checks below passes; a single failure
                // blocks the request but later fields are still checked.
                boolean valid = true;
                if (binding.etName.getText().toString().isEmpty()) {
                    binding.tilName.setError(getString(R.string.s_name));
                    valid = false;
                } else {
                    // Setting an empty error string on a valid field replaces any error text left
                    // from a previous tap.
                    formData += binding.etName.getText().toString();
                    binding.tilName.setError("");
                }

                if (binding.etSurname.getText().toString().isEmpty()) {
                    binding.tilSurname.setError(getString(R.string.s_surname));
                    valid = false;
                } else {
                    formData += "[#]" + binding.etSurname.getText().toString();
                    binding.tilSurname.setError("");
                }

                String email = binding.etMail.getText().toString();

                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    formData += "[#]" + binding.etMail.getText().toString();
                    binding.tilEmail.setError("");
                } else {
                    binding.tilEmail.setError(getString(R.string.s_email));
                    valid = false;
                }

                if (binding.etPhone.getText().toString().isEmpty()) {
                    binding.tilPhone.setError(getString(R.string.s_phone));
                    valid = false;
                } else {
                    formData += "[#]" + binding.etPhone.getText().toString();
                    binding.tilPhone.setError("");
                }

                // An empty city field and a typed name that matches no loaded city produce the
                // same error.
                if (!binding.etCity.getText().toString().isEmpty()) {
                    String cityName = binding.etCity.getText().toString();
                    // the city list may not be loaded yet
                    Optional<City> matching = APP.items == null ? Optional.<City>empty() : APP.items
                            .stream()
                            .filter(new UserKeyPredicate(cityName))
                            .findFirst();
                    // Uses the first city UserKeyPredicate accepts for the typed name; with
                    // APP.items still null the optional is empty and the city check fails.
                    if (matching.isPresent()) {
                        City city = matching.get();
                        cityId = city.id;
                        formData += "[#]" + cityId;
                        binding.tilCity.setError("");
                    } else {
                        binding.tilCity.setError(getString(R.string.s_city));
                        valid = false;
                    }
                } else {
                    binding.tilCity.setError(getString(R.string.s_city));
                    valid = false;
                }

                // Reuses the view model's own UiState object, sets status -1 so the observer takes
                // no status branch, and sets loading so the progress dialog appears before the
                // request starts.
                if (valid) {
                    UiState current = viewModel.uiState;
                    current.status = -1;
                    current.loading = true;
                    viewModel.liveResult.setValue(current);
                    // Build fields are read inside try so a failure leaves deviceName and
                    // osVersion as empty strings instead of aborting registration.
                    String deviceName = "";
                    String osVersion = "";
                    try {
                        deviceName = Build.MANUFACTURER + " " + Build.MODEL;
                        osVersion = Build.VERSION.RELEASE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every request argument goes through APP.encrypt. The access token is encoded
                    // and sent in two positions.
                    String encodedData = APP.encrypt(formData);
                    String encodedAppKey = APP.encrypt(APP.appKey);
                    String encodedToken = APP.encrypt(APP.accessToken);
                    String encodedDevice = APP.encrypt(deviceName);
                    String encodedOsVersion = APP.encrypt(osVersion);
                    String encodedTokenAgain = APP.encrypt(APP.accessToken);
                    String encodedDeviceToken = APP.encrypt(APP.deviceToken);
                    String encodedOne = APP.encrypt("1");
                    String encodedA = APP.encrypt("A");
                    // Arguments are passed in a fixed positional order; TokenLoginCallback
                    // receives the view model and the plain formData to report the outcome.
                    APP.apiClient.service.register(encodedData, encodedAppKey, encodedToken, encodedDevice,
                            encodedOsVersion, encodedTokenAgain, encodedDeviceToken, encodedOne, encodedA)
                            .enqueue(new TokenLoginCallback(viewModel, formData));
                }
            }
        });

        // Fills the dropdown at once when APP.items is already loaded; otherwise the status 4
        // branch calls it again after the fetch.
        populateCityAdapter();

        // Formats the phone as "(555) 555-1234" while typing and switches the field hint depending
        // on whether the field is empty.
        binding.etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletions at offset 1, 4 or 9 (the first digit, ")" and "-") take the trimming
                // path, so edits there do not insert mask characters. A lone "(" left after
                // deleting the first digit is cleared.
                if (count == 0 && (start == 9 || start == 4 || start == 1)) {
                    // Length is read after the edit, so the values checked here refer to text that
                    // has already lost a character.
                    int length = binding.etPhone.getText().length();
                    // A lone "(" left behind is cleared completely, resetting the field to empty.
                    if (length == 1)
                    {
                        binding.etPhone.setText("");
                        binding.etPhone.setSelection(binding.etPhone.getText().length());

                    }
                    if (length == 6) {
                        binding.etPhone.setText(binding.etPhone.getText().subSequence(0, binding.etPhone.getText().length() - 2));
                        binding.etPhone.setSelection(binding.etPhone.getText().length());
                    }
                    if (length == 10) {
                        binding.etPhone.setText(binding.etPhone.getText().subSequence(0, binding.etPhone.getText().length() - 1));
                        binding.etPhone.setSelection(binding.etPhone.getText().length());

                    }
                } else {
                    // Typing trace: "5" has length 1 and becomes "(5"; "(555" has length 4 and
                    // becomes "(555) "; "(555) 555" has length 9 and becomes "(555) 555-". Each
                    // setText reenters this watcher, and the new lengths 2, 6 and 10 match none of
                    // these three branches, so the insertion stops after one pass.
                    int length = binding.etPhone.getText().length();
                    if (length == 1) {
                        binding.etPhone.setText("(" + binding.etPhone.getText());
                        binding.etPhone.setSelection(binding.etPhone.getText().length());

                    }

                    if (length == 4) {
                        binding.etPhone.setText(binding.etPhone.getText() + ") ");
                        binding.etPhone.setSelection(binding.etPhone.getText().length());

                    }
                    if (length == 9) {
                        binding.etPhone.setText(binding.etPhone.getText() + "-");
                        binding.etPhone.setSelection(binding.etPhone.getText().length());

                    }
                }
                // Runs after any reformatting, so the hint reflects the final text of this change.
                if (binding.etPhone.getText().length() > 0) {
                    binding.tilPhone.setHint(R.string.s_phone_mask);
                } else {
                    binding.tilPhone.setHint(R.string.s_phone_mask_new);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fetches cities only once per process; a non-null APP.items skips the request and the
        // adapter was already filled above.
        if (APP.items == null) {
            // Same loading pattern as the Done button: status -1 with loading true shows the
            // progress dialog until CityListCallback updates the view model.
            UiState current = viewModel.uiState;
            current.status = -1;
            current.loading = true;
            viewModel.liveResult.setValue(current);
            String encodedToken = APP.encrypt(APP.accessToken);
            String encodedOne = APP.encrypt("1");
            String encodedA = APP.encrypt("A");
            APP.apiClient.service.getCities(encodedToken, encodedOne, encodedA).enqueue(new CityListCallback(viewModel));
        }
    }

    /**
     * Builds the dropdown from APP.items mapped through UserKeyFunction, the same list the Done
     * button searches by name; does nothing while the list is null.
     */
    public final void populateCityAdapter() {
        List<City> cities = APP.items;
        if (cities != null) {
            List<String> cityNames = cities
                    .stream()//Turn the list into an intermediary series of elements that we can process
                    .map(UserKeyFunction.INSTANCE)//Make a list of strings out of our objects
                    .collect(Collectors.toList());//Turn the result back into a list
            // Adapter holds one display string per city, in APP.items order.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, cityNames);
            binding.etCity.setAdapter(adapter);
            // A threshold of 0 is raised by AutoCompleteTextView to its minimum of 1, so
            // suggestions appear after the first typed character.
            binding.etCity.setThreshold(0);
        }
    }

}
