package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.base.BaseAdapter;
import app.databinding.MediaItemBinding;
import app.model.MediaItem;

import gun0912.tedimagepicker.zoom.TedImageZoomActivity;

/**
 * Created per MediaViewHolder. It opens the zoom screen for the item that holder shows.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;

    public final MediaAdapter.MediaViewHolder holder;

    @Override
    public final void onClick(View view) {
        BaseAdapter adapter = this.adapter;
        MediaAdapter.MediaViewHolder holder = this.holder;
        Integer integer = holder.f();
        // When f() gives -1, the click is ignored.
        if ((integer.intValue() != -1 ? 1 : 0) == 0) {
            integer = null;
        }
        if (integer != null) {
            int intValue = integer.intValue();
            MediaItem item = (MediaItem) adapter.getItem(intValue);
            Bundle bundle = a0.b_2.a(this.adapter.activity, ((MediaItemBinding) holder.binding).imageView, item.uri.toString()).toBundle();
            Activity activity = this.adapter.activity;
            TedImageZoomActivity.a_2 zoomOptions = TedImageZoomActivity.K;
            Uri uri = item.uri;
            // Only the uri goes in the intent, under the key EXTRA_URI. The bundle built above is
            // passed as start options.
            Intent intent = new Intent(activity, TedImageZoomActivity.class);
            intent.putExtra("EXTRA_URI", uri);
            activity.startActivity(intent, bundle);
        }
    }

    public ItemClickListener(MediaAdapter mediaAdapter, MediaAdapter.MediaViewHolder mediaViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = mediaViewHolder;
    }
}
