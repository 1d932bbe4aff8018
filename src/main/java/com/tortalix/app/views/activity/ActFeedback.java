/*
 * Shows a feedback screen that loads a menu list and branches from the server, lets the user
 * attach a camera photo, and reports results through colored banners. onCreate binds the layout by
 * hand, registers an observer on the view model's live state and wires the click listeners. It
 * then posts a loading state and starts the menu and branch request, whose response goes to a
 * MenuCallback built on the same view model. The observer maps each status code to a change in the
 * UI. Capturing a photo spans openCamera, which records the target file in photoPath, and
 * onActivityResult, which reads that path back to add an attachment and show the image.
 */
package com.tortalix.app.views.activity;

import helpers.StatusBannerHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceHolder;
import app.dialog2.RippleProgressDialog;
import app.home.MainViewModel;
import app.home.MenuCallback;
import app.permission.PermissionActivity;
import app.ui.adapter.ActionClickListener;
import app.ui.adapter.FeedbackAdapter;
import app.listeners.SwitchClickListener;
import app.listeners.ToolbarClickListener;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import ui.ViewClickGuard;

import databinding.ActFeedbackBinding;

import model.AttachmentItem;
import app.model.City;
import model.UiState;

import alert.AlertBanner;

import androidx.viewbinding.ViewBindings;

import utils.FileUtils;

import app.action.DialogCancelAction;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActFeedback extends PermissionActivity {

    /**
     * Set to this in onCreate; the observer uses it as the context for banners and the layout
     * manager.
     */
    public ActFeedback activity;
    public RippleProgressDialog loadingDialog;

    public ActFeedbackBinding binding;

    /**
     * Absolute path of the file the camera writes to; set by createImageFile and read in
     * onActivityResult, so it must last from launching the camera until its result arrives.
     */
    public String photoPath;

    /**
     * Replaced by the list stored under the key branch when a status 3 state arrives.
     */
    public List<City> branches = new ArrayList<>();
    public City selectedBranch;

    public MainViewModel viewModel;

    public FeedbackAdapter menuAdapter;
    public List<City> menuItems = new ArrayList<>();

    /**
     * Raw list holding AttachmentItem objects; each successful capture appends one, and a retake
     * clears it first.
     */
    public ArrayList photos = new ArrayList<AttachmentItem>();

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A capture's path outlives a recreation while the camera is open.
        if (savedInstanceState != null) photoPath = savedInstanceState.getString("photoPath");

        // A white status bar with the light-status-bar flag, which gives dark status icons so they
        // stay visible against the white.
        getWindow().setStatusBarColor(getColor(R.color.white));

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        String title = getIntent().getStringExtra("title");
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");

        loadingDialog = new RippleProgressDialog(this);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Runs for every posted UiState: it first shows or hides the loading dialog, then acts on
        // the status code, so a status with no case changes nothing but the dialog.
        Observer<UiState> observer = new Observer<UiState>() {
            @Override
            public void onChanged(UiState uiState) {
                if (uiState.loading)
                    loadingDialog.show();
                 else loadingDialog.dismiss();

                AlertBanner banner;
                switch (uiState.status) {
                    // Status 3 carries the loaded data under the keys menu and branch; the main
                    // content becomes visible only here, and the list gets a fresh adapter over
                    // the menu items.
                    case 3:
                        menuItems = (List<City>) uiState.data.get("menu");
                        branches = (List<City>) uiState.data.get("branch");

                        binding.llMain.setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        binding.rv.setLayoutManager(layoutManager);

                        menuAdapter = new FeedbackAdapter(menuItems);
                        binding.rv.setAdapter(menuAdapter);

                        break;
                    // Status 1 shows a warning banner with the state's message, status 2 a fixed
                    // connection-error banner, and status 4 a success banner.
                    case 1:
                        banner = AlertBanner.create(activity);
                        banner.setTitle(getString(R.string.s_warning));
                        StatusBannerHelper.showStatus(banner, uiState.message, R.drawable.status_warning, 4000L);
                        banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                        banner.show();
                        break;
                    case 2:
                        banner = AlertBanner.create(activity);
                        banner.setTitle(getString(R.string.s_error));
                        banner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                        banner.setIcon(R.drawable.status_error);
                        banner.setDismissible();
                        banner.setDuration(4000L);
                        banner.setBackgroundColor(getResources().getColor(R.color.red));
                        banner.show();
                        break;
                    case 4:
                        banner = AlertBanner.create(activity);
                        banner.setTitle(getString(R.string.s_successful));
                        StatusBannerHelper.showStatus(banner, uiState.message, R.drawable.status_success, 4000L);
                        banner.setBackgroundColor(getResources().getColor(R.color.green));
                        // Only the success banner runs DialogCancelAction when it hides.
                        banner.setOnHideListener(new DialogCancelAction(ActFeedback.this));
                        banner.show();
                        break;
                }
            }
        };
        // Assigned before the observer is registered below, because onChanged uses activity as its
        // context.
        activity = this;


        // Inflated with a null parent; binding must exist before the observer is registered, since
        // onChanged reads binding.
        View view = getLayoutInflater().inflate(R.layout.act_feedback, null, false);
        binding = bindViews(view);
        setContentView(view);

        viewModel.getLiveState(activity).observe(activity, observer);

        binding.tvTitle.setText(title);

        new ViewClickGuard(binding.topLeft);
        binding.topLeft.setOnClickListener(new ActionClickListener(this, 5));

        new ViewClickGuard(binding.imgPhoto);
        // The photo view uses the ActionClickListener from app.listeners, not the adapter class
        // used for topLeft, although both get 5.
        binding.imgPhoto.setOnClickListener(new app.listeners.ActionClickListener(this, 5));

        new ViewClickGuard(binding.tvBranch);
        binding.tvBranch.setOnClickListener(new ToolbarClickListener(this, 10));

        new ViewClickGuard(binding.llDone);
        binding.llDone.setOnClickListener(new SwitchClickListener(this, 7));

        // The screen starts with no attachments.
        photos.clear();
        // Publish a loading state before requesting the menu and branches
        UiState state = viewModel.state;
        // Status -1 matches no case in the observer, so this post only shows the loading dialog.
        state.status = -1;
        state.loading = true;
        viewModel.liveState.postValue(state);
        // The customer id, the coordinates and the two fixed arguments each pass through
        // APP.encrypt before the request is queued.
        APP.apiClient.service.getMenuBranch(APP.encrypt(APP.currentUser.customerId), APP.encrypt(lat),
                APP.encrypt(lon),
                APP.encrypt("1"), APP.encrypt("A")).enqueue(new MenuCallback(viewModel));

    }

    // Looks up every view of the layout and fails on the first one that is missing
    private ActFeedbackBinding bindViews(View view) {
        // id always holds the last id looked up, so after a break it names the missing view; a
        // layout without tvBranch, for example, throws with the resource name of R.id.tvBranch.
        int id;
        missingView: {
            id = R.id.etNote;
            AppCompatEditText etNote = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
            if (etNote == null) break missingView;

            id = R.id.imgPhoto;
            ImageView imgPhoto = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imgPhoto == null) break missingView;

            id = R.id.llDone;
            LinearLayout llDone = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDone == null) break missingView;

            id = R.id.llMain;
            NestedScrollView llMain = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (llMain == null) break missingView;

            id = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rv == null) break missingView;

            id = R.id.topLeft;
            LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (topLeft == null) break missingView;

            id = R.id.tvBranch;
            AppCompatTextView tvBranch = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvBranch == null) break missingView;

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingView;

            // The root view must itself be a LinearLayout; the eight children are passed in the
            // binding constructor's order.
            return new ActFeedbackBinding((LinearLayout) view, etNote, imgPhoto, llDone, llMain, rv, topLeft,
                    tvBranch, tvTitle);
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Creates an empty, uniquely named JPEG in the app's external pictures directory and records
     * its path in photoPath. createTempFile adds random characters after the timestamp prefix, and
     * if getExternalFilesDir returns null it uses the default temporary directory instead.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        photoPath = image.getAbsolutePath();
        return image;

    }

    /**
     * Launches the camera only if some app handles image capture, and does nothing otherwise. The
     * capture is written into the file from createImageFile through a FileProvider URI, and
     * request code 1 ties the result to onActivityResult.
     */
    public final void openCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(activity, "1", Toast.LENGTH_SHORT).show();
            }

            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this, "com.tortalix.app.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }

    }

    /**
     * Saves photoPath so onCreate can restore it if the activity is recreated while the camera app
     * is in front.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed capture started by openCamera is handled; a cancelled one leaves photos
        // and the shown image unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            String imagePath;

            // The result intent is not read; the photo is in whatever file photoPath named when
            // the camera was launched.
            imagePath = photoPath;
            Uri photoUri = Uri.fromFile(new File(imagePath));

            final File file = FileUtils.getFileFromUri(getApplication().getApplicationContext(), photoUri);
            if (file != null) {
                photos.add(new AttachmentItem(file.getPath()));
                // Clearing first makes the ImageView reload even if the URI equals the one already
                // shown.
                binding.imgPhoto.setImageURI(null);
                binding.imgPhoto.setImageURI(photoUri);
            }
        }
    }
}
