/*
 * Robolectric tests that drive the call-center screen against the test server reached through
 * APP.apiClient. They cover a guest thread, a signed-in thread that reloads on a CALLCENTER
 * broadcast and closes once the session is ended on the server, the splash relaunch when a
 * notification task loses its last screen, the view model across recreation, a refused blank
 * message and the afternoon greeting time. The shared helpers open, send and row each wait for the
 * screen or the list to settle before returning, so assertions never read a half-loaded thread.
 * Rows are read as "viewType:text"; in these threads 0 marks the service's lines and 1 the user's
 * own.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.APP;
import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import java.util.List;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J19: the call-center thread, the call button, sending, the CALLCENTER reload, a dead session. */
@Config(qualifiers = "h1000dp")
public class ActCallCenterTest extends AppTest {

    static ActCallCenter open() throws Exception {
        // No extras are passed, which is the intent the login help and the drawer give; the wait
        // on llMain keeps callers from touching a screen that is still loading.
        ActCallCenter activity = Robolectric.buildActivity(ActCallCenter.class).setup().get();
        waitFor(() -> activity.binding.llMain.getVisibility() == View.VISIBLE);
        return activity;
    }

    static String row(RecyclerView rv, int i) throws Exception {
        // Idling first lets layout run. getChildAt indexes attached children, not adapter
        // positions, so this only matches while every row asked for is on screen, which the
        // class's h1000dp qualifier makes room for.
        ActBranchTest.idle();
        return rv.getAdapter().getItemViewType(i) + ":" + ((TextView) rv.getChildAt(i).findViewById(R.id.text)).getText();
    }

    static void send(ActCallCenter activity, String text, int rows) throws Exception {
        activity.binding.etMessage.setText(text);
        activity.binding.imgSend.performClick();
        // rows is the total expected after the reply, e.g. a greeting-only list plus one message
        // and its answer gives 1 + 1 + 1 = 3.
        waitFor(() -> activity.adapter.getItemCount() == rows);
    }

    @Test
    public void guestFromLoginHelp() throws Exception {
        // With no current user the screen runs as a guest.
        APP.currentUser = null;
        ActCallCenter activity = open();
        assertEquals("0:Hello! Write your question below; we answer every message.", row(activity.binding.rv, 0));
        // The send button starts disabled while the message field is empty.
        assertFalse(activity.binding.imgSend.isEnabled());
        send(activity, "Where is my order?", 3);
        assertEquals("1:Where is my order?", row(activity.binding.rv, 1));
        assertEquals("0:Thank you for your message about \"Customer care\". Our team will get back to you within a day.",
                row(activity.binding.rv, 2));
    }

    @Test
    public void signedInThreadReloadsAndEndsWithSession() throws Exception {
        // The customer id is kept to call the server directly later, outside the screen.
        String userId = signIn("5550000902").customerId;
        ActCallCenter activity = open();
        assertEquals("+908502223344", activity.binding.tvCallNumber.getText().toString());
        assertEquals("Write to us or call us; we answer every message.", activity.binding.tvDesc.getText().toString());
        // Clicking layCall must start a dial intent whose tel: data uses the number shown in
        // tvCallNumber.
        activity.binding.layCall.performClick();
        assertEquals("tel:+908502223344", shadowOf(activity).getNextStartedActivity().getData().toString());
        send(activity, "Hello", 3);
        // Each sent message adds itself and one answer, so the count goes from 3 to 5 and the new
        // message sits at index 3.
        send(activity, "Still there?", 5);
        assertEquals("1:Still there?", row(activity.binding.rv, 3));

        // Posts a message as if from another device straight through the API service, with each
        // argument encrypted by APP.encrypt; the open screen only learns of it through the
        // broadcast below.
        APP.apiClient.service.sendCallRequest(APP.encrypt(userId), APP.encrypt("Tablet"), APP.encrypt("From my tablet"),
                APP.encrypt("1"), APP.encrypt("A")).execute();
        activity.sendBroadcast(new Intent("CALLCENTER"));
        // Two more rows: 5 + 2 = 7, with the tablet message right after the five earlier rows at
        // index 5.
        waitFor(() -> activity.adapter.getItemCount() == 7);
        assertEquals("1:From my tablet", row(activity.binding.rv, 5));

        // With the session ended on the server, the next CALLCENTER reload must finish the screen
        // and clear APP.currentUser.
        APP.apiClient.service.endSession(APP.encrypt(userId)).execute();
        activity.sendBroadcast(new Intent("CALLCENTER"));
        waitFor(activity::isFinishing);
        assertNull(APP.currentUser);
    }

    @Test
    public void notificationScreenClosedLastRelaunchesTheSplash() throws Exception {
        APP.currentUser = null;
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), ActCallCenter.class)
                .putExtra("fromNotification", true);
        ActivityController<ActCallCenter> controller = Robolectric.buildActivity(ActCallCenter.class, fromNotification).setup();
        ActCallCenter activity = controller.get();
        // A fake task holding one activity makes this screen look like the last one left, so
        // destroying it must start the splash.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        controller.pause().stop().destroy();
        assertEquals(ActSplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedScreenIsTheOneTheViewModelKeeps() throws Exception {
        APP.currentUser = null;
        ActivityController<ActCallCenter> controller = Robolectric.buildActivity(ActCallCenter.class).setup();
        waitFor(() -> controller.get().binding.llMain.getVisibility() == View.VISIBLE);
        controller.recreate();
        // After recreate the controller holds a new instance, and the view model must point at
        // that one rather than the destroyed screen.
        assertSame(controller.get(), controller.get().viewModel.activity);
    }

    /** A refused message after a sent one warns with the server's words, not the old thread. */
    @Test
    public void refusedMessageWarnsWithTheServersWords() throws Exception {
        signIn("5550000903");
        ActCallCenter activity = open();
        send(activity, "Hello", 3);
        // Whitespace only: the warning is shown and the count stays at 3, so no row is added for
        // it.
        activity.binding.etMessage.setText("   ");
        activity.binding.imgSend.performClick();
        waitFor(() -> ActFeedbackTest.shows(activity.getWindow().getDecorView(), "Please write a message."));
        assertEquals(3, activity.adapter.getItemCount());
    }

    /** In the afternoon the greeting is dated with the afternoon hour the app sent. */
    @Test
    public void afternoonGreetingKeepsItsHour() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Shifts the default zone so local time is about 13:00; e.g. a UTC hour of 9 gives
        // "GMT+04:00", and 23 gives "GMT-10:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 13 - utcHour)));
        try {
            APP.currentUser = null;
            ActCallCenter activity = open();
            ActBranchTest.idle();
            String date = ((TextView) activity.binding.rv.getChildAt(0).findViewById(R.id.date)).getText().toString();
            // Characters 11 and 12 of the date text are read as the hour, which must be 12 or
            // later.
            assertTrue(date, Integer.parseInt(date.substring(11, 13)) >= 12);
        } finally {
            // The default zone is JVM-wide, so it is restored even on failure to keep it from
            // leaking into later tests.
            TimeZone.setDefault(zone);
        }
    }
}
