package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import gun0912.tedimagepicker.TedImagePickerActivity;

import io.reactivex.functions.Action;

/**
 * Runs on the main thread once the photo just taken from the picker's camera tile has been scanned:
 * the picker returns it as its single selection, under the picker's result key, and closes. kind 3
 * is the only step this is made for.
 */
public final class CompletionAction implements Action {
    public final TedImagePickerActivity activity;
    public final Uri uri;
    public final int kind;

    public CompletionAction(TedImagePickerActivity activity, Uri uri, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_URI", uri));
        activity.finish();
    }
}
