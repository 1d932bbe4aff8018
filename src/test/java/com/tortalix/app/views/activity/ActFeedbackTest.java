/*
 * Robolectric tests of the feedback screen with native graphics, so real JPEG files can be written
 * and sized. The main test opens Feedback from the home screen with the location denied, rates one
 * question, is warned until a branch is picked, takes a photo and replaces it, then sends and
 * reads the stored record back from the server. The second test checks that a capture started
 * before recreation still lands in the new instance. Before each test FileProvider's cached
 * storage roots are emptied so every test resolves its own.
 */
package com.tortalix.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.ApproveDialog;
import app.dialog2.ListDialog;
import dialog.ImagePreviewDialog;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** J20: the Feedback tile with the location denied, a rating, a branch, a camera photo, sent to the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActFeedbackTest extends AppTest {

    /** Whether a text view under this view shows the text (the banners lie over the decor view). */
    static boolean shows(View view, String text) {
        // Depth-first; only an exact text match counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** FileProvider keeps the storage root of the run's first test; each test has its own. */
    @Before
    public void forgetStorageRoots() throws Exception {
        // sCache is a private static map, so it is reached by reflection and emptied.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void feedbackWithPhotoReachesServer() throws Exception {
        String userId = signIn("5550000802").customerId;
        ActMainNew main = ActBranchTest.tapTile("Feedback");
        // Request code 999 with a denial; the feedback screen still opens, with lat as an empty
        // string.
        main.onRequestPermissionsResult(999, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("", intent.getStringExtra("lat"));
        ActFeedback activity = Robolectric.buildActivity(ActFeedback.class, intent).setup().get();
        RecyclerView rv = activity.binding.rv;
        // Three question rows; the rating on row 1 becomes the "2":"4" entry, and the unrated rows
        // are stored as "0".
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("Taste", ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());
        ((MaterialRatingBar) rv.getChildAt(1).findViewById(R.id.rb)).setRating(4);

        // Sending before a branch is picked only shows the branch warning.
        activity.binding.llDone.performClick();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.s_please_select_branch)));
        activity.binding.tvBranch.performClick();
        RecyclerView branches = ((ListDialog) ShadowDialog.getLatestDialog()).binding.rv;
        waitFor(() -> branches.getChildCount() == 4);
        // Picks the third of four rows in the branch dialog.
        branches.getChildAt(2).performClick();
        ActBranchTest.idle();
        assertEquals("Tortalix Kizilay", activity.binding.tvBranch.getText().toString());

        // Registering a handler for the capture intent lets imgPhoto start the camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Shot 0 adds a photo. On shot 1 a photo already exists, so the tap asks first: negative
        // opens the preview, and a second tap plus positive replaces the photo. Widths 40 and 41
        // make the two files differ.
        for (int shot = 0; shot < 2; shot++) {
            activity.binding.imgPhoto.performClick();
            if (shot == 1) {
                ApproveDialog approve = (ApproveDialog) ShadowDialog.getLatestDialog();
                approve.binding.negative.performClick();
                assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog);
                activity.binding.imgPhoto.performClick();
                ((ApproveDialog) ShadowDialog.getLatestDialog()).binding.positive.performClick();
            }
            Intent capture = shadowOf(activity).getNextStartedActivity();
            // The file at photoPath is written before the result is delivered, standing in for the
            // camera's output.
            ImageIO.write(new BufferedImage(40 + shot, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(activity.photoPath));
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        }
        // Still one photo: the second shot replaced the first.
        assertEquals(1, activity.photos.size());

        activity.binding.etNote.setText("Lovely cake");
        activity.binding.llDone.performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Thank you! Your feedback reached Tortalix Kizilay."));
        waitFor(activity::isFinishing);
        String[] stored = server.lastFeedback(userId);
        // Fields 0, 1, 2 and 4 of the stored record are compared: the ratings, the note, "3" and
        // the size of the last photo file; field 3 is not checked.
        assertEquals("{\"1\":\"0\",\"2\":\"4\",\"3\":\"0\"}|Lovely cake|3|" + new File(activity.photoPath).length(),
                stored[0] + "|" + stored[1] + "|" + stored[2] + "|" + stored[4]);
    }

    @Test
    public void cameraPhotoSurvivesRecreation() throws Exception {
        signIn("5550000803");
        // The intent is built by hand with the empty location the denied case gives.
        Intent intent = new Intent().putExtra("title", "Feedback").putExtra("lat", "").putExtra("lon", "");
        ActivityController<ActFeedback> controller = Robolectric.buildActivity(ActFeedback.class, intent).setup();
        ActFeedback activity = controller.get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.binding.imgPhoto.performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(activity.photoPath));
        // Recreating between the capture start and its result checks that the new instance still
        // knows where the photo was written.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1, controller.get().photos.size());
    }
}
