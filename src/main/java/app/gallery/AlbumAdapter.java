package app.gallery;

import android.view.ViewGroup;

import app.base.BaseAdapter;
import app.base.BaseViewHolder;
import app.config.GalleryConfig;
import app.databinding.AlbumItemBinding;
import app.model.AlbumItem;

import com.tortalix.app.R;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Album list adapter. A row shows as selected when its f() equals selectedPosition.
 */
public final class AlbumAdapter extends BaseAdapter {
    public final GalleryConfig<?> config;
    public int selectedPosition;

    public AlbumAdapter(GalleryConfig<?> galleryConfig) {
        super(0, 1, null);
        this.config = galleryConfig;
    }

    @Override // app.base.BaseAdapter
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, BaseAdapter.ViewType viewType) {
        return new AlbumViewHolder(viewGroup);
    }

    public final class AlbumViewHolder extends BaseViewHolder {
        public AlbumViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_album);
        }

        @Override // app.base.BaseViewHolder
        public void bind(Object obj) {
            AlbumItem albumItem = (AlbumItem) obj;
            ((AlbumItemBinding) this.binding).setAlbum(albumItem);
            ((AlbumItemBinding) this.binding).setSelected(f() == AlbumAdapter.this.selectedPosition);
            AlbumItemBinding albumItemBinding = (AlbumItemBinding) this.binding;
            String str = AlbumAdapter.this.config.imageCountFormat;
            int i = albumItem.count;
            // Groups digits with the default locale's separator; for example, 12345 becomes
            // "12,345" in an English locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            // The count arrives as a String, so imageCountFormat must take it with %s. A %d there
            // throws IllegalFormatConversionException.
            String format = String.format(str, Arrays.copyOf(new Object[]{decimalFormat.format(Integer.valueOf(i))}, 1));
            albumItemBinding.setImageCount(format);
        }

        @Override // app.base.BaseViewHolder
        public void unbind() {
            com.bumptech.glide.c_2.g(this.j).o(((AlbumItemBinding) this.binding).imageView);
        }
    }
}
