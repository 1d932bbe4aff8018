/*
 * Covers login from a later launch. A phone that is too short gets a local field error and the
 * view model stays idle. An unknown phone gets a server message and stays on login. A known phone
 * gets a code and the OTP screen. The issued code shows a welcome, starts home and stores the user
 * in prefs. A wrong code shows the server's message, stays on OTP and stores nothing. Codes are
 * read from server by phone, and otpScreen is the shared path from typing a phone to reaching OTP.
 */
package com.tortalix.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActSplashScreen;

import org.junit.Test;

/** J3 Log in and J5 OTP, from a later run of the launcher. */
public class FrgLoginTest extends SignedOutTest {

    @Test
    public void shortOrUnknownPhoneIsRefused() throws Exception {
        ActSplashScreen activity = laterRun();
        FrgLogin login = screen(activity, FrgLogin.class);
        // Seven digits fail the local check: the phone error shows, loading stays false and status
        // stays -1.
        login.binding.phoneInput.setText("(555) 123");
        login.binding.doneButton.performClick();
        assertEquals(activity.getString(R.string.s_phone), login.binding.phoneLayout.getError().toString());
        assertFalse(login.viewModel.uiState.loading);
        assertEquals(-1, login.viewModel.uiState.status);

        // A full ten-digit number with no account gets the server's refusal in the window, and
        // login remains the current destination.
        login.binding.phoneInput.setText("(555) 999-0000");
        login.binding.doneButton.performClick();
        View window = activity.getWindow().getDecorView();
        waitFor(() -> shows(window, "There is no account with this phone number."));
        assertEquals(R.id.frgLogin, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void knownPhoneGetsCodeAndOpensOtp() throws Exception {
        account("5551112233");
        otpScreen("(555) 111-2233");
        // The phone typed with brackets, a space and a dash is kept as plain digits, and the
        // server holds a code for it.
        assertEquals("5551112233", APP.currentUser.phone);
        assertNotNull(server.codeFor("5551112233"));
    }

    @Test
    public void issuedCodeSignsIn() throws Exception {
        account("5552223344");
        ActSplashScreen activity = otpScreen("(555) 222-3344");
        // Setting the pin field's text is enough to submit the code; no button is pressed.
        screen(activity, FrgOtp.class).binding.pinEntry.setText(server.codeFor("5552223344"));
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Welcome, Grace!"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActMainNew.class.getName(), main.getComponent().getClassName());
        // Home opens with callType default, and the customer id and access token are written to
        // prefs under the user. keys.
        assertEquals("default", main.getStringExtra("callType"));
        assertEquals(APP.currentUser.customerId, APP.prefs.getString("user.customerId", null));
        assertEquals(APP.currentUser.accessToken, APP.prefs.getString("user.accessToken", null));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() throws Exception {
        account("5553334455");
        ActSplashScreen activity = otpScreen("(555) 333-4455");
        // Picks whichever of 0000 and 1111 differs from the issued code, so the entry is always
        // wrong.
        String wrong = server.codeFor("5553334455").equals("0000") ? "1111" : "0000";
        screen(activity, FrgOtp.class).binding.pinEntry.setText(wrong);
        waitFor(() -> shows(activity.getWindow().getDecorView(), "The code is not correct."));
        waitFor(() -> true);
        assertEquals(R.id.frgOtp, nav(activity).getCurrentDestination().getId());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(APP.prefs.contains("user.customerId"));
    }

    /** Logs in with the phone as typed and waits for the OTP screen. */
    private static ActSplashScreen otpScreen(String phone) throws Exception {
        ActSplashScreen activity = laterRun();
        FrgLogin login = screen(activity, FrgLogin.class);
        login.binding.phoneInput.setText(phone);
        login.binding.doneButton.performClick();
        // Called only so the flow reaches the OTP screen before returning; the fragment itself is
        // not needed.
        screen(activity, FrgOtp.class);
        return activity;
    }
}
