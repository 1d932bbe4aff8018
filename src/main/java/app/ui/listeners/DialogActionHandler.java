/*
 * One handler object serves several roles, chosen by actionType and by which interface is invoked.
 * As a click callback, type 0 logs out and any other type launches the camera. As a Consumer it
 * handles a picker activity result, and as a CompletableOnSubscribe it starts a media scan. owner
 * and payload are cast to different types on each path, so callers must pass the matching objects
 * or a ClassCastException follows.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;

import app.api.ServiceHolder;
import app.callbacks.ClickCallback;
import app.media.ScanCompletedListener;
import app.net.ResponseCallback;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.tortalix.app.APP;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActProfile;
import com.tortalix.app.views.activity.ActProfile.ImagePickerCallback;

import gun0912.tedimagepicker.TedImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import libs.mjn.prettydialog.PrettyDialog;

public final class DialogActionHandler implements ClickCallback, Consumer, CompletableOnSubscribe {

	/**
	 * owner is the host object (activity or callback) and payload is the dialog or Uri; which one
	 * depends on the path.
	 */
	public final Object owner, payload;
	public final int actionType;
	
	public DialogActionHandler(Object owner, Object payload, int actionType) {
		this.actionType = actionType;
		this.owner = owner;
		this.payload = payload;
	}
	
	@Override public final void onClick() {
		// Only 0 is special; any other value, 3 included, goes to openCamera.
		switch (actionType) {
			case 0:
				logout();
				break;
			default:
				openCamera();
				break;
		}
	}
	
	@Override public final void accept(Object o) {
		onCameraResult((ActivityResult) o);
	}

	@Override public final void subscribe(CompletableEmitter emitter) {
		scanMediaFile(emitter);
	}

	private void logout() {
		final var mainActivity = (ActMainNew) owner;
		final PrettyDialog alertDialog = (PrettyDialog) payload;
		
		// The dialog closes first. The end-session request is then queued asynchronously, and the
		// local session is cleared right away without waiting for its response.
		alertDialog.dismiss();
		ServiceHolder apiClient = APP.apiClient;
		String userId = APP.encrypt(APP.currentUser.customerId);
		apiClient.service.endSession(userId).enqueue(new ResponseCallback());
		APP.clearSession(mainActivity.activity);
	}
    
    private void openCamera() {
    	final var callback = (ImagePickerCallback) owner;
		final var alertDialog = (PrettyDialog) payload;
		
		alertDialog.dismiss();
		ActProfile profile = callback.profile;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// If no app handles image capture, nothing more happens, and the dialog is already
		// dismissed.
		if (intent.resolveActivity(profile.getPackageManager()) != null) {
			File file = null;
			try {
				file = profile.createImageFile();
			} catch (IOException e) {
				// When the file can't be created, a short toast appears, file stays null, and the
				// camera is not launched.
				Toast.makeText(profile.activity, "1", Toast.LENGTH_SHORT).show();
			}
			if (file != null) {
				// The "output" extra makes the camera write the full image into this file through
				// the app's FileProvider authority. The result returns under request code 1.
				intent.putExtra("output", FileProvider.getUriForFile(profile, "com.tortalix.app.provider", file));
				profile.startActivityForResult(intent, 1);
			}
		}
	}

	private void onCameraResult(ActivityResult result) {
    	final var activity = (TedImagePickerActivity) owner;
		final var uri = (Uri) payload;
		
		// Any other result code, such as a cancel, does nothing.
		if (result.getResultCode() == Activity.RESULT_OK) {
			// Scan the file in the background and report back on the main thread.
			DialogActionHandler scanTask = new DialogActionHandler(activity, uri, 3);
			// The new handler's actionType plays no part here, because Completable.create only
			// calls its subscribe, which ignores actionType.
			Completable source = Completable.create(scanTask);
			Scheduler background = Schedulers.io();
			Objects.requireNonNull(background, "scheduler is null");
			Scheduler mainThread = AndroidSchedulers.mainThread();
			CompletionAction onComplete = new CompletionAction(activity, uri, 3);
			// The scan runs on the background scheduler and onComplete on the main thread.
			source.subscribeOn(background).observeOn(mainThread).subscribe(onComplete);
		}
	}

    private void scanMediaFile(CompletableEmitter emitter) {
		final var context = (Context) owner;
		final var uri = (Uri) payload;
		
		// Scans the Uri's path with null MIME types, so the scanner infers the type from the file
		// extension. The emitter goes to ScanCompletedListener, which receives the scanner's
		// callback.
		MediaScannerConnection.scanFile(context,
				new String[]{uri.getPath()},
				null,
				new ScanCompletedListener(emitter));
	}
}
