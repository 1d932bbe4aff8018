package app.gallery;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import app.base.BaseViewHolder;
import app.base.HeaderAdapter;
import app.config.GalleryConfig;
import app.databinding.HeaderItemBinding;
import app.databinding.MediaItemBinding;
import app.model.MediaItem;
import app.tasks.MediaTask;
import app.types.MediaType;

import com.tortalix.app.R;

import e3.q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pb.g_2;

/**
 * Gallery grid with an optional header row. Selection is kept as uris in selectedUris, and their
 * order gives the numbers shown on items.
 */
public final class MediaAdapter extends HeaderAdapter<MediaItem> {

    public final Activity activity;

    public final GalleryConfig<?> config;

    public yb.a_2<g_2> onSelectionChanged;

    public final ExecutorService executor;

    public final ArrayList selectedUris;

    // Adapter position of the item with this uri, offset by the header count.
    public final int positionOf(Uri uri) {
        // Linear scan, so each lookup costs one pass over items.
        Iterator iterator = items.iterator();
        int indexOf = 0;
        while (true) {
            if (iterator.hasNext()) {
                if (!q_2.m(((MediaItem) iterator.next()).uri, uri)) {
                    indexOf++;
                    continue;
                }
            } else {
                indexOf = -1;
            }
            return indexOf + this.headerCount;
        }
    }

    @Override
    public final HeaderAdapter.BaseHeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(viewGroup);
    }

    @Override
    public final BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new MediaViewHolder(viewGroup);
    }

    public final void refreshSelection() {
        // Each selected uri is located again, so the cost grows with the selected count times the
        // item count.
        Iterator it = selectedUris.iterator();
        while (it.hasNext()) {
            i(positionOf((Uri) it.next()));
        }
    }

    public MediaAdapter(Activity activity, GalleryConfig<?> config) {
        super(config.showHeader ? 1 : 0);
        this.activity = activity;
        this.config = config;
        this.selectedUris = new ArrayList();
        // Four worker threads run the MediaTask jobs queued in bind. Extra jobs wait in the pool's
        // unbounded queue.
        ExecutorService executorService = Executors.newFixedThreadPool(4);
        this.executor = executorService;
    }

    public final class HeaderViewHolder extends HeaderAdapter<MediaItem>.BaseHeaderViewHolder<HeaderItemBinding> {
        public HeaderViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            ((HeaderItemBinding) this.binding).iconView.setImageResource(MediaAdapter.this.config.headerIconRes);
            this.j.setBackgroundResource(MediaAdapter.this.config.headerBackgroundRes);
        }
    }

    public final class MediaViewHolder extends BaseViewHolder {

        public static final int DEFAULT_TYPE;

        static {
            DEFAULT_TYPE = 0;
        }

        public MediaViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_gallery_media);
            MediaItemBinding mediaItemBinding = (MediaItemBinding) this.binding;
            mediaItemBinding.setSelectType(MediaAdapter.this.config.selectType);
            mediaItemBinding.zoomView.setOnClickListener(new ItemClickListener(MediaAdapter.this, this));
            // Zoom stays hidden until bind decides for the item.
            mediaItemBinding.setShowZoom(false);
        }

        @Override
        public final void bind(Object obj) {
            MediaItem mediaItem = (MediaItem) obj;
            MediaItemBinding mediaItemBinding = (MediaItemBinding) this.binding;
            MediaAdapter mediaAdapter = MediaAdapter.this;
            mediaItemBinding.setMedia(mediaItem);
            mediaItemBinding.setSelected(selectedUris.contains(mediaItem.uri));
            boolean z = false;
            if (mediaItemBinding.selected) {
                // Numbers are 1-based: the first uri in selectedUris shows 1.
                mediaItemBinding.setSelectedNumber(selectedUris.indexOf(mediaItem.uri) + 1);
            }
            // Zoom shows only for unselected images with showZoom set. Selected items and videos
            // never get it.
            if (!mediaItemBinding.selected && mediaAdapter.config.mediaType == MediaType.IMAGE && mediaAdapter.config.showZoom) {
                z = true;
            }
            mediaItemBinding.setShowZoom(z);
            if (MediaAdapter.this.config.mediaType == MediaType.VIDEO && MediaAdapter.this.config.processVideos) {
                Uri uri = mediaItem.uri;
                // Every bind queues a fresh task, including rebinds of the same item, so scrolling
                // can queue many.
                MediaAdapter.this.executor.execute(new MediaTask(this, uri, 4));
            }
        }

        @Override
        public final void unbind() {
            // Returns early for a destroyed activity, so the image-view call below runs only while
            // the activity is alive.
            if (MediaAdapter.this.activity.isDestroyed()) {
                return;
            }
            com.bumptech.glide.c_2.c(MediaAdapter.this.activity).e(MediaAdapter.this.activity).o(((MediaItemBinding) this.binding).imageView);
        }
    }
}
