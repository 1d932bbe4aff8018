/*
 * Handles the preview choice of an ApproveDialog shown from the feedback screen: it closes the
 * dialog and opens an ImagePreviewDialog on the bitmap currently shown in the photo view.
 */
package com.tortalix.app.views.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.dialog2.ApproveDialog;
import dialog.ImagePreviewDialog;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final ApproveDialog dialog;
    public final ActFeedback feedback;
    public ImagePreviewClickListener(ActFeedback feedback, ApproveDialog dialog) {
        this.feedback = feedback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        feedback.binding.imgPhoto.invalidate();
        // The photo view's drawable must be a BitmapDrawable, such as the one set by setImageURI
        // after a capture, or this cast throws a ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) feedback.binding.imgPhoto.getDrawable()).getBitmap();
        new ImagePreviewDialog(feedback.activity, bitmap);
    }
}
