/*
 * Launches the splash activity against the test server and waits until navigation leaves the
 * splash destination. It then prints the label of the screen reached and the visible text of its
 * view tree. On a first run, that screen is expected to be the welcome screen. print walks the
 * view tree depth first, printing non-empty TextView text and naming each WebView by its resource
 * entry name.
 */
package com.tortalix.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.tortalix.app.views.activity.ActSplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start command (README): the launcher against the backend stand-in, printing the first screen. */
public class StartTest extends AppTest {

    @Test
    public void firstRunLeadsToWelcome() throws Exception {
        ActSplashScreen activity = Robolectric.buildActivity(ActSplashScreen.class).setup().get();
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment)).getNavController();
        // Navigation away from the splash happens asynchronously; waitFor runs the main looper
        // until the current destination changes.
        waitFor(() -> nav.getCurrentDestination().getId() != R.id.frgSplash);
        waitFor(() -> true);
        System.out.println("Screen: " + nav.getCurrentDestination().getLabel());
        print(activity.getWindow().getDecorView(), "  ");
        assertEquals(R.id.frgWelcome, nav.getCurrentDestination().getId());
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only text views with non-empty text print a line; a WebView prints its resource entry
        // name instead of its content.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(indent + "[page] " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            // Children keep the same indent and are visited in index order, so the output is a
            // flat list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
