package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import io.reactivex.CompletableEmitter;

/**
 * Ends the scan's Completable once the media scanner has taken the file in.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CompletableEmitter emitter;

    public ScanCompletedListener(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        emitter.onComplete();
    }
}
