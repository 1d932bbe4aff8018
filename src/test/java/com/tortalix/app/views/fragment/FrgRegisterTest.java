/*
 * Tests the register and forgot-password screens reached from the login screen's buttons. Register
 * first checks field errors for an empty name, an e-mail without an at sign and a city outside the
 * five-entry list. It then submits a valid form and expects the OTP screen with a code issued and
 * the e-mail on the current user. Forgot password mails a known account's address and returns to
 * login, while an empty or unknown address is refused and the screen stays. fill types all five
 * fields and presses done in one step.
 */
package com.tortalix.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActSplashScreen;

import org.junit.Test;

/** J4 Register and J6 Forgot password, opened from the login screen. */
public class FrgRegisterTest extends SignedOutTest {

    @Test
    public void registerFormShowsItsErrors() throws Exception {
        ActSplashScreen activity = laterRun();
        FrgRegister register = register(activity);
        // The city list arrives later, so the form waits until the dropdown has its adapter, which
        // holds five cities.
        waitFor(() -> register.binding.etCity.getAdapter() != null);
        assertEquals(5, register.binding.etCity.getAdapter().getCount());
        fill(register, "", "Hopper", "grace.example.com", "5557778899", "Atlantis");
        // Surname and phone are valid, so only the name, e-mail and city errors are checked, and
        // loading stays false because nothing was sent.
        assertEquals(activity.getString(R.string.s_name), register.binding.tilName.getError().toString());
        assertEquals(activity.getString(R.string.s_email), register.binding.tilEmail.getError().toString());
        assertEquals(activity.getString(R.string.s_city), register.binding.tilCity.getError().toString());
        assertFalse(register.viewModel.uiState.loading);
    }

    @Test
    public void validFormCreatesUserAndOpensOtp() throws Exception {
        ActSplashScreen activity = laterRun();
        FrgRegister register = register(activity);
        // The form is filled only once APP.items is set, and Ankara is then accepted as the city.
        waitFor(() -> APP.items != null);
        fill(register, "Ada", "Lovelace", "ada@example.com", "5554445566", "Ankara");
        // Reaching OTP, a code for the new phone and the e-mail on the current user show the
        // registration went through.
        screen(activity, FrgOtp.class);
        assertNotNull(server.codeFor("5554445566"));
        assertEquals("ada@example.com", APP.currentUser.email);
    }

    @Test
    public void forgotPasswordMailsKnownAddressAndGoesBack() throws Exception {
        // account gives back the e-mail of the account set up for this phone, which the reset form
        // then uses.
        String email = account("5555556677");
        ActSplashScreen activity = laterRun();
        screen(activity, FrgLogin.class).binding.forgotPasswordButton.performClick();
        FrgForgotPass forgot = screen(activity, FrgForgotPass.class);
        forgot.binding.etUser.setText(email);
        forgot.binding.llDone.performClick();
        // A known address gets a message naming it, a mail the server records for it, and
        // navigation back to login.
        waitFor(() -> shows(activity.getWindow().getDecorView(), "We sent a new password to " + email + "."));
        assertNotNull(server.mailTo(email));
        screen(activity, FrgLogin.class);
    }

    @Test
    public void forgotPasswordRefusesEmptyAndUnknownAddress() throws Exception {
        ActSplashScreen activity = laterRun();
        screen(activity, FrgLogin.class).binding.forgotPasswordButton.performClick();
        FrgForgotPass forgot = screen(activity, FrgForgotPass.class);
        // An empty field is refused locally: the enter-mail error shows and loading stays false.
        forgot.binding.llDone.performClick();
        assertEquals(activity.getString(R.string.s_please_enter_a_mail), forgot.binding.tilUsername.getError().toString());
        assertFalse(forgot.viewModel.uiState.loading);

        forgot.binding.etUser.setText("nobody@example.com");
        forgot.binding.llDone.performClick();
        View window = activity.getWindow().getDecorView();
        // An unknown address reaches the server, whose refusal shows while forgot password stays
        // the current destination.
        waitFor(() -> shows(window, "There is no account with this e-mail address."));
        assertEquals(R.id.frgForgotPass, nav(activity).getCurrentDestination().getId());
    }

    private static FrgRegister register(ActSplashScreen activity) throws InterruptedException {
        // Goes from login to register through the new-account button and waits for the register
        // screen.
        screen(activity, FrgLogin.class).binding.newButton.performClick();
        return screen(activity, FrgRegister.class);
    }

    private static void fill(FrgRegister register, String name, String surname, String email, String phone, String city) {
        register.binding.etName.setText(name);
        register.binding.etSurname.setText(surname);
        register.binding.etMail.setText(email);
        register.binding.etPhone.setText(phone);
        register.binding.etCity.setText(city);
        register.binding.llDone.performClick();
    }
}
