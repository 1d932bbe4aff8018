/*
 * Signed-in Robolectric test of the categories screen: it checks the title, banners, stories and
 * category rows the server returns, then that a story opens in a dialog and a category row starts
 * ActCategory with the extras that screen reads.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.StoryDialog;

/** J13: the categories screen as ActMainNew's Products tile opens it. */
public class ActCategoryMainTest extends AppTest {

    @Test
    public void categoriesStoriesAndBanners() throws Exception {
        signIn("5550001301");
        // The only extra is the title, as the Products tile passes it.
        ActCategoryMain act = Robolectric.buildActivity(ActCategoryMain.class,
                new Intent(RuntimeEnvironment.getApplication(), ActCategoryMain.class).putExtra("title", "Products")).setup().get();
        waitFor(() -> act.binding.llMain.getVisibility() == View.VISIBLE);
        assertEquals("Products", act.binding.tvTitle.getText().toString());
        // One pager indicator per banner, so two banners came back.
        assertEquals(2, act.binding.pager.getIndicatorCount());
        assertTrue(act.bannerItems.get(1).endsWith("images/banner-desserts.jpg"));
        assertEquals(2, act.binding.rvStory.getAdapter().getItemCount());
        RecyclerView rv = act.binding.rv;
        // A holder exists only once its row is laid out, hence the scroll and the wait before
        // reading it.
        rv.scrollToPosition(1);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Bakery", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(com.tortalix.app.R.id.tvTitle)).getText().toString());

        // A story opens at the tapped one; closing it reloads silently (status 5).
        act.binding.rvStory.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The story dialog is taken as the latest dialog shown after the tap.
        StoryDialog story = (StoryDialog) ShadowDialog.getLatestDialog();
        assertEquals("Behind the oven", story.title.getText().toString());
        story.dismiss();
        waitFor(() -> act.viewModel.state.status == 5);

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The intent carries the parent title, the tapped row's title, its id and its position 1.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ActCategory.class.getName(), next.getComponent().getClassName());
        assertEquals("Products", next.getStringExtra("title"));
        assertEquals("Bakery", next.getStringExtra("titleSub"));
        assertEquals("20", next.getStringExtra("requestId"));
        assertEquals(1, next.getIntExtra("requestPos", -1));
    }
}
