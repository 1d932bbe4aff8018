package com.tortalix.app.views.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import activitybinding.ListBinding;

import i5.b_2;

/**
 * Implements the barcode view's torch listener, registered on the scanner view in onCreate.
 */
public class ActScanner extends f.e implements DecoratedBarcodeView.a_2 {

    public com.journeyapps.barcodescanner.c_2 capture;
    public ListBinding binding;
    public boolean torchOn = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        APP application = (APP) getApplication();
        View root = getLayoutInflater().inflate(R.layout.act_scanner, null, false);
        int id = R.id.imgCamera;
        ImageView imgCamera = (ImageView) b_2.i(root, R.id.imgCamera);
        if (imgCamera != null) {
            id = R.id.imgClose;
            ImageView imgClose = (ImageView) b_2.i(root, R.id.imgClose);
            if (imgClose != null) {
                id = R.id.imgFlash;
                ImageView imgFlash = (ImageView) b_2.i(root, R.id.imgFlash);
                if (imgFlash != null) {
                    id = R.id.zxing_barcode_scanner;
                    DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) b_2.i(root, R.id.zxing_barcode_scanner);
                    if (barcodeView != null) {
                        binding = new ListBinding((LinearLayout) root, imgCamera, imgClose, imgFlash, barcodeView);
                        setContentView((LinearLayout) root);

                        binding.zxingBarcodeScanner.setTorchListener(this);

                        // Devices without a camera flash never see the flash button; elsewhere
                        // torchOn starts false and flips on each tap to pick which scanner call
                        // runs.
                        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            binding.imgFlash.setVisibility(View.GONE);
                        } else {
                            binding.imgFlash.setOnClickListener(v -> {
                                if (torchOn) {
                                    binding.zxingBarcodeScanner.b();
                                    torchOn = false;
                                } else {
                                    binding.zxingBarcodeScanner.c();
                                    torchOn = true;
                                }
                            });
                        }

                        // Result code 1 equals Activity.RESULT_FIRST_USER, so the caller can tell
                        // it from RESULT_OK (-1) sent by the close button.
                        binding.imgCamera.setOnClickListener(v -> back());

                        binding.imgClose.setOnClickListener(v -> {
                            Intent result = new Intent();
                            // The close button returns RESULT_OK with the string "0" under
                            // "result", not a scanned value.
                            result.putExtra("result", "0");
                            setResult(RESULT_OK, result);
                            finish();
                        });

                        // onResume, onPause, onDestroy and onSaveInstanceState use capture without
                        // a null check, so it must be set before onCreate returns.
                        capture = new com.journeyapps.barcodescanner.c_2(this, binding.zxingBarcodeScanner);
                        capture.e(getIntent(), savedInstanceState);
                        capture.c();
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override public final void onResume()  { super.onResume();  capture.g(); }
    @Override public final void onPause()   { super.onPause();   capture.f(); }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        com.journeyapps.barcodescanner.c_2 manager = capture;
        manager.e_3 = true;
        manager.f.b();
        manager.h.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SAVED_ORIENTATION_LOCK", capture.c);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; default handling runs only when it returns false.
        return binding.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private void back() {
        Intent result = new Intent();
        result.putExtra("camera", 1);
        setResult(1, result);
        finish();
    }

}
