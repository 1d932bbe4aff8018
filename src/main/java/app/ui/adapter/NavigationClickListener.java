/*
 * Handles a tap on a navigation drawer row by matching the item's action string. Depending on the
 * match it opens a screen, the system settings page for this app, or a logout confirmation dialog.
 * It reaches the ActMainNew screen through the static NavigationAdapter.listener, which must be an
 * ActivityHolder, and closes the drawer after any recognised action.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActContract;
import com.tortalix.app.views.activity.ActFaq;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActNotificationSetting;

import java.util.Objects;

import libs.mjn.prettydialog.PrettyDialog;

import listeners.ActivityHolder;
import app.action.DialogCancelAction;
import callbacks.IconClickCallback;
import app.model.MenuItem2;
import app.ui.listeners.DialogActionHandler;

public class NavigationClickListener implements View.OnClickListener {

	public final MenuItem2 item;

	public NavigationClickListener(MenuItem2 item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NavigationAdapter.NavigationListener listener = NavigationAdapter.listener;
		ActMainNew activity = (ActMainNew) ((ActivityHolder) listener).target;
		// Fails fast with a NullPointerException when the holder has no screen attached.
		Objects.requireNonNull(activity);
		boolean handled = true;
		// Matching is exact and case-sensitive; a null action throws a NullPointerException here.
		if (item.action.contentEquals("PRESENTMODALFORCUSTOMERCAREVIEW")) {
			activity.startActivity(new Intent(activity.activity, ActCallCenter.class));
		} else if (item.action.contentEquals("PRESENTMODALFORFAQVIEW")) {
			activity.startActivity(new Intent(activity.activity, ActFaq.class).putExtra("title", item.title));
		} else if (item.action.contentEquals("PRESENTFORNOTIFICATIONSSETTINGSVIEW")) {
			activity.startActivity(new Intent(activity.activity, ActNotificationSetting.class).putExtra("title", item.title));
		} else if (item.action.contentEquals("PRESENTMODALFORAPPSETTINGSVIEW")) {
			try {
				// Opens the system details page for this app's own package, addressed as
				// "package:" followed by the package name.
				Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				details.setData(Uri.parse("package:" + activity.getPackageName()));
				activity.startActivity(details);
			} catch (ActivityNotFoundException e) {
				// Fall back to the general application list
				activity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
			}
		} else if (item.action.contentEquals("PRESENTFORCONTRACTVIEW")) {
			activity.startActivity(new Intent(activity.activity, ActContract.class).putExtra("type", "1"));
		} else if (item.action.contentEquals("LOGOUTAPPACTION")) {
			// The dialog closes only through its buttons, because touches outside it are ignored.
			// The first button is bound to DialogActionHandler for logout and the second to
			// DialogCancelAction.
			PrettyDialog dialog = new PrettyDialog(activity);
			dialog.setAnimationEnabled(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle(activity.getString(R.string.s_log_out));
			dialog.setMessage(activity.getString(R.string.s_log_out_exp));
			dialog.setTitleColor(R.color.main2);
			dialog.setTypeface(ResourcesCompat.getFont(activity.getApplicationContext(), R.font.gotham_bold));
			dialog.setIcon(R.drawable.status_warning, R.color.main2, IconClickCallback.INSTANCE);
			dialog.addButton(activity.getString(R.string.s_log_out), R.color.white, R.color.main2,
					new DialogActionHandler(activity, dialog, 0));
			dialog.addButton(activity.getString(R.string.s_cancel), R.color.black, R.color.gray_dark,
					new DialogCancelAction(dialog));
			dialog.show();
		} else {
			// An unknown action leaves the drawer open.
			handled = false;
		}
		// Close the navigation drawer once an action was handled
		if (handled) {
			activity.binding.drawer.closeDrawer(Gravity.LEFT);
		}
	}
}
