/*
 * Click handler for the profile screen that either closes it or opens a single-choice option
 * picker listing genders. The picked value goes to the profile's ProfileCallback.
 */
package app.ui.listeners;

import android.view.View;

import picker.DatePickerBuilder;
import model.DialogModel;
import picker.OptionPicker;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActProfile;

import java.util.ArrayList;
import java.util.List;

public final class ProfileDialogClickListener implements View.OnClickListener {
	public final ActProfile profile;
	public final int actionType;

	public ProfileDialogClickListener(ActProfile profile, int actionType) {
		this.actionType = actionType;
		this.profile = profile;
	}

	@Override
	public final void onClick(View view) {
		// 0 finishes the activity. Any other value opens the gender
		// picker.
		switch (actionType) {
			case 0:
				onBackClick();
				break;
			default:
				onGenderClick();
				break;
		}
	}
	
	private void onBackClick() {
		final var profile = this.profile;

		profile.finish();
	}
	
	private void onGenderClick() {
		final var profile = this.profile;
		
		DatePickerBuilder datePickerBuilder =
				new DatePickerBuilder();
        String title = profile.getString(R.string.s_gender);
        datePickerBuilder.model.setTitle(title);
        DialogModel dialogModel = datePickerBuilder.model;
        dialogModel.cancelable = true;
        ArrayList<String> genders = profile.genders;
        // Skips index 0 of the genders list, so three entries give two choices. An empty list
        // makes subList throw IndexOutOfBoundsException.
        List<String> choices = genders.subList(1, genders.size());
        ActProfile.ProfileCallback profileCallback = new ActProfile.ProfileCallback(profile);
        dialogModel.type = 5;
        ArrayList<String> oldItems = dialogModel.items;
        // Empties the model's existing list before it is replaced.
        if (oldItems.size() > 0) {
            oldItems.clear();
        }
        // Copies the subList view, so the dialog's items don't share storage with profile.genders.
        ArrayList items = new ArrayList(choices);
        dialogModel.items = items;
        // Only one choice is allowed, and profileCallback receives it.
        dialogModel.multiChoice = false;
        dialogModel.callback = profileCallback;
        // The picker is added to the fragment manager under the tag "List Dialog".
        new OptionPicker(dialogModel).show(profile.getSupportFragmentManager(), "List Dialog");
	}
}
