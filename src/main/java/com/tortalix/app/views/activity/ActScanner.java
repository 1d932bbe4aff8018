/*
 * Hosts a barcode scanner view from the ZXing embedded library and hands the scanning itself to a
 * CaptureManager, which is configured from the launching intent. Each lifecycle callback, state
 * save and key press is forwarded to that manager or to the scanner view, so capture must exist
 * before any of them run. A flash button switches the torch on devices that have a flash. Two
 * buttons end the screen with different results: close returns RESULT_OK with "result" set to "0",
 * and the camera button returns result code 1 with "camera" set to 1.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.tortalix.app.R;

import activitybinding.ListBinding;

import androidx.viewbinding.ViewBindings;

public class ActScanner extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    /**
     * Created at the end of onCreate, and onCreate either assigns it or throws, so the forwarded
     * calls below always find it set.
     */
    public CaptureManager capture;
    public ListBinding binding;
    /**
     * Changed only by the flash button; the empty torch callbacks leave it untouched.
     */
    public boolean torchOn = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.black));
        // SYSTEM_UI_FLAG_VISIBLE clears the light status bar flag, so the icons are drawn light on
        // the black bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        View root = getLayoutInflater().inflate(R.layout.act_scanner, null, false);
        // id tracks the view being looked up, so the exception at the end names the first missing
        // one.
        int id = R.id.imgCamera;
        ImageView imgCamera = (ImageView) ViewBindings.findChildViewById(root, R.id.imgCamera);
        if (imgCamera != null) {
            id = R.id.imgClose;
            ImageView imgClose = (ImageView) ViewBindings.findChildViewById(root, R.id.imgClose);
            if (imgClose != null) {
                id = R.id.imgFlash;
                ImageView imgFlash = (ImageView) ViewBindings.findChildViewById(root, R.id.imgFlash);
                if (imgFlash != null) {
                    id = R.id.zxing_barcode_scanner;
                    DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(root, R.id.zxing_barcode_scanner);
                    if (barcodeView != null) {
                        binding = new ListBinding((LinearLayout) root, imgCamera, imgClose, imgFlash, barcodeView);
                        setContentView(root);

                        binding.zxingBarcodeScanner.setTorchListener(this);

                        // Devices without a camera flash lose the button entirely; otherwise each
                        // tap flips the torch and torchOn together.
                        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            binding.imgFlash.setVisibility(View.GONE);
                        } else {
                            binding.imgFlash.setOnClickListener(v -> {
                                if (torchOn) {
                                    binding.zxingBarcodeScanner.setTorchOff();
                                    torchOn = false;
                                } else {
                                    binding.zxingBarcodeScanner.setTorchOn();
                                    torchOn = true;
                                }
                            });
                        }

                        binding.imgCamera.setOnClickListener(v -> back());

                        binding.imgClose.setOnClickListener(v -> {
                            Intent result = new Intent();
                            // The value is the string "0" and the result code is RESULT_OK, so a
                            // caller can tell this exit apart from the camera button.
                            result.putExtra("result", "0");
                            setResult(RESULT_OK, result);
                            finish();
                        });

                        capture = new CaptureManager(this, binding.zxingBarcodeScanner);
                        // Reads the scan options from the launching intent and restores any state
                        // saved in onSaveInstanceState.
                        capture.initializeFromIntent(getIntent(), savedInstanceState);
                        // Called after initializeFromIntent so that decoding starts with those
                        // options applied.
                        capture.decode();
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override public final void onResume()  { super.onResume();  capture.onResume(); }
    @Override public final void onPause()   { super.onPause();   capture.onPause(); }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the manager's state in the same bundle that initializeFromIntent receives when
        // the activity is recreated.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first, and only keys it does not consume fall through to
        // the default handling.
        return binding.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override public final void onTorchOn()  { }
    @Override public final void onTorchOff() { }

    private void back() {
        Intent result = new Intent();
        result.putExtra("camera", 1);
        // Result code 1 equals Activity.RESULT_FIRST_USER, which is distinct from RESULT_OK (-1)
        // and RESULT_CANCELED (0).
        setResult(1, result);
        finish();
    }

}
