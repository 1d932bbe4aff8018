package app.listeners;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.UriCallback;

import carbon.widget.DropDown;

import app.gallery.SelectedAdapter;

import recycler.BaseItemAdapter;

/**
 * type 0 serves DropDown item rows; any other value treats the owner as a SelectedAdapter. The
 * casts throw if owner and holder don't match the type.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int type;
    public final RecyclerView.e owner;
    public final RecyclerView.a0_2 holder;

    public ViewClickHandler(RecyclerView.e adapter, RecyclerView.a0_2 viewHolder, int type) {
        this.type = type;
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BaseItemAdapter adapter = (DropDown.c_2) owner;
                DropDown.l_2 viewHolder = (DropDown.l_2) holder;
                adapter.fireItemClicked(viewHolder.j, viewHolder.f());
                return;
            default:
                SelectedAdapter adapter1 = (SelectedAdapter) owner;
                RecyclerView.a0_2 holder1 = (SelectedAdapter.SelectedViewHolder) holder;
                Integer position = holder1.f();
                // -1 means the holder is no longer bound to a position
                if (position.intValue() == -1) {
                    position = null;
                }
                // Only a holder still bound to a position leads to an item lookup.
                if (position != null) {
                    Uri uri = (Uri) adapter1.getItem(position);
                    UriCallback callback = adapter1.itemClickCallback;
                    // With no callback set, the click is dropped quietly.
                    if (callback != null) {
                        callback.invoke(uri);
                    }
                }
                return;
        }
    }
}
