/*
 * Checks the promotions screen: three rows with titles and 512-pixel QR images, and a tapped
 * promotion's dialog whose code is copied to the clipboard with a toast. It also checks that both
 * onRefresh and a full stop and restart of the activity install a new adapter. The code shown
 * depends on the user, so the customer id from signIn is kept.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog2.PromotionCodeDialog;

/** J18: the user's promotions with their QR codes, a promotion's code copied, reloads. */
public class ActPromotionTest extends AppTest {

    @Test
    public void promotionCodeIsCopied() throws Exception {
        // Each promotion code ends with this customer id.
        String userId = signIn("5550000901").customerId;
        ActivityController<ActPromotion> controller = Robolectric.buildActivity(ActPromotion.class,
                new Intent().putExtra("title", "Promotions")).setup();
        ActPromotion activity = controller.get();
        RecyclerView rv = activity.binding.rv;
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("Morning latte", ((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The first row's QR bitmap is 512 pixels wide.
        assertEquals(512, ((BitmapDrawable) ((ImageView) rv.getChildAt(0).findViewById(R.id.img)).getDrawable()).getBitmap().getWidth());

        rv.getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromotionCodeDialog);
        PromotionCodeDialog dialog = (PromotionCodeDialog) ShadowDialog.getLatestDialog();
        // Row 1's code is HOT-TEA2- followed by the customer id, both in the dialog and on the
        // clipboard.
        assertEquals("HOT-TEA2-" + userId, ((TextView) dialog.binding.tvCode).getText().toString());
        dialog.binding.llCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HOT-TEA2-" + userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.s_copied), ShadowToast.getTextOfLatestToast());

        // Reloads are detected by adapter identity: refresh installs a new adapter, then the
        // restart cycle installs another and must bring back all three rows.
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        activity.onRefresh();
        waitFor(() -> rv.getAdapter() != shown);
        RecyclerView.Adapter<?> refreshed = rv.getAdapter();
        controller.pause().stop().restart().start().resume();
        waitFor(() -> rv.getAdapter() != refreshed && rv.getChildCount() == 3);
    }
}
