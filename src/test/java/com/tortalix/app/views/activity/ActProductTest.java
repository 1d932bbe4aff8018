/*
 * Checks the product screen and the product detail screen. The product screen has three lists:
 * main categories, their segments, and a two-column grid of the chosen segment's products. Tapping
 * a segment or a main category reloads the lists below it, and tapping a product starts the detail
 * screen. ActCategoryMain is opened first, then ActProduct is started with the ids and positions
 * of the main category and segment to preselect. The detail test checks the HTML description given
 * to the WebView and the size rows with their prices and images. titles reads each attached row's
 * text, and tap clicks an adapter position.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.adapter.ProductSizeAdapter;
import app.ui.adapter.SubProductAdapter;

/** J15 and J16: products of a category, opened as a sub-category row of ActCategory opens them, and a product. */
public class ActProductTest extends AppTest {

    /**
     * Joins the R.id.tv text of each attached child with a trailing semicolon, so rows Coffee and
     * Bakery give "Coffee;Bakery;". Only laid-out children count, not every adapter item.
     */
    private static String titles(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.tv)).getText()).append(';');
        }
        return text.toString();
    }

    /**
     * Clicks the item view of the holder at position, which throws if that position has no holder.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void segmentsAndMainCategoriesChangeTheGrid() throws Exception {
        signIn("5550001501");
        // The main list is the one the categories screen (below on the stack) loaded.
        ActCategoryMain main = Robolectric.buildActivity(ActCategoryMain.class,
                new Intent(RuntimeEnvironment.getApplication(), ActCategoryMain.class).putExtra("title", "Products")).setup().get();
        waitFor(() -> main.binding.llMain.getVisibility() == View.VISIBLE);
        // requestId 10 at requestPos 0 picks the main category; segmentId 102 at segmentPos 1
        // picks the segment, which the segment adapter then marks selected.
        ActProduct act = Robolectric.buildActivity(ActProduct.class, new Intent(RuntimeEnvironment.getApplication(), ActProduct.class)
                .putExtra("title", "Products").putExtra("requestId", "10").putExtra("requestPos", 0)
                .putExtra("segmentId", "102").putExtra("segmentPos", 1)).setup().get();
        RecyclerView mainList = (RecyclerView) act.binding.rvMain, segments = (RecyclerView) act.binding.rvSub, grid = (RecyclerView) act.binding.rv;
        // One grid child means the products of segment 102 are shown, here only Iced latte.
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Coffee;Bakery;", titles(mainList));
        assertEquals("Hot coffee;Iced coffee;", titles(segments));
        assertEquals(1, ((SubProductAdapter) segments.getAdapter()).selectedIndex);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Iced latte;", titles(grid));

        // Tapping segment 0 reloads the grid; the test waits for status 7 and two products.
        tap(segments, 0);
        waitFor(() -> act.viewModel.state.status == 7 && grid.getChildCount() == 2);
        assertEquals("Latte;Americano;", titles(grid));

        // Tapping main category 1 replaces the segments as well as the grid, and updates requestId
        // to 20.
        tap(mainList, 1);
        waitFor(() -> act.viewModel.state.status == 6 && grid.getChildCount() == 1);
        assertEquals("Pastries;Cakes;", titles(segments));
        assertEquals("Croissant;", titles(grid));
        assertEquals("20", act.requestId);

        // The started intent carries the product name as title and its id as productId.
        tap(grid, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ActProductDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("Croissant", next.getStringExtra("title"));
        assertEquals("2001", next.getStringExtra("productId"));
    }

    @Test
    public void detailShowsPageAndSizes() throws Exception {
        signIn("5550001502");
        // Opens the detail screen with the same two extras the grid passes.
        ActProductDetail act = Robolectric.buildActivity(ActProductDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                ActProductDetail.class).putExtra("title", "Latte").putExtra("productId", "1001")).setup().get();
        // Status 8 and the three size rows are awaited separately before anything is read.
        waitFor(() -> act.viewModel.state.status == 8);
        waitFor(() -> ((RecyclerView) act.binding.rv).getChildCount() == 3);
        assertEquals("Latte", ((TextView) act.binding.tvTitle).getText().toString());
        // The description is loaded into the WebView as data with a base URL; the shadow returns
        // the HTML of the last such load.
        String page = shadowOf((WebView) act.binding.web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h2>Latte</h2><p>Espresso with steamed milk.</p>"));
        View large = ((RecyclerView) act.binding.rv).getChildAt(2);
        assertEquals("Large", ((TextView) large.findViewById(R.id.tv)).getText().toString());
        assertEquals("4.70", ((TextView) large.findViewById(R.id.tvPrice)).getText().toString());
        // Only the end of the image URL is checked, so the check holds whatever prefix the path is
        // joined to.
        assertTrue(((ProductSizeAdapter) ((RecyclerView) act.binding.rv).getAdapter()).products.get(2).imageUrl.endsWith("images/size-l.png"));
    }
}
