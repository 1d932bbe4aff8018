/*
 * Runs ActSplashScreen under Robolectric from the launcher and checks where its version check
 * leads: the first-run welcome pager and its skip to login, a signed-in user forwarded to the main
 * activity, a session ended on the server logging out, an unsupported version's update dialog, an
 * unreachable server's refresh, and a splash recreated at an error dialog. Each test builds the
 * activity through the inherited launch and screen helpers, with no user and no cached items.
 * APP.apiClient is a shared static. Tests needing another backend replace it before launching and
 * stop any extra server in a finally block.
 */
package com.tortalix.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActSplashScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import app.api.ServiceHolder;
import app.dialog2.InfoDialog;
import model.User;
import libs.mjn.prettydialog.PrettyDialog;
import server.BackendServer;

/** J1 Start (the version check's routes) and J2 Welcome, from the launcher. */
public class FrgSplashTest extends SignedOutTest {

    @Test
    public void welcomePagesFillPagerAndSkipLeadsToLoginFromNowOn() throws Exception {
        ActSplashScreen first = launch(null);
        FrgWelcome welcome = screen(first, FrgWelcome.class);
        // The pager's pages arrive asynchronously, so the test waits for all three before it
        // counts the pager's children.
        waitFor(() -> welcome.adapter.getCount() == 3);
        assertTrue(((ViewPager) welcome.binding.viewPager).getChildCount() > 0);
        // APP.items was cleared before the test, so these five entries must come from this launch.
        assertEquals(5, APP.items.size());
        assertEquals("Istanbul", APP.items.get(0).name);
        assertEquals("34", APP.items.get(0).id);

        welcome.binding.tvSkip.performClick();
        screen(first, FrgLogin.class);
        // Skip stores isFirstTimeUse as false, so the relaunch below opens login directly instead
        // of the welcome pages.
        assertFalse(APP.prefs.getBoolean("isFirstTimeUse", true));
        screen(launch(null), FrgLogin.class);
    }

    @Test
    public void signedInUserOpensMainWithCallType() throws Exception {
        signIn("5550000001");
        // The callType extra must reach the main activity unchanged, as the assertions below
        // check.
        ActSplashScreen activity = launch(new Intent(RuntimeEnvironment.getApplication(), ActSplashScreen.class)
                .putExtra("callType", "notification"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActMainNew.class.getName(), main.getComponent().getClassName());
        assertEquals("notification", main.getStringExtra("callType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sessionEndedOnServerLogsOut() throws Exception {
        User user = signIn("5550000002");
        // The server ends the session while the local user stays signed in, so only the splash's
        // own check can find that it ended.
        APP.apiClient.service.endSession(APP.encrypt(user.customerId)).execute();
        ActSplashScreen activity = launch(null);
        waitFor(() -> APP.currentUser == null);
        assertFalse(APP.prefs.contains("user.customerId"));
        // After logging out, the splash starts an ACTION_MAIN intent and finishes itself.
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    /** A second backend whose catalogue names these lowest and current versions. */
    static BackendServer versionServer(String lowest, String current) throws Exception {
        // Copies the shared catalogue and overwrites only version.lowest and version.current,
        // keeping everything else the default server serves.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(BackendServer.CATALOGUE), StandardCharsets.UTF_8));
        data.getJSONObject("version").put("lowest", lowest).put("current", current);
        Path catalogue = Files.createTempFile("catalogue", ".json");
        // The copy is deleted when the JVM exits.
        catalogue.toFile().deleteOnExit();
        Files.write(catalogue, data.toString().getBytes(StandardCharsets.UTF_8));
        // The second server reads the same cipher_key setting as the catalogue it was built from.
        return new BackendServer(0, BackendServer.setting("cipher_key"), catalogue).start();
    }

    /** The server answers the version the app sent against the lowest one of its data. */
    @Test
    public void unsupportedVersionShowsUpdateDialog() throws Exception {
        // With lowest 1.5.0 above the app's 1.4.0, the check rejects the app, and the dialog
        // offers current 1.5.1.
        BackendServer newer = versionServer("1.5.0", "1.5.1");
        try {
            // The client is swapped before launch so that the splash's check goes to this server.
            APP.apiClient = new ServiceHolder(newer.baseUrl());
            ActSplashScreen activity = launch(null);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
            InfoDialog dialog = (InfoDialog) ShadowDialog.getLatestDialog();
            // The dialog renders its text in a web view, so the test reads the data last loaded
            // into it.
            String page = shadowOf(dialog.webView).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("Version 1.4.0 is no longer supported. Version 1.5.1"));
            assertEquals("Update", dialog.actionButton.getText().toString());

            dialog.actionButton.performClick();
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.tortalix.app"),
                    shadowOf(activity).getNextStartedActivity().getData());
            assertTrue(activity.isFinishing());
        } finally {
            newer.stop();
        }
    }

    @Test
    public void unreachableServerOffersRefreshThatChecksAgain() throws Exception {
        // Binding a loopback socket to port 0 and then closing it leaves a known port with nothing
        // listening, so every request fails to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        APP.apiClient = new ServiceHolder("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort + "/");
        ActSplashScreen activity = launch(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrettyDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = activity.getString(R.string.s_connection_error);
        assertTrue(shows(dialog.getWindow().getDecorView(), title));

        // The client points back at the working server before Refresh, so the repeated check
        // succeeds and leads to the welcome screen.
        APP.apiClient = new ServiceHolder(server.baseUrl());
        assertTrue(click(dialog.getWindow().getDecorView(), activity.getString(R.string.s_refresh)));
        assertFalse(dialog.isShowing());
        screen(activity, FrgWelcome.class);
    }

    /** A splash made again (the screen turned at the error) waits for its own version check. */
    @Test
    public void recreatedSplashWaitsForItsOwnCheck() throws Exception {
        // A current version of 1.3.0, below the app's 1.4.0, leads the check to the PrettyDialog
        // the test waits for.
        BackendServer older = versionServer("1.2.0", "1.3.0");
        try {
            APP.apiClient = new ServiceHolder(older.baseUrl());
            ActivityController<ActSplashScreen> controller = Robolectric.buildActivity(ActSplashScreen.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrettyDialog && ShadowDialog.getLatestDialog().isShowing());

            APP.apiClient = new ServiceHolder(server.baseUrl());
            // The recreated activity must run its own check against the working server and reach
            // the welcome screen, rather than keep waiting on its predecessor's failed check.
            controller.recreate();
            screen(controller.get(), FrgWelcome.class);
        } finally {
            older.stop();
        }
    }
}
