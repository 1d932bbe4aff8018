package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActContract;
import com.tortalix.app.views.activity.ActFaq;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActNotificationSetting;

import java.util.Objects;

import libs.mjn.prettydialog.PrettyDialog;

import app.actions.ActivityHolder;
import app.dialogs.StatusIconRes;
import app.fonts.FontResolver;
import app.model.MenuItem2;
import app.ui.listeners.DialogActionHandler;

/**
 * Runs one drawer menu action chosen by the item's action string.
 */
public class NavigationClickListener implements View.OnClickListener {

	public final MenuItem2 item;

	public NavigationClickListener(MenuItem2 item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NavigationAdapter.NavigationListener listener = NavigationAdapter.listener;
		 MenuItem2 item = this.item;
		// NavigationAdapter.listener must be an ActivityHolder whose activity is an ActMainNew, or
		// this cast throws. A null activity fails at requireNonNull.
		ActMainNew activity = (ActMainNew) ((ActivityHolder) listener).activity;
		Objects.requireNonNull(activity);
		boolean handled = true;
		// Matching is exact and case-sensitive, and a null action throws. Unknown actions are
		// ignored and leave the drawer as it is.
		if (item.action.contentEquals("PRESENTMODALFORCUSTOMERCAREVIEW")) {
			activity.startActivity(new Intent(activity.context, ActCallCenter.class));
		} else if (item.action.contentEquals("PRESENTMODALFORFAQVIEW")) {
			// FAQ and notification settings receive the menu title as their title extra.
			activity.startActivity(new Intent(activity.context, ActFaq.class).putExtra("title", item.title));
		} else if (item.action.contentEquals("PRESENTFORNOTIFICATIONSSETTINGSVIEW")) {
			activity.startActivity(new Intent(activity.context, ActNotificationSetting.class).putExtra("title", item.title));
		} else if (item.action.contentEquals("PRESENTMODALFORAPPSETTINGSVIEW")) {
			try {
				Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				details.setData(Uri.parse("package:com.example.mobile"));
				activity.startActivity(details);
			} catch (ActivityNotFoundException e) {
				// Fall back to the general application list
				activity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
			}
		} else if (item.action.contentEquals("PRESENTFORCONTRACTVIEW")) {
			// The type extra is the string "1", so the receiver must read it as a string.
			activity.startActivity(new Intent(activity.context, ActContract.class).putExtra("type", "1"));
		} else if (item.action.contentEquals("LOGOUTAPPACTION")) {
			// Two buttons: log out hands off to DialogActionHandler, cancel to ActivityHolder.
			PrettyDialog dialog = new PrettyDialog(activity);
			dialog.f();
			dialog.g();
			dialog.j(activity.getString(R.string.s_log_out));
			dialog.i(activity.getString(R.string.s_log_out_exp));
			dialog.k(R.color.main2);
			dialog.l(FontResolver.getFont(activity.getApplicationContext(), R.font.gotham_bold));
			dialog.h(R.drawable.status_warning, R.color.main2, StatusIconRes.INSTANCE);
			dialog.d(activity.getString(R.string.s_log_out), R.color.white, R.color.main2,
					new DialogActionHandler(activity, dialog, 0));
			dialog.d(activity.getString(R.string.s_cancel), R.color.black, R.color.gray_dark,
					new ActivityHolder(dialog));
			dialog.show();
		} else {
			handled = false;
		}
		// Close the navigation drawer once an action was handled
		if (handled) {
			activity.binding.drawer.b(3);
		}
	}
}
