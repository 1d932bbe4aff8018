/*
 * Drives the three picker list adapters through a real RecyclerView and checks what their
 * data-binding rows show. Each test fills an adapter with replaceAll, then calls show, which lays
 * the list out and returns the holder at one position. The test then reads the row's binding
 * variables and views. show keeps the laid-out list in a field so that decoration widths can be
 * checked afterwards.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.TedImagePickerBaseBuilder;
import gun0912.tedimagepicker.databinding.ItemAlbumBinding;
import gun0912.tedimagepicker.databinding.ItemGalleryMediaBinding;
import gun0912.tedimagepicker.databinding.ItemSelectedMediaBinding;
import gun0912.tedimagepicker.model.Album;
import gun0912.tedimagepicker.model.Media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdaptersTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Uri first = Uri.parse("content://media/external/images/media/1");
    final Uri second = Uri.parse("content://media/external/images/media/2");

    /**
     * Holds the list built by the latest show call; getLeftDecorationWidth and
     * getRightDecorationWidth only give real values for views in this laid-out list.
     */
    RecyclerView list;

    /**
     * Builds a new list on every call, so each holder comes from a fresh layout of the whole
     * adapter. The holder is only found if its position fits inside the 1080x1920 area with three
     * columns.
     */
    RecyclerView.ViewHolder show(RecyclerView.Adapter<?> adapter, int position) {
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.addItemDecoration(new GridSpacingDecoration());
        list.setAdapter(adapter);
        // Holders exist only after a measure and layout pass; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Flushes the pending binding so that the variables and views read next hold the bound
        // item rather than stale values.
        DataBindingUtil.getBinding(holder.itemView).executePendingBindings();
        return holder;
    }

    @Test
    public void albumRowShowsNameCountAndSelection() {
        TedImagePickerBaseBuilder<?> config = TedImagePicker.Companion.with(activity).imageCountTextFormat("%s photos");
        AlbumAdapter adapter = new AlbumAdapter(config);
        Media photo = new Media("Camera", first, 0L);
        // The first album holds 1234 copies of one photo, so its count must come out with a
        // grouping separator.
        adapter.replaceAll(Arrays.asList(new Album("Camera", first, Collections.nCopies(1234, photo)), new Album("Shop", second, List.of(photo))), false);

        ItemAlbumBinding row = DataBindingUtil.getBinding(show(adapter, 0).itemView);
        assertEquals("Camera", row.tvName.getText().toString());
        // The count 1234 is grouped as "1,234" before it fills the "%s" of the format set on the
        // builder.
        assertEquals("1,234 photos", row.getMediaCountText());
        // Only the first album shows as selected; the second one, checked below, does not.
        assertTrue(row.getIsSelected());
        assertFalse(((ItemAlbumBinding) DataBindingUtil.getBinding(show(adapter, 1).itemView)).getIsSelected());
    }

    @Test
    public void mediaRowsNumberTheSelectionAndOfferZoomOnTheRest() {
        // With the camera tile turned on, position 0 holds the tile, so every photo moves one
        // position down.
        MediaAdapter adapter = new MediaAdapter(activity, TedImagePicker.Companion.with(activity).showCameraTile(true));
        adapter.replaceAll(Arrays.asList(new Media("Camera", first, 1L), new Media("Camera", second, 2L)), false);
        // Selecting through the set alone is enough for binding to mark the row and give it its
        // 1-based number in the selection.
        adapter.selectedUris.add(second);

        assertEquals(2, adapter.positionOf(second));  // after the camera tile
        ItemGalleryMediaBinding picked = DataBindingUtil.getBinding(show(adapter, 2).itemView);
        assertTrue(picked.getIsSelected());
        assertEquals(1, picked.getSelectedNumber());
        // A selected row hides zoom, while an unselected row offers it.
        assertFalse(picked.getShowZoom());
        RecyclerView.ViewHolder middle = show(adapter, 1);
        ItemGalleryMediaBinding other = DataBindingUtil.getBinding(middle.itemView);
        assertFalse(other.getIsSelected());
        assertTrue(other.getShowZoom());
        // the middle column's share of the 8px gaps
        assertEquals(2, list.getLayoutManager().getLeftDecorationWidth(middle.itemView));
        assertEquals(3, list.getLayoutManager().getRightDecorationWidth(middle.itemView));
    }

    @Test
    public void selectedStripBindsUrisAndReportsTheClearedOne() {
        SelectedAdapter adapter = new SelectedAdapter();
        List<Uri> cleared = new ArrayList<>();
        // onItemPicked is a Kotlin function type, so the Java lambda must return Unit.
        adapter.onItemPicked = uri -> { cleared.add(uri); return kotlin.Unit.INSTANCE; };
        adapter.replaceAll(Arrays.asList(first, second), false);

        ItemSelectedMediaBinding row = DataBindingUtil.getBinding(show(adapter, 1).itemView);
        assertEquals(second, row.getUri());
        // Clicking the clear icon reports that row's own URI, here the one at position 1.
        row.ivClear.performClick();
        assertEquals(List.of(second), cleared);
    }
}
