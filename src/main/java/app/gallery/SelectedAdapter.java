package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseAdapter;
import app.base.BaseViewHolder;
import app.databinding.SelectedItemBinding;
import app.listeners.ViewClickHandler;

import com.tortalix.app.R;

import pb.g_2;

import yb.l_2;

/**
 * Adapter for the picked-uri strip. Each row binds a plain Uri, and row clicks go through
 * ViewClickHandler.
 */
public final class SelectedAdapter extends BaseAdapter {
    public l_2<? super Uri, g_2> onItemPicked;

    public SelectedAdapter() {
        super(0, 1, null);
    }

    @Override
    public final void j(RecyclerView recyclerView) {
        recyclerView.getLayoutManager();
    }

    @Override // app.base.BaseAdapter
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, BaseAdapter.ViewType viewType) {
        return new SelectedViewHolder(viewGroup);
    }

    public final class SelectedViewHolder extends BaseViewHolder {

        public static final int DEFAULT_TYPE;

        static {
            DEFAULT_TYPE = 0;
        }

        public SelectedViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_selected_media);
            ((SelectedItemBinding) this.binding).clickView.setOnClickListener(new ViewClickHandler(SelectedAdapter.this, this, 1));
        }

        @Override // app.base.BaseViewHolder
        public void bind(Object obj) {
            Uri uri = (Uri) obj;
            ((SelectedItemBinding) this.binding).setUri(uri);
        }

        @Override // app.base.BaseViewHolder
        public void unbind() {
            boolean isDestroyed;
            Context context = this.j.getContext();
            Activity activity = null;
            // A context that only wraps an Activity fails this check. In that case the destroyed
            // test is skipped and the call below always runs.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity != null) {
                isDestroyed = activity.isDestroyed();
            } else {
                isDestroyed = false;
            }
            // A destroyed activity skips the image-view call; a non-Activity context never does.
            if (isDestroyed) {
                return;
            }
            com.bumptech.glide.c_2.g(this.j).o(((SelectedItemBinding) this.binding).imageView);
        }
    }
}
