/*
 * Opens the profile screen from the main activity, with no extras, whenever the bound view is
 * clicked.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActProfile;

public final class OpenProfileClickListener implements View.OnClickListener {
	public final ActMainNew mainActivity;

	public OpenProfileClickListener(ActMainNew mainActivity) {
	  this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
	  this.mainActivity.startActivity(
		  new Intent(this.mainActivity.activity, ActProfile.class));
	}
}
