/*
 * Signed-in Robolectric tests of three drawer screens: the FAQ list with an answer that expands,
 * the contract text and its back button, and a password change started from the profile. The
 * password test gets the current password from the server's reset mail, changes it through the
 * screen, then proves the change by calling changePassword directly with the new password as the
 * old one. The layout and shows helpers come from ActNotificationTest.
 */
package com.tortalix.app.views.activity;

import static com.tortalix.app.views.activity.ActNotificationTest.layout;
import static com.tortalix.app.views.activity.ActNotificationTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortalix.app.APP;
import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiService;
import model.User;
import app.ui.adapter.FaqAdapter;

/** FAQ (J25) and contract (J26) as the drawer opens them, and the password change (J27) from the profile. */
public class ActFaqTest extends AppTest {

    @Test
    public void faqListedAndAnswerOpens() throws Exception {
        signIn("5321110021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActFaq.class).putExtra("title", "Questions");
        ActFaq act = Robolectric.buildActivity(ActFaq.class, intent).setup().get();
        // The adapter is set only after the load, so its presence marks the list as ready.
        waitFor(() -> act.adapter != null);
        assertEquals("Questions", ((TextView) act.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, act.adapter.getItemCount());
        // Lays out the list so a holder exists at position 1.
        layout(act.rv);
        FaqAdapter.FaqViewHolder row = (FaqAdapter.FaqViewHolder) act.rv.findViewHolderForAdapterPosition(1);
        assertEquals("How do I use a promotion?", ((TextView) row.binding.tvTitle).getText().toString());
        row.itemView.performClick();
        // After the click the list is laid out again and the holder fetched again, since the row
        // at position 1 may be bound to a different holder.
        layout(act.rv);
        row = (FaqAdapter.FaqViewHolder) act.rv.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.binding.card.getVisibility());
        // The answer is loaded into the row's WebView as HTML through loadDataWithBaseURL.
        assertTrue(shadowOf((android.webkit.WebView) row.binding.web).getLastLoadDataWithBaseURL().data.contains("show its code"));
    }

    @Test
    public void contractShowsServerText() throws Exception {
        signIn("5321110022");
        // Type "1" asks for the membership terms that the title wait expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActContract.class).putExtra("type", "1");
        ActContract act = Robolectric.buildActivity(ActContract.class, intent).setup().get();
        waitFor(() -> act.tvTitle.getText().toString().equals("Membership terms"));
        assertTrue(shadowOf(act.web).getLastLoadDataWithBaseURL().data.contains("Points are personal"));
        act.findViewById(R.id.topLeft).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void passwordChanged() throws Exception {
        ActProfile profile = ActProfileTest.profile(ActProfileTest.home("5321110023").get());
        User user = APP.currentUser;
        ApiService service = APP.apiClient.service;
        // Requesting a reset makes the server mail the user a password; its last word is taken as
        // the current one.
        service.forgotPassword(APP.encrypt(user.email), APP.encrypt("1"), APP.encrypt("A")).execute();
        String mail = server.mailTo(user.email);
        String old = mail.substring(mail.lastIndexOf(' ') + 1);

        profile.binding.llPass.performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // This first instance only checks the title and that the back button finishes it.
        ActChangePass back = Robolectric.buildActivity(ActChangePass.class, intent).setup().get();
        assertEquals(profile.getString(R.string.s_change_pass), ((TextView) back.findViewById(R.id.tvTitle)).getText().toString());
        back.findViewById(R.id.topLeft).performClick();
        assertTrue(back.isFinishing());

        // A second instance built from the same intent does the real change.
        ActChangePass act = Robolectric.buildActivity(ActChangePass.class, intent).setup().get();
        act.etOldPass.setText(old);
        act.etPass.setText("secret42");
        act.etRePass.setText("secret42");
        act.findViewById(R.id.llDone).performClick();
        waitFor(() -> shows(act.getWindow().getDecorView(), "Your password is changed."));
        waitFor(act::isFinishing);
        // The server accepts secret42 as the old password only if the screen stored it, so "OK" in
        // part1 proves the change.
        JSONObject reply = new JSONObject(APP.decrypt(service.changePassword(APP.encrypt(user.customerId),
                APP.encrypt("secret42"), APP.encrypt("secret43"), APP.encrypt("1"), APP.encrypt("A")).execute().body()));
        assertEquals("OK", reply.getString("part1"));
    }
}
