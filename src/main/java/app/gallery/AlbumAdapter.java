/*
 * Binds album rows for a RecyclerView: each row gets its Album, a selected flag and a media count
 * text built from the picker configuration. Rows compare themselves against one shared
 * selectedPosition while binding. A recycled row drops its pending image load.
 */
package app.gallery;

import android.view.ViewGroup;

import gun0912.tedimagepicker.base.BaseRecyclerViewAdapter;
import gun0912.tedimagepicker.base.BaseViewHolder;
import gun0912.tedimagepicker.builder.TedImagePickerBaseBuilder;
import gun0912.tedimagepicker.databinding.ItemAlbumBinding;
import gun0912.tedimagepicker.model.Album;

import com.bumptech.glide.Glide;
import com.tortalix.app.R;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Album list adapter. A row shows as selected when its getAdapterPosition() equals selectedPosition.
 */
public final class AlbumAdapter extends BaseRecyclerViewAdapter {
    public final TedImagePickerBaseBuilder<?> config;
    /**
     * Changing this alone redraws nothing, because a row picks up the new state only when it is
     * bound again.
     */
    public int selectedPosition;

    public AlbumAdapter(TedImagePickerBaseBuilder<?> galleryConfig) {
        super(0);
        this.config = galleryConfig;
    }

    @Override // gun0912.tedimagepicker.base.BaseRecyclerViewAdapter
    public BaseViewHolder getViewHolder(ViewGroup viewGroup, BaseRecyclerViewAdapter.ViewType viewType) {
        return new AlbumViewHolder(viewGroup);
    }

    public final class AlbumViewHolder extends BaseViewHolder {
        public AlbumViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_album);
        }

        @Override // gun0912.tedimagepicker.base.BaseViewHolder
        public void bind(Object obj) {
            Album albumItem = (Album) obj;
            ((ItemAlbumBinding) this.getBinding()).setAlbum(albumItem);
            ((ItemAlbumBinding) this.getBinding()).setIsSelected(getAdapterPosition() == AlbumAdapter.this.selectedPosition);
            ItemAlbumBinding albumItemBinding = (ItemAlbumBinding) getBinding();
            String countFormat = AlbumAdapter.this.config.getImageCountFormat$tedimagepicker_release();
            int mediaCount = albumItem.getMediaCount();
            // The count is first grouped with the default locale's separator and then put into the
            // configured format. For example, 12345 becomes "12,345", and a format of "(%s)" would
            // give "(12,345)".
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            String format = String.format(countFormat, Arrays.copyOf(new Object[]{decimalFormat.format(Integer.valueOf(mediaCount))}, 1));
            albumItemBinding.setMediaCountText(format);
        }

        @Override // gun0912.tedimagepicker.base.BaseViewHolder
        public void recycled() {
            // Clears the Glide request on the thumbnail so that a reused row does not briefly show
            // the previous album's image.
            Glide.with(this.itemView).clear(((ItemAlbumBinding) this.getBinding()).ivImage);
        }
    }
}
