package app.ui.listeners;

import com.tortalix.app.views.activity.ActProfile;

import libs.mjn.prettydialog.PrettyDialog;
import app.callbacks.ClickCallback;

/**
 * The other buttons of the profile photo dialogs. Action 1 is "Gallery" on the image source
 * choice (owner an ActProfile.ImagePickerCallback): the dialog closes and the image picker opens.
 * Any other action is "Cancel" on a photo confirmation (owner the ActProfile): the dialog only
 * closes.
 */
public final class PrettyDialogClickListener implements ClickCallback {

	public final Object owner, payload;
	public final int actionType;

	public PrettyDialogClickListener(Object owner, Object payload, int actionType) {
		this.actionType = actionType;
		this.owner = owner;
		this.payload = payload;
	}

	@Override public final void onClick() {
		final var dialog = (PrettyDialog) payload;

		dialog.dismiss();
		switch (actionType) {
			case 1:
				ActProfile profile = ((ActProfile.ImagePickerCallback) owner).profile;
				// The picker's result comes back to imagePickerLauncher's callback.
				profile.imagePickerLauncher.launch("image/*");
				break;
			default:
				break;
		}
	}
}
