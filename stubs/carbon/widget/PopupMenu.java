// Stand-in for Carbon's popup menu (carbon.widget, not served here): a popup window under its
// anchor view listing the visible items of a Menu; a tap on an item goes through
// MenuItemClickListener to the menu-item listener and closes the popup.
package carbon.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MenuItemClickListener;

public class PopupMenu extends PopupWindow {
    private final View anchor;
    public Menu menu;
    public MenuItem.OnMenuItemClickListener onMenuItemClickListener;  // told which item was tapped
    public DropDown.ItemAdapter<MenuItem> adapter;  // the list's adapter, over the menu's visible items

    public PopupMenu(View anchor) {
        super(anchor.getContext());
        this.anchor = anchor;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show() {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
            }
        }
        adapter = new DropDown.ItemAdapter<MenuItem>(items) {
            @Override
            public void onBindViewHolder(@NonNull DropDown.ItemViewHolder holder, int position) {
                ((android.widget.TextView) holder.itemView).setText(getItem(position).getTitle());
            }
        };
        adapter.onItemClickedListener = new MenuItemClickListener(this);
        setContentView(DropDown.list(anchor.getContext(), adapter));
        showAsDropDown(anchor);
    }
}
