package app.ui.listeners;

import model.AttachmentItem;

import com.tortalix.app.views.activity.ActProfile;

import java.util.ArrayList;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import app.callbacks.ClickCallback;

/**
 * "Add" on the profile photo confirmation: the dialog closes and the chosen photo is uploaded.
 * Action 0 follows a camera capture and 1 a gallery pick; both left the file in imagePath. The
 * owner is the ActProfile, the payload its dialog.
 */
public final class PhotoDialogClickListener implements ClickCallback {

	public final Object owner, payload;
	public final int actionType;

	public PhotoDialogClickListener(Object owner, Object payload, int actionType) {
		this.actionType = actionType;
		this.owner = owner;
		this.payload = payload;
	}

	@Override public final void onClick() {
		final var profile = (ActProfile) owner;
		final var dialog = (PrettyDialog) payload;

		dialog.dismiss();
		List<AttachmentItem> attachments = new ArrayList<>();
		attachments.add(new AttachmentItem(profile.imagePath));
		// UploadViewModel reports status 9 with the stored file name when the upload succeeds.
		profile.viewModel.upload(attachments);
	}
}
