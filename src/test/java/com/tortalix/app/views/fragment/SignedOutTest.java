package com.tortalix.app.views.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.tortalix.app.APP;
import com.tortalix.app.AppTest;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActSplashScreen;

import org.junit.Before;
import org.robolectric.Robolectric;

/** The signed-out screens hosted by ActSplashScreen (nav_graph_logout), each reached from the launcher. */
public abstract class SignedOutTest extends AppTest {

    /** APP's statics outlive a test; a fresh start has no user and no cached cities. */
    @Before
    public void freshStart() {
        APP.currentUser = null;
        APP.items = null;
    }

    static ActSplashScreen launch(Intent intent) {
        return Robolectric.buildActivity(ActSplashScreen.class, intent).setup().get();
    }

    static NavController nav(ActSplashScreen activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment))
                .getNavController();
    }

    /** Waits until the host shows a screen of the given class with its view, and returns it. */
    static <T extends Fragment> T screen(ActSplashScreen activity, Class<T> type) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        waitFor(() -> type.isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment())
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        return type.cast(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    /** A later run of the app (welcome seen), which the version check leads to the login screen. */
    static ActSplashScreen laterRun() {
        APP.editor.putBoolean("isFirstTimeUse", false).commit();
        return launch(null);
    }

    /** Creates an account on the server (not signed in here); returns its e-mail address. */
    static String account(String phone) throws Exception {
        String email = "grace" + phone + "@example.com";
        APP.apiClient.service.register(APP.encrypt("Grace[#]Hopper[#]" + email + "[#]" + phone + "[#]6"), "", "", "",
                "", "", "", APP.encrypt("1"), APP.encrypt("A")).execute();
        return email;
    }

    /** Whether some visible text of the window (a banner, an error) reads exactly so. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the view whose text reads so (a dialog's button); false if there is none. */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
