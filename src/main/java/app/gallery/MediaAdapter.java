/*
 * Binds gallery media tiles, with an optional camera tile as the header, and tracks which uris are
 * selected. The ordered selectedUris list drives both each tile's selected flag and the number it
 * shows. refreshSelection maps selected uris back to adapter positions through positionOf. Video
 * tiles hand their uri to a MediaTask on a shared pool, and zoom clicks go through
 * ItemClickListener, which reads the activity and items from this adapter.
 */
package app.gallery;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import gun0912.tedimagepicker.base.BaseViewHolder;
import gun0912.tedimagepicker.base.BaseSimpleHeaderAdapter;
import gun0912.tedimagepicker.builder.TedImagePickerBaseBuilder;
import gun0912.tedimagepicker.databinding.ItemGalleryCameraBinding;
import gun0912.tedimagepicker.databinding.ItemGalleryMediaBinding;
import gun0912.tedimagepicker.model.Media;
import app.tasks.MediaTask;
import gun0912.tedimagepicker.builder.type.MediaType;

import com.bumptech.glide.Glide;
import com.tortalix.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaAdapter extends BaseSimpleHeaderAdapter<Media> {

    public final Activity activity;

    public final TedImagePickerBaseBuilder<?> config;

    public Function0<Unit> onSelectionChanged;

    /**
     * Fixed pool of 4 threads, shared by every video tile this adapter binds.
     */
    public final ExecutorService executor;

    /**
     * Ordered list of selected uris; a uri's index plus one is the number shown on its tile.
     */
    public final ArrayList selectedUris;

    // Adapter position of the item with this uri, offset by the header count.
    public final int positionOf(Uri uri) {
        Iterator iterator = getItems().iterator();
        int indexOf = 0;
        while (true) {
            if (iterator.hasNext()) {
                if (!Intrinsics.areEqual(((Media) iterator.next()).getUri(), uri)) {
                    indexOf++;
                    continue;
                }
            } else {
                // With no match the result is getHeaderCount() - 1. That is 0 when the camera tile
                // is shown and -1 otherwise.
                indexOf = -1;
            }
            return indexOf + getHeaderCount();
        }
    }

    @Override
    public final BaseSimpleHeaderAdapter.HeaderViewHolder getHeaderViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(viewGroup);
    }

    @Override
    public final BaseViewHolder getItemViewHolder(ViewGroup viewGroup) {
        return new MediaViewHolder(viewGroup);
    }

    public final void refreshSelection() {
        Iterator it = selectedUris.iterator();
        while (it.hasNext()) {
            // Only rows whose uris are still in the list are notified; this method leaves rows of
            // removed uris untouched.
            notifyItemChanged(positionOf((Uri) it.next()));
        }
    }

    public MediaAdapter(Activity activity, TedImagePickerBaseBuilder<?> config) {
        // Passes 1 when the camera tile is enabled and 0 otherwise; positionOf adds this header
        // count to list indices.
        super(config.getShowCameraTile$tedimagepicker_release() ? 1 : 0);
        this.activity = activity;
        this.config = config;
        this.selectedUris = new ArrayList();
        ExecutorService executorService = Executors.newFixedThreadPool(4);
        this.executor = executorService;
    }

    public final class HeaderViewHolder extends BaseSimpleHeaderAdapter<Media>.HeaderViewHolder<ItemGalleryCameraBinding> {
        public HeaderViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_gallery_camera);
            ((ItemGalleryCameraBinding) this.getBinding()).ivImage.setImageResource(MediaAdapter.this.config.getCameraTileImageResId$tedimagepicker_release());
            this.itemView.setBackgroundResource(MediaAdapter.this.config.getCameraTileBackgroundResId$tedimagepicker_release());
        }
    }

    public final class MediaViewHolder extends BaseViewHolder {

        public static final int DEFAULT_TYPE;

        static {
            DEFAULT_TYPE = 0;
        }

        public MediaViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_gallery_media);
            ItemGalleryMediaBinding mediaItemBinding = (ItemGalleryMediaBinding) getBinding();
            mediaItemBinding.setSelectType(MediaAdapter.this.config.getSelectType$tedimagepicker_release());
            // Wired once per holder; the listener resolves the item at click time.
            mediaItemBinding.viewZoomOut.setOnClickListener(new ItemClickListener(MediaAdapter.this, this));
            mediaItemBinding.setShowZoom(false);
        }

        @Override
        public final void bind(Object obj) {
            Media mediaItem = (Media) obj;
            ItemGalleryMediaBinding mediaItemBinding = (ItemGalleryMediaBinding) getBinding();
            MediaAdapter mediaAdapter = MediaAdapter.this;
            mediaItemBinding.setMedia(mediaItem);
            mediaItemBinding.setIsSelected(selectedUris.contains(mediaItem.getUri()));
            boolean z = false;
            if (mediaItemBinding.getIsSelected()) {
                // For example, a uri third in selectedUris shows 3, and a duplicated uri shows the
                // number of its first occurrence.
                mediaItemBinding.setSelectedNumber(selectedUris.indexOf(mediaItem.getUri()) + 1);
            }
            // The zoom hint appears only on unselected tiles, and only when the picker shows
            // images and the zoom indicator is enabled.
            if (!mediaItemBinding.getIsSelected() && mediaAdapter.config.getMediaType$tedimagepicker_release() == MediaType.IMAGE && mediaAdapter.config.getShowZoomIndicator$tedimagepicker_release()) {
                z = true;
            }
            mediaItemBinding.setShowZoom(z);
            if (MediaAdapter.this.config.getMediaType$tedimagepicker_release() == MediaType.VIDEO && MediaAdapter.this.config.getShowVideoDuration$tedimagepicker_release()) {
                Uri uri = mediaItem.getUri();
                // Runs on every bind of a video tile while durations are enabled, so scrolling
                // back to a tile submits a new task.
                MediaAdapter.this.executor.execute(new MediaTask(this, uri, 4));
            }
        }

        @Override
        public final void recycled() {
            // Glide refuses requests for a destroyed Activity, so clearing is skipped after
            // destruction.
            if (MediaAdapter.this.activity.isDestroyed()) {
                return;
            }
            Glide.with(MediaAdapter.this.activity).clear(((ItemGalleryMediaBinding) this.getBinding()).ivImage);
        }
    }
}
