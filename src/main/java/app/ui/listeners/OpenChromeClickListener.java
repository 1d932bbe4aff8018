/*
 * Opens the main activity's website in Chrome as a Custom Tab by putting the Custom Tabs extras on
 * a plain VIEW intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActMainNew;

public final class OpenChromeClickListener implements View.OnClickListener {
	public final ActMainNew mainActivity;

	public OpenChromeClickListener(ActMainNew mainActivity) {
	  this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
	  Intent intent = new Intent("android.intent.action.VIEW");
	  intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
	  intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
	  ActMainNew activity = this.mainActivity.activity;
	  // OR with 0xff000000 forces the alpha byte to fully opaque; for example, 0x00123456 becomes
	  // 0xff123456.
	  Integer toolbarColor = ContextCompat.getColor(activity, R.color.main2) | 0xff000000;
	  // A fresh intent lacks the session extra, so an entry with a null binder is added. The
	  // presence of the session key is what marks the intent as a Custom Tab.
	  if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
		Bundle bundle = new Bundle();
		BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
		intent.putExtras(bundle);
	  }
	  intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
	  Bundle bundle2 = new Bundle();
	  if (toolbarColor != null) {
		bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
	  }
	  intent.putExtras(bundle2);
	  intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);
	  Uri uri = Uri.parse(this.mainActivity.website);
	  // Pinned to Chrome's package, so startActivity throws ActivityNotFoundException when Chrome
	  // is not installed.
	  intent.setPackage("com.android.chrome");
	  intent.setData(uri);
	  ContextCompat.startActivity(activity, intent, null);
	}
}
