/*
 * Runs a screen for editing the signed-in user's profile and photo, seeded from APP.currentUser.
 * onCreate inflates the layout, checks that each required view exists, fills the form from the
 * cached user and converts the stored birth date and gender code into display text. Clicks are
 * routed to listener objects built with this activity. UploadViewModel reports progress and
 * results as UiState values, and the observer writes a saved profile or an uploaded photo URL back
 * into APP.currentUser. A new photo comes either from the gallery launcher or from a camera
 * capture returned to onActivityResult; both show a circular preview and a confirmation dialog. A
 * TextWatcher masks the phone field as it is typed.
 */
package com.tortalix.app.views.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import picker.OptionPicker;

import ui.ViewClickGuard;

import databinding.ActProfileBinding;

import app.action.DialogCancelAction;
import alert.AlertBanner;
import app.dialog2.RippleProgressDialog;

import model.UiState;

import utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import app.remote.UploadViewModel;

import app.permission.PermissionActivity;
import app.permission.PermissionListener;

import app.ui.listeners.DialogActionHandler;
import app.ui.listeners.PhotoDialogClickListener;
import app.ui.listeners.PrettyDialogClickListener;
import app.ui.listeners.ProfileClickListener;
import app.ui.listeners.ProfileDialogClickListener;
import app.ui.listeners.ProfileSaveClickListener;

import libs.mjn.prettydialog.PrettyDialog;

import callbacks.IconClickCallback;

public class ActProfile extends PermissionActivity {

    public static final int INITIAL_VALUE = 0;

    /**
     * Set to this in onCreate before the observer, the gallery callback and ImagePickerCallback
     * read it; until then it is null.
     */
    public ActProfile activity;
    /**
     * Built by hand in onCreate from views that requireView has already found, so none of its view
     * fields is null.
     */
    public ActProfileBinding binding;

    /**
     * Holds the latest chosen image: a content Uri after a gallery pick, or a file Uri built from
     * photoPath after a capture.
     */
    public Uri imageUri;
    public UploadViewModel viewModel;
    public RippleProgressDialog progressDialog;
    /**
     * Used only to show the birth date in tvBirth; birthApiFormat parses the stored yyyy-MM-dd
     * text, and the result is reformatted as dd-MM-yyyy.
     */
    public SimpleDateFormat birthDisplayFormat = new SimpleDateFormat("dd-MM-yyyy");
    public SimpleDateFormat birthApiFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled from R.array.genders in onCreate; a position in this list is the stored gender code,
     * so the array needs at least three entries for the save branch.
     */
    public ArrayList<String> genders;
    /**
     * birthDate always holds the API form. photoPath is set by createImageFile (and kept across a
     * recreation). imageSource
     * is "image" after a gallery pick and "" after a camera capture.
     */
    public String birthDate = "", gender = "", photoPath, imageSource = "", imagePath = "";

    /**
     * Registered while the field is initialised, because AndroidX only accepts registrations made
     * before the activity is started. GetContent hands back null when the picker is closed without
     * a choice, and then nothing here changes.
     */
    public ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri uri) {
            if (uri != null) {

                imageSource = "image";

                imageUri = uri;
                // imagePath takes the absolute path of the File that FileUtils resolves for the
                // content Uri.
                var file = FileUtils.getFileFromUri(getApplication().getApplicationContext(), imageUri);
                imagePath = file.getAbsolutePath();

                // The border width is 5 dp converted to pixels: at density 3.0 it is 15 px. Picks
                // and captures use main1 for the border, while the first load in onCreate uses
                // main2.
                Glide.with(activity).load(imageUri).placeholder(R.drawable.icon_username_gray).error(R.drawable.icon_username_gray).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation((int) (5 * getResources().getDisplayMetrics().density), getResources().getColor(R.color.main1)))).into(binding.img);

                var pretty = new PrettyDialog(activity);
                pretty.setAnimationEnabled(true);
                pretty.setCanceledOnTouchOutside(false);
                pretty.setTitle(getString(R.string.s_profile_photo));
                pretty.setMessage(getString(R.string.s_profile_photo_desc));
                pretty.setTitleColor(R.color.main2);
                pretty.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.gotham_bold));
                pretty.setIcon(R.drawable.ic_media_48, R.color.main2, IconClickCallback.INSTANCE);
                // The Add button's listener gets 1 here, and Cancel gets 2; the camera path passes
                // 0 to both.
                pretty.addButton(getString(R.string.s_add), R.color.white, R.color.main2, new PhotoDialogClickListener(ActProfile.this, pretty, 1));
                pretty.addButton(getString(R.string.s_cancel), R.color.black, R.color.gray_dark, new PrettyDialogClickListener(ActProfile.this, pretty, 2));
                pretty.show();
            }
        }
    });

    /**
     * Creates the capture target in the app's own Pictures directory. The name is "JPEG_", a
     * yyyyMMdd_HHmmss timestamp, an underscore and digits that createTempFile adds, ending in
     * ".jpg". The path is kept in photoPath for onActivityResult.
     */
    public final File createImageFile() throws IOException {
        File file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        photoPath = file.getAbsolutePath();
        return file;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A capture's path outlives a recreation while the camera is open.
        if (savedInstanceState != null) photoPath = savedInstanceState.getString("photoPath");
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The dialog, view model and activity reference are all set before the observer is
        // attached, since its callback uses every one of them.
        progressDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);
        activity = this;

        // Inflated with no parent; the root becomes the content view through setContentView.
        View view = getLayoutInflater().inflate(R.layout.act_profile, null, false);
        EditText etEmail = (EditText) requireView(view, R.id.etEmail);
        EditText etName = (EditText) requireView(view, R.id.etName);
        EditText etPhone = (EditText) requireView(view, R.id.etPhone);
        EditText etSurname = (EditText) requireView(view, R.id.etSurname);
        ImageView img = (ImageView) requireView(view, R.id.img);
        ImageView imgUpload = (ImageView) requireView(view, R.id.imgUpload);
        LinearLayout llBirth = (LinearLayout) requireView(view, R.id.llBirth);
        // The result is not kept; the call only makes onCreate fail at once if the layout lacks
        // this row. The same applies to llName, llPhone, llSurname and tvTitle.
        requireView(view, R.id.llEMail);
        LinearLayout llGender = (LinearLayout) requireView(view, R.id.llGender);
        requireView(view, R.id.llName);
        LinearLayout llPass = (LinearLayout) requireView(view, R.id.llPass);
        requireView(view, R.id.llPhone);
        requireView(view, R.id.llSurname);
        LinearLayout topLeft = (LinearLayout) requireView(view, R.id.topLeft);
        LinearLayout topRight = (LinearLayout) requireView(view, R.id.topRight);
        AppCompatTextView tvBirth = (AppCompatTextView) requireView(view, R.id.tvBirth);
        AppCompatTextView tvGender = (AppCompatTextView) requireView(view, R.id.tvGender);
        requireView(view, R.id.tvTitle);
        // The layout's root must be a LinearLayout, or this cast throws.
        LinearLayout root = (LinearLayout) view;
        binding = new ActProfileBinding(root, etEmail, etName, etPhone, etSurname, img, imgUpload, llBirth, llGender, llPass, topLeft, topRight, tvBirth, tvGender);
        setContentView(root);

        // Called on each UiState the view model publishes.
        Observer<UiState> uiStateObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState result) {
                // The progress dialog follows loading for every state, including statuses the
                // switch ignores.
                if (result.loading) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
                // Status 1 shows the server's message as a warning, 2 a fixed connection error, 9
                // a finished photo upload and 10 a saved profile; any other value changes only the
                // progress dialog.
                switch (result.status) {
                    case 1:
                        AlertBanner banner = AlertBanner.create(ActProfile.this);
                        banner.setTitle(getString(R.string.s_warning));
                        banner.setMessage(result.message);
                        banner.setIcon(R.drawable.status_warning);
                        banner.setDismissible();
                        banner.setDuration(4000L);
                        banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                        banner.show();
                        break;
                    case 10:
                        // Profile saved: copy the edited values into the cached user
                        APP.currentUser.firstName = binding.etName.getText().toString();
                        APP.currentUser.lastName = binding.etSurname.getText().toString();
                        APP.currentUser.email = binding.etEmail.getText().toString();
                        APP.currentUser.phone = binding.etPhone.getText().toString();
                        APP.currentUser.birthDate = birthDate;
                        // Inverts the lookup in onCreate. A gender equal to genders[1] is stored
                        // as "1", one equal to genders[2] as "2", and anything else, such as
                        // genders[0], as "0".
                        String genderCode;
                        if (gender.contentEquals(genders.get(1))) {
                            genderCode = "1";
                        } else {
                            genderCode = gender.contentEquals(genders.get(2)) ? "2" : "0";
                        }
                        APP.currentUser.gender = genderCode;
                        APP.saveUser(APP.currentUser);

                        AlertBanner savedBanner = AlertBanner.create(ActProfile.this.activity);
                        savedBanner.setTitle(getString(R.string.s_successful));
                        savedBanner.setMessage(result.message);
                        savedBanner.setIcon(R.drawable.status_success);
                        savedBanner.setDismissible();
                        savedBanner.setDuration(4000L);
                        savedBanner.setBackgroundColor(getResources().getColor(R.color.green));
                        // Hiding this banner, and only this one, passes control to
                        // DialogCancelAction with this activity.
                        savedBanner.setOnHideListener(new DialogCancelAction(ActProfile.this));
                        savedBanner.show();
                        break;
                    case 2:
                        AlertBanner errorBanner = AlertBanner.create(ActProfile.this);
                        errorBanner.setTitle(getString(R.string.s_error));
                        // Uses a fixed string whatever result.message holds.
                        errorBanner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                        errorBanner.setIcon(R.drawable.status_error);
                        errorBanner.setDismissible();
                        errorBanner.setDuration(4000L);
                        errorBanner.setBackgroundColor(getResources().getColor(R.color.red));
                        errorBanner.show();
                        break;
                    case 9:
                        // Profile photo uploaded
                        APP.currentUser.photoUrl = (String) result.data.get("image");
                        APP.saveUser(APP.currentUser);

                        var uploadedBanner = AlertBanner.create(ActProfile.this.activity);
                        uploadedBanner.setTitle(getString(R.string.s_successful));
                        uploadedBanner.setMessage(result.message);
                        uploadedBanner.setIcon(R.drawable.status_success);
                        uploadedBanner.setDismissible();
                        uploadedBanner.setDuration(4000L);
                        uploadedBanner.setBackgroundColor(getResources().getColor(R.color.green));
                        uploadedBanner.show();
                        Glide.with(activity).load(APP.currentUser.photoUrl).placeholder(R.drawable.icon_username_gray).error(R.drawable.icon_username_gray).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation((int) (5 * getResources().getDisplayMetrics().density), getResources().getColor(R.color.main1)))).into(binding.img);
                        break;
                }
            }
        };

        // initState receives the activity, and the returned LiveData is observed with this
        // activity as lifecycle owner, so updates stop after it is destroyed.
        viewModel.initState(activity).observe(activity, uiStateObserver);

        genders = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.genders)));
        // The cached gender must be a decimal index into genders; for example "2" selects the
        // third entry. Text that is not a number, or an index past the end, throws here.
        gender = genders.get(Integer.parseInt(APP.currentUser.gender));
        birthDate = APP.currentUser.birthDate;

        binding.etName.setText(APP.currentUser.firstName);
        binding.etSurname.setText(APP.currentUser.lastName);
        binding.etEmail.setText(APP.currentUser.email);
        binding.etPhone.setText(APP.currentUser.phone);

        String birthText;
        try {
            // Turns the stored yyyy-MM-dd text into a Date so it can be shown as dd-MM-yyyy.
            Date date = birthApiFormat.parse(birthDate);
            birthText = birthDisplayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            birthText = "";
        }
        binding.tvBirth.setText(birthText);
        binding.tvGender.setText(gender);

        Glide.with(this).load(APP.currentUser.photoUrl).placeholder(R.drawable.icon_username_gray).error(R.drawable.icon_username_gray).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation((int) (5 * getResources().getDisplayMetrics().density), getResources().getColor(R.color.main2)))).into(binding.img);

        // Each view gets a ViewClickGuard built on it before its listener is set. Listener classes
        // are shared and told apart by a number: ProfileDialogClickListener takes 0 for topLeft
        // and 1 for llGender, ProfileClickListener 0 for llPass and 1 for img, and
        // ProfileSaveClickListener 0 for topRight and 1 for imgUpload.
        new ViewClickGuard(binding.topLeft);
        binding.topLeft.setOnClickListener(new ProfileDialogClickListener(this, 0));

        new ViewClickGuard(binding.llPass);
        binding.llPass.setOnClickListener(new ProfileClickListener(this, 0));

        new ViewClickGuard(binding.topRight);
        binding.topRight.setOnClickListener(new ProfileSaveClickListener(this, 0));

        new ViewClickGuard(binding.llBirth);
        // The birth row uses SwitchClickListener with 11 instead of one of the profile listener
        // classes.
        binding.llBirth.setOnClickListener(new app.listeners.SwitchClickListener(this, 11));

        new ViewClickGuard(binding.llGender);
        binding.llGender.setOnClickListener(new ProfileDialogClickListener(this, 1));

        new ViewClickGuard(binding.img);
        binding.img.setOnClickListener(new ProfileClickListener(this, 1));

        new ViewClickGuard(binding.imgUpload);
        binding.imgUpload.setOnClickListener(new ProfileSaveClickListener(this, 1));

        // Phone mask: inserts "(", ") " and "-" while typing and strips them again on deletion
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletions at positions 1, 4 and 9, where the first digit, ")" and "-" sit in the mask
                // "(532) 123-4567". Deleting the only digit of "(5" (start 1, remaining length 1)
                // clears the field so no lone "(" is left.
                if (count == 0 && (start == 9 || start == 4 || start == 1)) {
                    // len is the length after the deletion. Every setText below calls this watcher
                    // again.
                    int len = binding.etPhone.getText().length();
                    if (len == 1) {
                        binding.etPhone.setText("");
                        binding.etPhone.setSelection(binding.etPhone.getText().length());
                    }
                    // Removing ")" from "(532) 1" leaves "(532 1", which has length 6; dropping
                    // the last two characters gives "(532".
                    if (len == 6) {
                        binding.etPhone.setText(binding.etPhone.getText().subSequence(0, binding.etPhone.getText().length() - 2));
                        binding.etPhone.setSelection(binding.etPhone.getText().length());
                    }
                    // Removing "-" from "(532) 123-4" leaves "(532) 1234", which has length 10;
                    // dropping the last character gives "(532) 123".
                    if (len == 10) {
                        binding.etPhone.setText(binding.etPhone.getText().subSequence(0, binding.etPhone.getText().length() - 1));
                        binding.etPhone.setSelection(binding.etPhone.getText().length());
                    }
                } else {
                    // Handles every other change, including deletions at other positions and the
                    // watcher's own setText calls. Those calls produce lengths 0, 2, 6 or 10,
                    // which match no branch, so the re-entry ends there.
                    int len = binding.etPhone.getText().length();
                    if (len == 1) {
                        // Typing "5" into an empty field gives "(5", and the cursor moves to the
                        // end.
                        binding.etPhone.setText("(".concat("" + binding.etPhone.getText()));
                        binding.etPhone.setSelection(binding.etPhone.getText().length());
                    }
                    if (len == 4) {
                        // "(532" becomes "(532) ", so the next digit lands after the space.
                        binding.etPhone.setText("" + binding.etPhone.getText() + ") ");
                        binding.etPhone.setSelection(binding.etPhone.getText().length());
                    }
                    if (len == 9) {
                        // "(532) 123" becomes "(532) 123-", so the full masked form "(532)
                        // 123-4567" is 14 characters long.
                        binding.etPhone.setText("" + binding.etPhone.getText() + "-");
                        binding.etPhone.setSelection(binding.etPhone.getText().length());
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    // Looks up a view of the inflated layout and fails with the resource name when it is missing
    private View requireView(View root, int id) {
        // On a missing id, the exception names the resource, e.g. "Missing required view with ID:
        // com.tortalix.app:id/etEmail".
        View found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the capture path under the key that onCreate reads back, so a camera result that
        // arrives after a recreation can still find its file.
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; a cancelled capture or any other request
        // leaves the form unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {

            // An empty imageSource marks a camera capture, where "image" marks a gallery pick.
            imageSource = "";
            imagePath = photoPath;

            // photoPath must be set before this point, by createImageFile or by the restore in
            // onCreate; the Uri is built straight from that file.
            imageUri = Uri.fromFile(new File(imagePath));

            Glide.with(activity).load(imageUri).placeholder(R.drawable.icon_username_gray).error(R.drawable.icon_username_gray).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation((int) (5 * getResources().getDisplayMetrics().density), getResources().getColor(R.color.main1)))).into(binding.img);

            // Shows the same confirmation dialog as the gallery path, except that both listeners
            // receive 0.
            var pretty = new PrettyDialog(activity);
            pretty.setAnimationEnabled(true);
            pretty.setCanceledOnTouchOutside(false);
            pretty.setTitle(getString(R.string.s_profile_photo));
            pretty.setMessage(getString(R.string.s_profile_photo_desc));
            pretty.setTitleColor(R.color.main2);
            pretty.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.gotham_bold));
            pretty.setIcon(R.drawable.ic_media_48, R.color.main2, IconClickCallback.INSTANCE);
            pretty.addButton(getString(R.string.s_add), R.color.white, R.color.main2, new PhotoDialogClickListener(ActProfile.this, pretty, 0));
            pretty.addButton(getString(R.string.s_cancel), R.color.black, R.color.gray_dark, new PrettyDialogClickListener(ActProfile.this, pretty, 0));
            pretty.show();

        }
    }

    /**
     * Keeps a reference to the profile activity for OptionPicker selection events.
     */
    public static final class ProfileCallback implements OptionPicker.OnOptionSelectedListener {
        public final ActProfile profile;

        public ProfileCallback(ActProfile profile) {
            super();
            this.profile = profile;
        }
    }

    /**
     * Receives the permission outcome; only a grant leads to further action.
     */
    public static final class ImagePickerCallback implements PermissionListener {
        public final ActProfile profile;

        public ImagePickerCallback(ActProfile profile) {
            this.profile = profile;
        }

        @Override
        public final void onGranted() {
            // Uses profile.activity, so onCreate must have run before a grant is delivered.
            var pretty = new PrettyDialog(profile.activity);
            pretty.setAnimationEnabled(true);
            pretty.setCanceledOnTouchOutside(false);
            pretty.setTitle(profile.getString(R.string.s_image_selection));
            pretty.setMessage(profile.getString(R.string.s_image_selection_desc));
            pretty.setTitleColor(R.color.main2);
            pretty.setTypeface(ResourcesCompat.getFont(profile.getApplicationContext(), R.font.gotham_bold));
            pretty.setIcon(R.drawable.ic_media_48, R.color.main2, IconClickCallback.INSTANCE);
            // The gallery button uses PrettyDialogClickListener and the camera button uses
            // DialogActionHandler. Both receive this callback and the dialog, with 1.
            pretty.addButton(profile.getString(R.string.s_gallery), R.color.white, R.color.main2, new PrettyDialogClickListener(ActProfile.ImagePickerCallback.this, pretty, 1));
            pretty.addButton(profile.getString(R.string.s_camera), R.color.black, R.color.gray_dark, new DialogActionHandler(ActProfile.ImagePickerCallback.this, pretty, 1));
            pretty.show();
        }

        @Override
        public final void onDenied() {

        }

        @Override
        public final void onPermanentlyDenied() {

        }
    }

}
