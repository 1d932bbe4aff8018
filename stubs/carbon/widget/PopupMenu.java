// Stand-in for Carbon's popup menu (carbon.widget, not served here; the code names it
// carbon.widget.a_2): a popup window under its anchor view listing the visible items of a Menu; a
// tap on an item goes to the menu-item listener and closes the popup.
package carbon.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupMenu extends PopupWindow {
    private final View anchor;
    public Menu menu;
    public MenuItem.OnMenuItemClickListener onMenuItemClickListener;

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
        android.widget.LinearLayout list = new android.widget.LinearLayout(anchor.getContext());
        list.setOrientation(android.widget.LinearLayout.VERTICAL);
        int pad = Math.round(12 * anchor.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            android.widget.TextView row = new android.widget.TextView(anchor.getContext());
            row.setText(item.getTitle());
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(v -> {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(item);
                }
                dismiss();
            });
            list.addView(row);
        }
        setContentView(list);
        showAsDropDown(anchor);
    }
}
