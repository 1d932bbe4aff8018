package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.o_2;
import androidx.core.content.FileProvider;

import app.api.ServiceHolder;
import app.callbacks.ClickCallback;
import app.functions.Consumer;
import app.media.ScanCompletedListener;
import app.net.ResponseCallback;
import app.result.ActivityResult;
import app.rx.CompletableEmitter;
import app.rx.Scheduler;
import app.rx.android.AndroidSchedulers;
import app.rx.completable.CompletableCreate;
import app.rx.completable.ObserveOnObserver;
import app.rx.completable.SubscribeOnObserver;
import app.rx.disposables.Disposable;
import app.rx.internal.DisposableHelper;
import app.rx.observers.ActionObserver;
import app.rx.plugins.RxPlugins;
import app.rx.schedulers.Schedulers;

import com.tortalix.app.APP;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActProfile;
import com.tortalix.app.views.activity.ActProfile.ImagePickerCallback;

import gun0912.tedimagepicker.TedImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import libs.mjn.prettydialog.PrettyDialog;

/**
 * The entry point fixes the casts. onClick expects an ActMainNew or ImagePickerCallback owner with
 * a PrettyDialog payload. accept expects a TedImagePickerActivity and a Uri. subscribe expects a
 * Context and a Uri.
 */
public final class DialogActionHandler implements ClickCallback, Consumer {

	public final Object owner, payload;
	public final int actionType;
	
	public DialogActionHandler(Object owner, Object payload, int actionType) {
		this.actionType = actionType;
		this.owner = owner;
		this.payload = payload;
	}
	
	@Override public final void onClick() {
		// Only 0 ends the session. Every other value, including 3, opens the camera.
		switch (actionType) {
			case 0:
				voidDone();
				break;
			default:
				imagePickDone();
				break;
		}
	}
	
	@Override public final void accept(Object o) {
		callSelectionDone((ActivityResult) o);
	}

	public final void subscribe(CompletableEmitter emitter) {
		scanMediaFile(emitter);
	}

	private void voidDone() {
		final var mainActivity = (ActMainNew) owner;
		final PrettyDialog alertDialog = (PrettyDialog) payload;
		
		alertDialog.dismiss();
		// The logout request is queued without waiting. The local session is cleared at once,
		// whatever the server replies.
		ServiceHolder apiClient = APP.apiClient;
		String userId = APP.encrypt(APP.currentUser.id);
		apiClient.service.endSession(userId).enqueue(new ResponseCallback());
		APP.clearSession(mainActivity.activity);
	}
    
    private void imagePickDone() {
    	final var callback = (ImagePickerCallback) owner;
		final var alertDialog = (PrettyDialog) payload;
		
		alertDialog.dismiss();
		ActProfile profile = callback.profile;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera opens only if some app handles the capture intent. Otherwise the dialog
		// simply closes.
		if (intent.resolveActivity(profile.getPackageManager()) != null) {
			File file = null;
			try {
				file = profile.createImageFile();
			} catch (IOException e) {
				// If the file cannot be created, a toast shows and the camera is not started.
				Toast.makeText(profile.activity, "1", 0).show();
			}
			if (file != null) {
				// The authority must match the FileProvider declared in the manifest, or
				// getUriForFile throws. The result arrives with request code 1.
				intent.putExtra("output", FileProvider.getUriForFile(profile, "com.tortalix.app.provider", file));
				profile.startActivityForResult(intent, 1);
			}
		}
	}

	private void callSelectionDone(ActivityResult state) {
    	final var activity = (TedImagePickerActivity) owner;
		final var uri = (Uri) payload;
		
		// -1 is RESULT_OK. Any other result does nothing.
		if (state.resultCode == -1) {
			// Scan the file in the background and report back on the main thread.
			DialogActionHandler scanTask = new DialogActionHandler(activity, uri, 3);
			CompletableCreate source = new CompletableCreate(scanTask);
			Scheduler background = Schedulers.BACKGROUND;
			Objects.requireNonNull(background, "scheduler is null");
			Scheduler mainThread = AndroidSchedulers.mainThread();
			CompletionAction onComplete = new CompletionAction(activity, uri, 3);
			ActionObserver observer = new ActionObserver(onComplete);
			// NullPointerExceptions pass through as they are. Any other throwable is reported to
			// RxPlugins and rethrown wrapped as the cause of an unchecked NullPointerException.
			try {
				ObserveOnObserver observeOnObserver = new ObserveOnObserver(observer, mainThread);
				try {
					SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(observeOnObserver, source);
					// onSubscribe comes before scheduling, so the downstream can dispose before
					// the scan starts.
					observeOnObserver.onSubscribe(subscribeOnObserver);
					Disposable disposable = background.scheduleDirect(subscribeOnObserver);
					// Storing the scheduled task's disposable lets disposing the chain cancel the
					// background work.
					DisposableHelper.replace(subscribeOnObserver.task, disposable);
				} catch (NullPointerException e) {
					throw e;
				} catch (Throwable e) {
					o_2.H(e);
					RxPlugins.onError(e);
					NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
					npe.initCause(e);
					throw npe;
				}
			} catch (NullPointerException e) {
				throw e;
			} catch (Throwable e) {
				o_2.H(e);
				RxPlugins.onError(e);
				NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
				npe.initCause(e);
				throw npe;
			}
		}
	}

    private void scanMediaFile(CompletableEmitter state) {
		final var context = (Context) owner;
		final var uri = (Uri) payload;
		
		// A null MIME array lets the scanner infer the type from the file extension. The listener
		// is handed the emitter.
		MediaScannerConnection.scanFile(context,
				new String[]{uri.getPath()},
				null,
				new ScanCompletedListener(state));
	}
}
