/*
 * Opens the zoom screen for a gallery item when its zoom view is clicked. The holder's position is
 * read at click time, so one listener per holder stays correct after rebinding. The adapter
 * supplies both the item and the Activity that starts the transition.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;

import gun0912.tedimagepicker.databinding.ItemGalleryMediaBinding;
import gun0912.tedimagepicker.model.Media;

import gun0912.tedimagepicker.zoom.TedImageZoomActivity;

public final class ItemClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;

    public final MediaAdapter.MediaViewHolder holder;

    @Override
    public final void onClick(View view) {
        Integer position = holder.getAdapterPosition();
        // When getAdapterPosition() gives -1, the click is ignored.
        if ((position.intValue() != -1 ? 1 : 0) == 0) {
            position = null;
        }
        if (position != null) {
            int intValue = position.intValue();
            Media item = (Media) adapter.getItem(intValue);
            // The thumbnail is paired with the uri string, used as its transition name, for the
            // shared-element animation.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this.adapter.activity, ((ItemGalleryMediaBinding) DataBindingUtil.getBinding(holder.itemView)).ivImage, item.getUri().toString()).toBundle();
            Activity activity = this.adapter.activity;
            Uri uri = item.getUri();
            Intent intent = new Intent(activity, TedImageZoomActivity.class);
            // The zoom screen receives the uri under the "EXTRA_URI" key.
            intent.putExtra("EXTRA_URI", uri);
            activity.startActivity(intent, bundle);
        }
    }

    public ItemClickListener(MediaAdapter mediaAdapter, MediaAdapter.MediaViewHolder mediaViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = mediaViewHolder;
    }
}
