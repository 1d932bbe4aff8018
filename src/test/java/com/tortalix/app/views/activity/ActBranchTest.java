/*
 * Exercises the home screen's Branches tile against the test server with the location permission
 * granted. tapTile opens ActMainNew, waits for its list and promotion card, and clicks the tile
 * with the given title. signInWithLocation signs a user in, grants fine location, and turns the
 * network provider on or off. nearestBranchFirst feeds a location and builds ActBranch from the
 * intent the tile started. It checks the row order, a row tap and the directions and phone
 * intents, then repeats against a second server with no branches.
 * locationOffAsksForTheSettingsInstead turns both providers off and expects a settings dialog
 * instead of a new activity.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import com.tortalix.app.APP;
import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api.ServiceHolder;
import server.BackendServer;

/** J17: the Branches tile of the home screen, with the location granted, against the server. */
@Config(qualifiers = "h1000dp")
public class ActBranchTest extends AppTest {

    /** Runs what the main looper has queued for the next half second (dialogs, layouts). */
    static void idle() {
        // idleFor moves the main looper's clock forward by 500 ms and runs every task due by then,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens home, lets its loads end and taps the tile with this title; the location permission is asked there. */
    static ActMainNew tapTile(String title) throws Exception {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        ActMainNew main = Robolectric.buildActivity(ActMainNew.class).setup().get();
        // Home asks for the promotion card 250 ms after it is built; its loading dialog goes first.
        waitFor(() -> main.binding.rv.getChildCount() > 3 && main.binding.llProm.getVisibility() == View.VISIBLE);
        // Only rows currently attached as children of the list are searched, and every row whose
        // title matches is clicked, not just the first.
        for (int i = 0; i < main.binding.rv.getChildCount(); i++) {
            if (((TextView) main.binding.rv.getChildAt(i).findViewById(R.id.tv)).getText().toString().equals(title)) {
                main.binding.rv.getChildAt(i).performClick();
            }
        }
        // This lets the click's posted work run before the caller looks at started activities or
        // dialogs.
        idle();
        return main;
    }

    /** Signs in with the location permission granted and the network provider on or off. */
    static LocationManager signInWithLocation(String phone, boolean network) throws Exception {
        // Each test passes its own phone number, because signIn registers a new user with a server
        // that keeps running across every test in this class.
        signIn(phone);
        Context app = RuntimeEnvironment.getApplication();
        // Granting fine location in advance means the tile finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is set here; the settings test turns GPS off as well.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return locations;
    }

    @Test
    public void nearestBranchFirst() throws Exception {
        LocationManager locations = signInWithLocation("5550000801", true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.04);
        here.setLongitude(29.0);
        // The tapped tile is expected to read this location, as the lat extra of 41.04 checked
        // below shows.
        shadowOf(locations).simulateLocation(here);

        // Robolectric records the started intent rather than launching it, so the test builds
        // ActBranch from that same intent.
        Intent intent = shadowOf(tapTile("Branches")).getNextStartedActivity();
        assertEquals("41.04", intent.getStringExtra("lat"));
        ActBranch activity = Robolectric.buildActivity(ActBranch.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) activity.binding.rv;
        // The catalogue is expected to hold five branches; waitFor runs the looper until all five
        // rows are laid out.
        waitFor(() -> rv.getChildCount() == 5);
        // Rows are ordered by distance from the simulated point, nearest first.
        assertEquals("Tortalix Besiktas", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Tortalix Kadikoy", ((TextView) rv.getChildAt(2).findViewById(R.id.tvName)).getText().toString());

        // Tapping the row at index 2 is expected to move that branch to index 0 once the looper
        // has run.
        rv.getChildAt(2).performClick();
        idle();
        assertEquals("Tortalix Kadikoy", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // The directions button starts an intent whose data carries the branch's latitude and
        // longitude as a maps destination.
        rv.getChildAt(0).findViewById(R.id.imgPath).performClick();
        assertEquals("http://maps.google.com/maps?daddr=40.9871,29.0270",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        // The phone button starts a tel: intent with the branch's number.
        rv.getChildAt(0).findViewById(R.id.imgPhone).performClick();
        assertEquals("tel:+902161112233", shadowOf(activity).getNextStartedActivity().getData().toString());

        // A server with no branches: a list with no rows.
        Path empty = Files.createTempFile("catalogue", ".json");
        // The copy keeps the regular catalogue unchanged except for branches, which is replaced by
        // an empty array.
        Files.write(empty, new JSONObject(new String(Files.readAllBytes(BackendServer.CATALOGUE), StandardCharsets.UTF_8))
                .put("branches", new JSONArray()).toString().getBytes(StandardCharsets.UTF_8));
        BackendServer none = new BackendServer(0, BackendServer.setting("cipher_key"), empty).start();
        // apiClient is swapped for a ServiceHolder on the second server's address, so the next
        // ActBranch loads from it.
        APP.apiClient = new ServiceHolder(none.baseUrl());
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(ActBranch.class, intent).setup().get().binding.rv;
        // With no rows to wait for, the list turning visible marks the end of loading.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        none.stop();
    }

    @Test
    public void locationOffAsksForTheSettingsInstead() throws Exception {
        // This leaves both providers off: network through signInWithLocation and GPS here.
        shadowOf(signInWithLocation("5550000802", false)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        ActMainNew main = tapTile("Branches");
        // With location off, the tile starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is an AppCompat alert, so its title is in appcompat's alertTitle view and its
        // message in android.R.id.message.
        assertEquals("Location settings", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(main.getString(R.string.s_location_setting_close),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
