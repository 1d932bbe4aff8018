/*
 * Exercises the profile screen opened from the home drawer. The first test edits the name, birth
 * date and gender through picker dialogs, then saves, and reads the stored values back after the
 * application object runs onCreate again. The second picks a gallery photo, uploads it, and shows
 * it on home and profile and in the share dialog. The third checks that sharing a photo never
 * uploaded starts no activity. home and profile are the shared entry steps: sign in, build home
 * and wait for its data, then click the drawer's profile row and build ActProfile from the intent
 * it records. button finds a view by exact text to press dialog options.
 */
package com.tortalix.app.views.activity;

import static com.tortalix.app.views.activity.ActNotificationTest.layout;
import static com.tortalix.app.views.activity.ActNotificationTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.APP;
import com.tortalix.app.AppTest;
import com.tortalix.app.R;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.dialog.DialogHeaderBindingImpl;
import app.dialog2.ImageShareDialog;
import picker.DatePickerDialogFragment;
import picker.OptionPicker;

/** Profile (J23) and its photo (J24), opened from the home screen's drawer. */
public class ActProfileTest extends AppTest {

    @Test
    public void profileEditedSavedAndRestored() throws Exception {
        // The form starts from the signed-in account: first name Ada, the phone, and gender shown
        // as Not specified.
        ActProfile act = profile(home("5321110011").get());
        assertEquals("Ada", act.binding.etName.getText().toString());
        assertEquals("5321110011", act.binding.etPhone.getText().toString());
        assertEquals("Not specified", act.binding.tvGender.getText().toString());

        // Saving with an empty name shows the enter-name message at once, without waiting, before
        // a valid name is typed back.
        act.binding.etName.setText("");
        act.binding.topRight.performClick();
        assertTrue(shows(act.getWindow().getDecorView(), act.getString(R.string.s_please_enter_name)));
        act.binding.etName.setText("Grace");

        // The pickers are fragments found by tag, and the main looper is idled after each click so
        // the fragment transaction runs.
        FragmentManager fragments = act.getSupportFragmentManager();
        act.binding.llBirth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialogFragment date = (DatePickerDialogFragment) fragments.findFragmentByTag("Date Picker");
        assertEquals(act.getString(R.string.s_birthday), ((DialogHeaderBindingImpl) date.binding.headerBinding).title.getText().toString());
        // The date picker opens on the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), date.getYear());
        // The pickers are day, month and year: 17, 5 and 1990 display as 17-05-1990, and are
        // stored later as 1990-05-17.
        date.binding.leftPicker.setValue(17);
        date.binding.middlePicker.setValue(5);
        date.binding.rightPicker.setValue(1990);
        date.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("17-05-1990", act.binding.tvBirth.getText().toString());
        // Confirming removes the dialog, so its tag no longer resolves.
        assertNull(fragments.findFragmentByTag("Date Picker"));

        act.binding.llGender.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OptionPicker genders = (OptionPicker) fragments.findFragmentByTag("List Dialog");
        assertEquals(act.getString(R.string.s_gender), ((DialogHeaderBindingImpl) genders.binding.control).title.getText().toString());
        RecyclerView list = (RecyclerView) genders.binding.content;
        // The option list is laid out so position 1 has a holder; that option is Female, which is
        // stored as gender 2.
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Female", act.binding.tvGender.getText().toString());

        act.binding.topRight.performClick();
        waitFor(() -> shows(act.getWindow().getDecorView(), "Your profile is saved."));

        // With the current user cleared, running the application's onCreate again yields a user
        // holding the saved name, date and gender.
        APP.currentUser = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("Grace", APP.currentUser.firstName);
        assertEquals("1990-05-17", APP.currentUser.birthDate);
        assertEquals("2", APP.currentUser.gender);
        // With the cached first name blanked, home still shows Grace Lovelace, so that text does
        // not come from this field alone.
        APP.currentUser.firstName = "";
        ActMainNew again = home(null).get();
        assertEquals("Grace Lovelace", again.binding.tvNameProfile.getText().toString());
        assertEquals("1990-05-17", APP.currentUser.birthDate);
    }

    @Test
    public void photoFromGalleryUploadedAndShown() throws Exception {
        ActivityController<ActMainNew> main = home("5321110012");
        ActProfile act = profile(main.get());
        // With the camera permission granted, tapping upload shows a dialog whose gallery option
        // is found by its text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        act.binding.imgUpload.performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), act.getString(R.string.s_gallery)).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // An 8 by 8 PNG is written to a temp file and returned as the picked Uri; a second dialog
        // then confirms it with the add button.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), act.getString(R.string.s_add)).performClick();
        waitFor(() -> shows(act.getWindow().getDecorView(), "Your photo is saved."));
        // The stored photo URL must serve back exactly the bytes of the picked file.
        try (InputStream in = new URL(APP.currentUser.photoUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // Pausing and resuming home makes it show the new photo; loaded means any drawable other
        // than the gray placeholder.
        main.pause().resume();
        waitFor(() -> loaded(main.get().binding.imgProfile));
        ActProfile again = profile(main.get());
        waitFor(() -> loaded(again.binding.img));

        again.binding.img.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageShareDialog);
        // The share dialog's first image is the uploaded URL.
        assertEquals(APP.currentUser.photoUrl, ((ImageShareDialog) ShadowDialog.getLatestDialog()).images.get(0).url);
    }

    @Test
    public void photoNotYetUploadedIsNotShared() throws Exception {
        ActProfile act = profile(home("5321110013").get());
        act.binding.img.performClick();
        ((ImageShareDialog) ShadowDialog.getLatestDialog()).binding.topRight.performClick();
        CountDownLatch downloaded = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submit order, so this countdown fires only
        // after the earlier task ends; idling the looper then handles anything it posted before
        // the check.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);  // runs after the download task
        downloaded.await();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    /** Signs in (unless phone is null) and opens the home screen until its data has come. */
    static ActivityController<ActMainNew> home(String phone) throws Exception {
        // A null phone keeps whoever is signed in, as after the user is reloaded in
        // profileEditedSavedAndRestored.
        if (phone != null) signIn(phone);
        ActivityController<ActMainNew> main = Robolectric.buildActivity(ActMainNew.class).setup();
        // The root having a parent means the layout is attached, and loading false means the home
        // request has ended.
        waitFor(() -> main.get().binding.root.getParent() != null && !main.get().viewModel.state.loading);
        return main;
    }

    /** Opens the profile from the drawer's profile row. */
    static ActProfile profile(ActMainNew main) {
        main.binding.llProfile.performClick();
        // The drawer click only records the intent, and ActProfile is built from it here.
        return Robolectric.buildActivity(ActProfile.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static boolean loaded(ImageView view) {
        // A null drawable, or one made from the gray username icon, means the photo is not shown
        // yet.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.icon_username_gray;
    }

    static View button(View root, String text) {
        // Returns the first TextView in depth-first order whose full text equals text, or null;
        // unlike shows, it returns the view so that it can be clicked.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
