/*
 * Click handler for RecyclerView rows, with owner and holder cast to match the type. Type 0
 * forwards a dropdown row click, with the row's current adapter position, to the item adapter. Any
 * other type looks up the Uri at the clicked position of a SelectedAdapter and passes it to
 * onItemPicked when that callback is set.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import carbon.widget.DropDown;

import app.gallery.SelectedAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import recycler.BaseItemAdapter;

public final class ViewClickHandler implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;

    public ViewClickHandler(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int type) {
        this.type = type;
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BaseItemAdapter adapter = (DropDown.ItemAdapter) owner;
                DropDown.ItemViewHolder viewHolder = (DropDown.ItemViewHolder) holder;
                adapter.fireItemClicked(viewHolder.itemView, viewHolder.getAdapterPosition());
                return;
            default:
                SelectedAdapter selectedAdapter = (SelectedAdapter) owner;
                RecyclerView.ViewHolder selectedHolder = (SelectedAdapter.SelectedViewHolder) holder;
                Integer position = selectedHolder.getAdapterPosition();
                // -1 means the holder is no longer bound to a position
                if (position.intValue() == -1) {
                    // Boxing the position lets null stand for no position, so a tap on a holder
                    // that is being removed or rebound is ignored.
                    position = null;
                }
                if (position != null) {
                    Uri uri = (Uri) selectedAdapter.getItem(position);
                    Function1<? super Uri, Unit> callback = selectedAdapter.onItemPicked;
                    // When onItemPicked is unset, the click does nothing.
                    if (callback != null) {
                        callback.invoke(uri);
                    }
                }
                return;
        }
    }
}
