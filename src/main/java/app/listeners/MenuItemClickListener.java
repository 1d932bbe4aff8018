package app.listeners;

import carbon.widget.RecyclerView;

public final class MenuItemClickListener implements RecyclerView.a_2 {
    public final carbon.widget.PopupMenu owner;

    public MenuItemClickListener(carbon.widget.PopupMenu menu) {
        this.owner = menu;
    }

    @Override
    public final void a(Object data, int pos) {
        carbon.widget.PopupMenu menuCrossRef = owner;
        if (menuCrossRef.d != null)
            menuCrossRef.d.onMenuItemClick(menuCrossRef.c.getItem(pos));

        // The menu is dismissed after every item click, whether or not a listener d is set.
        menuCrossRef.dismiss();
    }
}
