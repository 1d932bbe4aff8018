/*
 * Handles the retake choice of an ApproveDialog: it closes the dialog, empties the feedback
 * screen's attachment list and opens the camera again, so a successful capture leaves only the new
 * photo attached.
 */
package com.tortalix.app.views.activity;

import android.view.View;

import app.dialog2.ApproveDialog;

public final class RetakePhotoClickListener implements View.OnClickListener {
    public final ApproveDialog dialog;
    public final ActFeedback feedback;
    public RetakePhotoClickListener(ActFeedback feedback, ApproveDialog dialog) {
        this.feedback = feedback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        feedback.photos.clear();
        feedback.openCamera();
    }
}
