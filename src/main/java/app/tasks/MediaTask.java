package app.tasks;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.databinding.DataBindingUtil;

import app.gallery.MediaAdapter;

import gun0912.tedimagepicker.databinding.ItemGalleryMediaBinding;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Reads a gallery video's length off the main thread and shows it on the row, as m:ss-style
 * "05:07" or "1:02:03" from an hour up. kind 4 is the only job MediaAdapter posts.
 */
public final class MediaTask implements Runnable {
    public final MediaAdapter.MediaViewHolder holder;
    public final Uri uri;
    public final int kind;

    public MediaTask(MediaAdapter.MediaViewHolder holder, Uri uri, int kind) {
        this.holder = holder;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String millis = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(holder.itemView.getContext(), uri);
            millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // An unreadable video keeps its row without a duration.
        }
        if (millis == null) {
            return;
        }
        long duration = Long.parseLong(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
        // The binding posts the new text to the main thread itself.
        ItemGalleryMediaBinding binding = DataBindingUtil.getBinding(holder.itemView);
        binding.setDuration(text);
    }
}
