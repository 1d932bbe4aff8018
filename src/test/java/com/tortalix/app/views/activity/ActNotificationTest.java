/*
 * Drives two screens in Robolectric. The first is the notification list reached from the home
 * screen's top-right button: there an entry is removed in edit mode, and the home badge count
 * follows after a refresh. The second is the settings list: tapping a row flips its switch, a
 * fresh activity shows the change kept, and a replaced access token brings a session-ended
 * message. Both tests sign in first and gate each check on a waitFor condition. The static helpers
 * lay out a RecyclerView at a fixed size so its view holders exist, and search a view tree for
 * exact text; ActProfileTest imports layout and shows.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.tortalix.app.APP;
import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.binding.NotificationRowBinding;
import app.cardbinding.CardRowBinding;
import app.ui.adapter.NotificationAdapter;
import app.ui.adapter.NotificationSettingAdapter;

/** Notifications (J21) from the home screen's top right, and notification settings (J22). */
public class ActNotificationTest extends AppTest {

    @Test
    public void notificationsListEditAndRemove() throws Exception {
        signIn("5321110001");
        ActMainNew main = Robolectric.buildActivity(ActMainNew.class).setup().get();
        waitFor(() -> main.binding.bdgRight.getVisibility() == View.VISIBLE);
        // The badge reads 2, the same number of entries the notification list then holds.
        assertEquals("2", main.binding.bdgRight.getText().toString());

        main.binding.topRight.performClick();
        // The click only records the intent, so the notification activity is built from it here
        // and receives the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActNotification act = Robolectric.buildActivity(ActNotification.class, intent).setup().get();
        waitFor(() -> act.mAdapter.getItemCount() == 2);
        assertEquals("Hot promotions", act.mAdapter.items.get(0).title);

        // The top-right button toggles edit mode: the icon becomes the close drawable and rows
        // show their remove button, and a second click restores the edit icon.
        act.binding.topRight.performClick();
        assertEquals(R.drawable.ic_close_main2_24, shadowOf(act.binding.imgRight.getDrawable()).getCreatedFromResId());
        NotificationRowBinding row = row(act.binding.rv, 0);
        assertEquals(View.VISIBLE, row.removeButton.getVisibility());
        row.removeButton.performClick();
        // Waiting for loading to end as well as for the count means the removal request has
        // finished before rows are read again.
        waitFor(() -> act.mAdapter.getItemCount() == 1 && !act.viewModel.state.loading);
        assertEquals("Welcome", act.mAdapter.items.get(0).title);
        // The row is looked up again because the holder at position 0 now binds the former second
        // entry, Welcome.
        assertEquals("Welcome", ((TextView) row(act.binding.rv, 0).titleView).getText().toString());
        act.binding.topRight.performClick();
        assertEquals(R.drawable.ic_edit_24, shadowOf(act.binding.imgRight.getDrawable()).getCreatedFromResId());

        // Refreshing home reads the count again, so the badge goes from 2 to 1.
        main.onRefresh();
        waitFor(() -> main.binding.bdgRight.getText().toString().equals("1"));
    }

    @Test
    public void settingsToggleStoredAndRefused() throws Exception {
        signIn("5321110002");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActNotificationSetting.class).putExtra("title", "Notification settings");
        ActNotificationSetting act = Robolectric.buildActivity(ActNotificationSetting.class, intent).setup().get();
        // The title extra ends up in the header, and the adapter holds three settings rows.
        waitFor(() -> act.mAdapter.getItemCount() == 3);
        assertEquals("Notification settings", act.binding.tvTitle.getText().toString());
        // Position 2 is the third row, Points and rewards, whose switch starts off.
        CardRowBinding third = setting(act.binding.rv, 2);
        assertEquals("Points and rewards", ((TextView) third.titleView).getText().toString());
        assertTrue(!((SwitchButton) third.controlView).isChecked());

        // Clicking the whole row, not the switch, changes the setting: the adapter selects
        // position 2 and that row's status becomes 1.
        third.getRoot().performClick();
        waitFor(() -> act.mAdapter.selectedPosition == 2 && !act.viewModel.state.loading);
        assertEquals("1", act.rows.get(2).status);

        // A second activity built from the same intent loads the settings again, so a switch that
        // is now on shows the change was kept, not only drawn.
        ActNotificationSetting again = Robolectric.buildActivity(ActNotificationSetting.class, intent).setup().get();
        waitFor(() -> again.mAdapter.getItemCount() == 3);
        assertTrue(((SwitchButton) setting(again.binding.rv, 2).controlView).isChecked());

        // With the token replaced, the next toggle is refused, and the session-ended message must
        // appear somewhere in the window.
        APP.currentUser.accessToken = "stale";
        setting(again.binding.rv, 0).getRoot().performClick();
        waitFor(() -> shows(again.getWindow().getDecorView(), "Your session has ended. Please sign in again."));
    }

    /**
     * Lays the list out, then casts the holder at position; if no holder exists there,
     * findViewHolderForAdapterPosition gives null and reading binding throws.
     */
    static NotificationRowBinding row(RecyclerView rv, int position) {
        layout(rv);
        return ((NotificationAdapter.NotificationViewHolder) rv.findViewHolderForAdapterPosition(position)).binding;
    }

    /**
     * Same lookup as row, for the settings adapter's holders.
     */
    static CardRowBinding setting(RecyclerView rv, int position) {
        layout(rv);
        return ((NotificationSettingAdapter.NotificationSettingViewHolder) rv.findViewHolderForAdapterPosition(position)).binding;
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920 pixels, so a RecyclerView has bound
     * children that findViewHolderForAdapterPosition can return.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Whether a shown text view under view has this text (banners lie over the decor view). */
    static boolean shows(View view, String text) {
        // Depth-first: a TextView matches only on its full text, and a group recurses into every
        // child. Visibility is not checked here.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
