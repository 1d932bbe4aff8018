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
		// 0 finishes the activity despite the handler's name. Any other value opens the gender
		// picker.
		switch (actionType) {
			case 0:
				onImageClick();
				break;
			default:
				onDialogShow();
				break;
		}
	}
	
	private void onImageClick() {
		final var profile = this.profile;

		profile.finish();
	}
	
	private void onDialogShow() {
		final var profile = this.profile;
		
		DatePickerBuilder datePickerBuilder =
				new DatePickerBuilder();
        String string = profile.getString(R.string.s_gender);
        datePickerBuilder.model.setTitle(string);
        DialogModel dialogModel = datePickerBuilder.model;
        dialogModel.cancelable = true;
        ArrayList<String> list = profile.genders;
        // The first gender entry is left out of the choices. An empty list makes subList throw.
        List<String> list2 = list.subList(1, list.size());
        ActProfile.ProfileCallback profileCallback = new ActProfile.ProfileCallback(profile);
        dialogModel.type = 5;
        ArrayList<String> list3 = dialogModel.items;
        // Old items are cleared before the model gets a fresh copy of the choices. The picker then
        // does not hold a view of profile.genders.
        if (list3.size() > 0) {
            list3.clear();
        }
        ArrayList arrayList = new ArrayList(list2);
        dialogModel.items = arrayList;
        dialogModel.multiChoice = false;
        dialogModel.callback = profileCallback;
        new OptionPicker(dialogModel).show(profile.getSupportFragmentManager(), "List Dialog");
	}
}
