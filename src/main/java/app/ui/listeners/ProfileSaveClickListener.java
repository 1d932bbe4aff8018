/*
 * Save handler for the profile form. actionType 0 validates name, surname, email and phone in that
 * order, shows a warning banner on the first failure and stops. If all pass, it marks the view
 * model as loading and sends every field, encrypted, to updateProfile. Any other value requests
 * camera permission to pick a photo.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import alert.AlertBanner;
import model.UiState;
import app.remote.SubmitCallback;
import app.remote.UploadViewModel;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActProfile;
import com.tortalix.app.views.activity.ActProfile.ImagePickerCallback;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final ActProfile profile;
    public final int actionType;

    public ProfileSaveClickListener(ActProfile profile, int actionType) {
        this.actionType = actionType;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                onSaveClick();
                break;
            default:
                onImageClick();
                break;
        }
    }
    
    private void onSaveClick() {
        final var profile = this.profile;
        String name = profile.binding.etName.getText().toString();
        String surname = profile.binding.etSurname.getText().toString();
        String email = profile.binding.etEmail.getText().toString();
        String phone = profile.binding.etPhone.getText().toString();
        // Maps the chosen gender to a code by its position in profile.genders: entry 1 gives "1",
        // entry 2 gives "2", anything else gives "0". The list needs at least three entries or get
        // throws.
        String defaultGenderValue =
            profile.gender.contentEquals(profile.genders.get(1)) ? "1"
                : profile.gender.contentEquals(profile.genders.get(2)) ? "2" : "0";

        // Every warning banner here is yellow, dismissible and shown for 4000 ms.
        if (name.isEmpty()) {
            AlertBanner banner = AlertBanner.create(profile);
            banner.setTitle(profile.getString(R.string.s_warning));
            banner.setMessage(profile.getString(R.string.s_please_enter_name));
            banner.setIcon(R.drawable.status_warning);
            banner.setDismissible();
            banner.setDuration(4000L);
            banner.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            banner.show();
            return;
        }
        if (surname.isEmpty()) {
            AlertBanner banner = AlertBanner.create(profile);
            banner.setTitle(profile.getString(R.string.s_warning));
            banner.setMessage(profile.getString(R.string.s_please_enter_surname));
            banner.setIcon(R.drawable.status_warning);
            banner.setDismissible();
            banner.setDuration(4000L);
            banner.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            banner.show();
            return;
        }
        int emailValid = 0;
        // An empty email fails the same way as a malformed one, since emailValid stays 0.
        if (!TextUtils.isEmpty(email)) {
            emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches() ? 1 : 0;
        }
        if (emailValid == 0) {
            AlertBanner banner = AlertBanner.create(profile);
            banner.setTitle(profile.getString(R.string.s_warning));
            banner.setMessage(profile.getString(R.string.s_please_enter_a_mail));
            banner.setIcon(R.drawable.status_warning);
            banner.setDismissible();
            banner.setDuration(4000L);
            banner.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            banner.show();
            return;
        }
        // Only spaces, parentheses and hyphens are removed. "(555) 123-4567" becomes "5551234567",
        // 10 characters, and passes; "555-1234" becomes 7 and fails. Other characters, such as a
        // plus sign, still count.
        String digits = phone.replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "");
        if (digits.length() <= 9) {
            AlertBanner banner = AlertBanner.create(profile);
            banner.setTitle(profile.getString(R.string.s_warning));
            banner.setMessage(profile.getString(R.string.s_please_enter_phone));
            banner.setIcon(R.drawable.status_warning);
            banner.setDismissible();
            banner.setDuration(4000L);
            banner.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            banner.show();
            return;
        }
        UploadViewModel uploadViewModel = profile.viewModel;
        String birthDate = profile.birthDate;
        UiState state = uploadViewModel.uiState;
        // Status -1 with loading set is posted before the request, so observers can show progress.
        // SubmitCallback receives the same view model for the response.
        state.status = -1;
        state.loading = true;
        uploadViewModel.liveResult.setValue(state);
        // Each value is encrypted separately, including the constants "1" and "A". The raw phone
        // text is sent, not the stripped digits.
        APP.apiClient.service.updateProfile(
        	APP.encrypt(APP.currentUser.customerId),
            APP.encrypt(name),
            APP.encrypt(surname),
            APP.encrypt(email),
            APP.encrypt(phone),
            APP.encrypt(birthDate),
            APP.encrypt(defaultGenderValue),
            APP.encrypt("1"),
            APP.encrypt("A"))
        .enqueue(
            new SubmitCallback(uploadViewModel));
    }
    
    private void onImageClick() {
        final var profile = this.profile;
        // ImagePickerCallback receives the camera permission result.
        profile
        .requestPermission("android.permission.CAMERA",
            new ImagePickerCallback(profile));
    }
}
