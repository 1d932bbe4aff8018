/*
 * Click handler for the profile screen. actionType 0 opens the change-password screen with its
 * title string; any other value shows the current user's photo in an image dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog2.ImageShareDialog;
import model.GalleryImage;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActChangePass;
import com.tortalix.app.views.activity.ActProfile;

import java.util.ArrayList;

public final class ProfileClickListener implements View.OnClickListener {
	public final ActProfile profile;
	public final int actionType;

	public ProfileClickListener(ActProfile profile, int actionType) {
		this.actionType = actionType;
		this.profile = profile;
	}

	@Override
	public final void onClick(View view) {
		switch (actionType) {
			case 0:
				onChangePasswordClick();
				break;
			default:
				onPhotoClick();
				break;
		}
	}
	
	private void onChangePasswordClick() {
		final var profile = this.profile;
		
		profile.startActivity(
				new Intent(profile.activity, ActChangePass.class)
				.putExtra("title", profile.getString(R.string.s_change_pass)));
    }
	
	private void onPhotoClick() {
        // The list holds a single image built from the current user's photo URL. The dialog is
        // created here and not kept.
        var uri = APP.currentUser.photoUrl;
        var list = new ArrayList<GalleryImage>();
        list.add(new GalleryImage(uri));
        new ImageShareDialog(profile.activity, list);
	}
}
