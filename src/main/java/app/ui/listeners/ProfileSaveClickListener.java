package app.ui.listeners;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import alert.AlertBanner;
import app.api.ServiceHolder;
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
        String obj = profile.binding.etName.getText().toString();
        String obj2 = profile.binding.etSurname.getText().toString();
        String obj3 = profile.binding.etEmail.getText().toString();
        String obj4 = profile.binding.etPhone.getText().toString();
        // The gender code is "1" for genders[1], "2" for genders[2], else "0". The list needs at
        // least three entries or get throws.
        String defaultGenderValue =
            profile.gender.contentEquals(profile.genders.get(1)) ? "1"
                : profile.gender.contentEquals(profile.genders.get(2)) ? "2" : "0";

        // Checks run in the order name, surname, email, phone. The first failure shows a 4-second
        // warning banner and stops the save.
        if (obj.isEmpty()) {
            AlertBanner a2 = AlertBanner.create(profile);
            a2.setTitle(profile.getString(R.string.s_warning));
            a2.setMessage(profile.getString(R.string.s_please_enter_name));
            a2.setIcon(R.drawable.status_warning);
            a2.setDismissible();
            a2.setDuration(4000L);
            a2.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            a2.show();
            return;
        }
        if (obj2.isEmpty()) {
            AlertBanner a3 = AlertBanner.create(profile);
            a3.setTitle(profile.getString(R.string.s_warning));
            a3.setMessage(profile.getString(R.string.s_please_enter_surname));
            a3.setIcon(R.drawable.status_warning);
            a3.setDismissible();
            a3.setDuration(4000L);
            a3.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            a3.show();
            return;
        }
        ServiceHolder apiClient = APP.apiClient;
        int i = 0;
        // An empty email fails the same way as a malformed one, since i stays 0.
        if (!TextUtils.isEmpty(obj3)) {
            i = Patterns.EMAIL_ADDRESS.matcher(obj3).matches() ? 1 : 0;
        }
        if (i == 0) {
            AlertBanner a4 = AlertBanner.create(profile);
            a4.setTitle(profile.getString(R.string.s_warning));
            a4.setMessage(profile.getString(R.string.s_please_enter_a_mail));
            a4.setIcon(R.drawable.status_warning);
            a4.setDismissible();
            a4.setDuration(4000L);
            a4.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            a4.show();
            return;
        }
        // Strips spaces, parentheses and hyphens, then needs at least 10 characters left. "(555)
        // 123-45-67" becomes "5551234567", which has 10 and passes.
        String replace = obj4.replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "");
        if (replace.length() <= 9) {
            AlertBanner a5 = AlertBanner.create(profile);
            a5.setTitle(profile.getString(R.string.s_warning));
            a5.setMessage(profile.getString(R.string.s_please_enter_phone));
            a5.setIcon(R.drawable.status_warning);
            a5.setDismissible();
            a5.setDuration(4000L);
            a5.setBackgroundColor(profile.getResources().getColor(R.color.yellow));
            a5.show();
            return;
        }
        UploadViewModel uploadViewModel = profile.viewModel;
        String birthDate = profile.birthDate;
        UiState state = uploadViewModel.uiState;
        // The loading state with code -1 is published before the request is queued.
        state.status = -1;
        state.loading = true;
        uploadViewModel.liveResult.setValue(state);
        // Every field is encrypted, including the constants "1" and "A". The phone is sent as
        // typed, not the stripped text.
        APP.apiClient.service.updateProfile(
        	APP.encrypt(APP.currentUser.customerId),
            APP.encrypt(obj),
            APP.encrypt(obj2),
            APP.encrypt(obj3),
            APP.encrypt(obj4),
            APP.encrypt(birthDate),
            APP.encrypt(defaultGenderValue),
            APP.encrypt("1"),
            APP.encrypt("A"))
        .enqueue(
            new SubmitCallback(uploadViewModel));
    }
    
    private void onImageClick() {
        final var profile = this.profile;
        // The camera flow goes through the permission request, and ImagePickerCallback handles the
        // outcome.
        profile
        .requestPermission("android.permission.CAMERA",
            new ImagePickerCallback(profile));
    }
}
