/*
 * Shows the selected uris as removable thumbnails. Each row binds one Uri, and its clear button is
 * handled by a ViewClickHandler built from this adapter and the holder. onItemPicked is a public
 * callback for outside code to set. Recycled rows release their Glide load unless the hosting
 * Activity is gone.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gun0912.tedimagepicker.base.BaseRecyclerViewAdapter;
import gun0912.tedimagepicker.base.BaseViewHolder;
import gun0912.tedimagepicker.databinding.ItemSelectedMediaBinding;
import app.listeners.ViewClickHandler;

import com.bumptech.glide.Glide;
import com.tortalix.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectedAdapter extends BaseRecyclerViewAdapter {
    public Function1<? super Uri, Unit> onItemPicked;

    public SelectedAdapter() {
        super(0);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only reads the layout manager; the result is not kept.
        recyclerView.getLayoutManager();
    }

    @Override // gun0912.tedimagepicker.base.BaseRecyclerViewAdapter
    public BaseViewHolder getViewHolder(ViewGroup viewGroup, BaseRecyclerViewAdapter.ViewType viewType) {
        return new SelectedViewHolder(viewGroup);
    }

    public final class SelectedViewHolder extends BaseViewHolder {

        public static final int DEFAULT_TYPE;

        static {
            DEFAULT_TYPE = 0;
        }

        public SelectedViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_selected_media);
            ((ItemSelectedMediaBinding) this.getBinding()).ivClear.setOnClickListener(new ViewClickHandler(SelectedAdapter.this, this, 1));
        }

        @Override // gun0912.tedimagepicker.base.BaseViewHolder
        public void bind(Object obj) {
            Uri uri = (Uri) obj;
            ((ItemSelectedMediaBinding) this.getBinding()).setUri(uri);
        }

        @Override // gun0912.tedimagepicker.base.BaseViewHolder
        public void recycled() {
            boolean isDestroyed;
            Context context = this.itemView.getContext();
            Activity activity = null;
            // The view's context may not be an Activity, for example a wrapper context. In that
            // case it is treated as not destroyed and the image is cleared.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity != null) {
                isDestroyed = activity.isDestroyed();
            } else {
                isDestroyed = false;
            }
            // Glide.with throws for a destroyed Activity, so the clear is skipped in that case.
            if (isDestroyed) {
                return;
            }
            Glide.with(this.itemView).clear(((ItemSelectedMediaBinding) this.getBinding()).ivImage);
        }
    }
}
