package app.listeners;

import carbon.widget.RecyclerView;

public final class MenuItemClickListener implements RecyclerView.OnItemClickedListener {
    public final carbon.widget.PopupMenu owner;

    public MenuItemClickListener(carbon.widget.PopupMenu menu) {
        this.owner = menu;
    }

    @Override
    public final void onItemClicked(Object data, int pos) {
        if (owner.onMenuItemClickListener != null)
            owner.onMenuItemClickListener.onMenuItemClick(owner.adapter.getItem(pos));

        // The menu is dismissed after every item click, whether or not a listener onMenuItemClickListener is set.
        owner.dismiss();
    }
}
