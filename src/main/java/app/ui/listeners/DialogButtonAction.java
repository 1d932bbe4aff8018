package app.ui.listeners;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.StartupViewModel;

import com.tortalix.app.views.fragment.FrgSplash;

import libs.mjn.prettydialog.PrettyDialog;
import app.callbacks.ClickCallback;

/**
 * A dialog button that acts for its owner screen, shaped like DialogActionHandler: owner, the
 * dialog as payload, and the action. Action 2 is Refresh on the splash screen's connection error
 * dialog, which must have a FrgSplash owner.
 */
public final class DialogButtonAction implements ClickCallback {

	public final Object owner, payload;
	public final int actionType;

	public DialogButtonAction(Object owner, Object payload, int actionType) {
		this.actionType = actionType;
		this.owner = owner;
		this.payload = payload;
	}

	@Override public final void onClick() {
		final var fragment = (FrgSplash) owner;
		final var dialog = (PrettyDialog) payload;

		dialog.dismiss();
		// The version check runs again. The earlier reply no longer counts, so the status poll
		// waits for the new one.
		StartupViewModel viewModel = fragment.viewModel;
		viewModel.responseReceived = false;
		viewModel.startFetch((AppCompatActivity) fragment.requireActivity());
	}
}
