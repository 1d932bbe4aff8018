/*
 * Robolectric tests of the home screen, each opened through open, which signs in, blanks the
 * cached name and e-mail and waits for the tile list and promotion card. They check what the home
 * reply fills in, the popup-then-notification order across reloads, logout when the server ends
 * the session, promotion tabs, the tiles and drawer rows with the intents they start, the scanner
 * round trip with the server's verdict on a code, and logout through the confirm dialog down to
 * the login page of a fresh splash.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.APP;
import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.InfoDialog;
import model.User;

/** The home screen (J7-J12), opened signed in with the intent the splash and OTP screens give. */
public class ActMainNewTest extends AppTest {

    private static ActMainNew open(String phone, String callType) throws Exception {
        // The app keeps only the id and token here: name and e-mail must come from the home reply.
        User user = signIn(phone);
        user.firstName = user.lastName = user.email = "";
        ActMainNew activity = Robolectric.buildActivity(ActMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActMainNew.class).putExtra("callType", callType)).setup().get();
        // Both an adapter on rv and a visible promotion card are needed before the home reply
        // counts as applied.
        waitFor(() -> activity.binding.rv.getAdapter() != null && activity.binding.llProm.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void tap(RecyclerView list, int position) {
        // Fails with a NullPointerException if the row at that position is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent next(ActMainNew activity, Class<?> screen) {
        // Asserts the started screen's class and returns the intent so callers can check its
        // extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A view under root showing exactly text (banners lie over the window's decor view). */
    private static TextView find(View root, String text) {
        // contentEquals compares with the CharSequence getText returns, which may not be a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeShowsWhatTheServerHoldsForTheUser() throws Exception {
        // callType "notification" is the one that later opens the notification screen.
        ActMainNew activity = open("5550000001", "notification");
        User user = APP.currentUser;
        assertEquals("ada5550000001@example.com", user.email);
        assertEquals(activity.getString(R.string.s_hi_x, "Ada"), activity.binding.tvHi.getText().toString());
        // Three banners, four tiles and six drawer rows, as the server sends them.
        assertEquals(3, activity.binding.pager.getIndicatorCount());
        assertEquals(4, activity.binding.rv.getAdapter().getItemCount());
        assertEquals(6, activity.binding.rvProfile.getAdapter().getItemCount());
        assertEquals("Ada Lovelace", activity.binding.tvNameProfile.getText().toString());
        assertEquals("ada5550000001@example.com", activity.binding.tvMailProfile.getText().toString());
        assertTrue(activity.binding.imgProfile.getDrawable() != null);
        assertEquals("2", activity.binding.bdgRight.getText().toString());
        assertEquals("3", activity.binding.bdgProm.getText().toString());
        // The server's popup comes first; the notification screen waits for the next load.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof InfoDialog));
        // Nothing is started on the first load while the popup is up.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The next load starts the notification screen; the one after, waited to status 5, starts
        // nothing, so the request is used only once.
        activity.onRefresh();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, ActNotification.class);
        activity.onRefresh();
        waitFor(() -> activity.viewModel.state.status == 5);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The server ends the session elsewhere: the next load logs out.
        APP.apiClient.service.endSession(APP.encrypt(user.customerId)).execute();
        activity.onRefresh();
        waitFor(() -> APP.currentUser == null);
        // Logging out restarts the app through a launcher intent.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void promotionTabsFillTheCard() throws Exception {
        // The card shows the first tab: its text and 2 promotions left.
        ActMainNew activity = open("5550000002", "default");
        assertEquals("Hot drinks at half price before 10 am.", activity.binding.tvPromDesc.getText().toString());
        assertEquals("promotions left", activity.binding.tvPromRemain.getText().toString());
        assertEquals("2", activity.binding.tvPromRemainCount.getText().toString());

        // Tab 1 swaps in its own text and count and records itself in selectedTab.
        tap(activity.binding.rvSub, 1);
        waitFor(() -> activity.binding.tvPromDesc.getText().toString().startsWith("A free cookie"));
        assertEquals("1", activity.binding.tvPromRemainCount.getText().toString());
        assertEquals(1, activity.selectedTab);
    }

    @Test
    public void menuTilesOpenTheirScreens() throws Exception {
        ActMainNew activity = open("5550000003", "default");
        RecyclerView tiles = activity.binding.rv;
        tap(tiles, 0);
        assertEquals("Products", next(activity, ActCategoryMain.class).getStringExtra("title"));

        // Feedback asks for the location permission first.
        tap(tiles, 2);
        // Feedback asks for fine location before starting anything.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        Application app = activity.getApplication();
        // Granting, enabling GPS and simulating a fix before the result lets the screen read a
        // location; 41.0430 is passed on as the string "41.043".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.0430);
        fix.setLongitude(29.0060);
        shadowOf(locations).simulateLocation(fix);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent feedback = next(activity, ActFeedback.class);
        assertEquals("Feedback", feedback.getStringExtra("title"));
        assertEquals("41.043", feedback.getStringExtra("lat"));
        assertEquals("29.006", feedback.getStringExtra("lon"));

        // Branches gets the same latitude.
        tap(tiles, 1);
        Intent branches = next(activity, ActBranch.class);
        assertEquals("Branches", branches.getStringExtra("title"));
        assertEquals("41.043", branches.getStringExtra("lat"));

        tap(tiles, 3);
        // The scanner is started for a result, so its reply comes back to onActivityResult with
        // this request code.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActScanner.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(49374, scan.requestCode);
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        ActMainNew activity = open("5550000004", "default");
        activity.binding.llProfile.performClick();
        next(activity, ActProfile.class);
        activity.binding.llInfo.performClick();
        // llInfo opens a web address through a plain intent with that data.
        assertEquals("https://www.tortalix.com", shadowOf(activity).getNextStartedActivity().getDataString());

        RecyclerView rows = activity.binding.rvProfile;
        tap(rows, 0);
        next(activity, ActCallCenter.class);
        tap(rows, 1);
        assertEquals("Questions", next(activity, ActFaq.class).getStringExtra("title"));
        tap(rows, 2);
        assertEquals("Notification settings", next(activity, ActNotificationSetting.class).getStringExtra("title"));
        tap(rows, 3);
        // Row 3 opens the system app-details page for this package rather than a screen of the
        // app.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.tortalix.app", settings.getDataString());
        tap(rows, 4);
        assertEquals("1", next(activity, ActContract.class).getStringExtra("type"));

        activity.binding.topRight.performClick();
        next(activity, ActNotification.class);
        activity.binding.rlProm.performClick();
        assertEquals(activity.getString(R.string.s_promotions), next(activity, ActPromotion.class).getStringExtra("title"));
    }

    @Test
    public void scannedCodeIsCheckedByTheServer() throws Exception {
        ActMainNew activity = open("5550000005", "default");
        tap(activity.binding.rv, 3);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        ActScanner scanner = Robolectric.buildActivity(ActScanner.class, scan.intent).setup().get();
        // The camera button asks for the other camera.
        scanner.binding.imgCamera.performClick();
        assertTrue(scanner.isFinishing());
        activity.onActivityResult(scan.requestCode, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowActivity.IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActScanner.class.getName(), again.intent.getComponent().getClassName());
        assertEquals(1, again.intent.getIntExtra("SCAN_CAMERA_ID", -1));

        activity.onActivityResult(again.requestCode, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TRX-1002"));
        waitFor(() -> find(activity.getWindow().getDecorView(), "25 points added. You have 25 points.") != null);
        // The wait for status 5 lets the first check finish before the second code is sent.
        waitFor(() -> activity.viewModel.state.status == 5);
        activity.onActivityResult(again.requestCode, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TRX-9999"));
        waitFor(() -> find(activity.getWindow().getDecorView(), "This code is not valid.") != null);
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        ActMainNew activity = open("5550000006", "default");
        String id = APP.currentUser.customerId;
        // Set before logging out; the fresh splash below is expected to reach the login page.
        APP.editor.putBoolean("isFirstTimeUse", false).commit();
        tap(activity.binding.rvProfile, 5);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The log-out button is looked for only beside the cancel button, so a title with the same
        // text elsewhere in the dialog is not matched.
        TextView confirm = find(((ViewGroup) find(dialog, activity.getString(R.string.s_cancel)).getParent()),
                activity.getString(R.string.s_log_out));
        confirm.performClick();
        // The user is cleared at once, while the server call may still be running.
        assertNull(APP.currentUser);
        // Polls the home reply for the old id until its part3 reads "0", turning any error into a
        // failure.
        waitFor(() -> {
            try {
                return "0".equals(new JSONObject(APP.decrypt(APP.apiClient.service.getHome(APP.encrypt(id), "", "",
                        APP.encrypt("1"), APP.encrypt("A")).execute().body())).getString("part3"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Intent launcher = shadowOf(activity).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(activity.isFinishing());
        // Feeding the launcher intent to a new splash shows where the app lands after logout.
        ActSplashScreen splash = Robolectric.buildActivity(ActSplashScreen.class, launcher).setup().get();
        NavController nav = ((NavHostFragment) splash.getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment)).getNavController();
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.frgLogin);
    }
}
