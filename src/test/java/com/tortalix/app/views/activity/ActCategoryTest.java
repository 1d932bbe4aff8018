/*
 * Signed-in Robolectric tests of one category screen. The first builds the intent a category row
 * sends and checks the title, both banner pagers and the sub-category list, then that a row opens
 * ActProduct with the category's ids plus the row's own. The second asks for an id the server
 * rejects and catches the warning banner while it is on screen, before it can go away.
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

import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J14: one category, opened with the intent a category row of ActCategoryMain gives. */
public class ActCategoryTest extends AppTest {

    @Test
    public void subCategoriesAndBannersOpenProducts() throws Exception {
        signIn("5550001401");
        // The category id "10" and position 0 travel on unchanged to the product screen asserted
        // below.
        ActCategory act = Robolectric.buildActivity(ActCategory.class, new Intent(RuntimeEnvironment.getApplication(), ActCategory.class)
                .putExtra("title", "Products").putExtra("titleSub", "Coffee").putExtra("requestId", "10").putExtra("requestPos", 0)).setup().get();
        waitFor(() -> act.binding.llMain.getVisibility() == View.VISIBLE);
        assertEquals("Coffee", act.binding.tvTitle.getText().toString());
        // One indicator means one top banner; pagerSub holds the sub-category images separately.
        assertEquals(1, act.binding.pager.getIndicatorCount());
        assertTrue(act.bannerItems.get(0).endsWith("images/coffee-banner.jpg"));
        assertTrue(act.bannerSubItems.get(0).endsWith("images/coffee-beans.jpg"));
        assertEquals(1, act.binding.pagerSub.getAdapter().getCount());
        RecyclerView rv = act.binding.rv;
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.scrollToPosition(1);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Iced coffee", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        // ActProduct gets the category's requestId and requestPos as received, plus the tapped
        // row's segmentId "102" and its position 1.
        row.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ActProduct.class.getName(), next.getComponent().getClassName());
        assertEquals("Products", next.getStringExtra("title"));
        assertEquals("10", next.getStringExtra("requestId"));
        assertEquals(0, next.getIntExtra("requestPos", -1));
        assertEquals("102", next.getStringExtra("segmentId"));
        assertEquals(1, next.getIntExtra("segmentPos", -1));
    }

    /** An id the server does not know: its message in the yellow warning banner. */
    @Test
    public void unknownCategoryShowsServerMessage() throws Exception {
        signIn("5550001402");
        // Only create() is run here so the observer below is attached before start and resume
        // trigger the load.
        ActivityController<ActCategory> controller = Robolectric.buildActivity(ActCategory.class,
                new Intent(RuntimeEnvironment.getApplication(), ActCategory.class).putExtra("title", "Products")
                        .putExtra("titleSub", "Tea").putExtra("requestId", "99").putExtra("requestPos", 2)).create();
        ActCategory act = controller.get();
        // Read the banner as the screen shows it (the loading ripple runs the clock on while idling).
        String[] shown = new String[1];
        // The observer sees every state, and the banner text is captured at the moment status 1 is
        // emitted.
        act.viewModel.stateLiveData.observeForever(state -> {
            if (state.status == 1) shown[0] = bannerText(act.getWindow().getDecorView());
        });
        controller.start().resume().visible();
        waitFor(() -> shown[0] != null);
        assertTrue(shown[0].contains("This category is no longer available."));
        // llMain stays GONE because nothing loaded.
        assertEquals(View.GONE, act.binding.llMain.getVisibility());
    }

    /**
     * Depth-first search that returns the text of the first TextView containing "available", or
     * null when none does.
     */
    private static String bannerText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains("available")) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = bannerText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }
}
