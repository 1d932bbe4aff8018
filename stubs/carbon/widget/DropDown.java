// Stand-in for Carbon's DropDown (carbon.widget, not served here): an edit text showing the chosen
// value; a tap opens a popup under it listing the choices (the adapter and row holder below: one text
// row per item, a tap going to the adapter's item listener), and a tapped choice becomes its text. A touch
// outside the choices goes to the edit text's popup touch listener, which closes them.
package carbon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.listeners.DropDownDismissListener;
import app.listeners.EditTextTouchListener;
import recycler.BaseItemAdapter;

public class DropDown extends EditText {
    public boolean isShowingPopup;  // the popup of choices is showing
    public final List<Object> items = new ArrayList<>();  // the choices

    public DropDown(Context context) {
        this(context, null);
    }

    public DropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(false);
        setOnClickListener(view -> {
            if (!isShowingPopup) {
                showChoices();
            }
        });
    }

    private void showChoices() {
        ItemAdapter<Object> adapter = new ItemAdapter<>(items);
        PopupWindow popup = new PopupWindow(list(getContext(), adapter), getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        adapter.onItemClickedListener = (item, position) -> {
            setText(String.valueOf(item));
            popup.dismiss();
        };
        popup.setOnDismissListener(new DropDownDismissListener(this));
        EditTextTouchListener outside = new EditTextTouchListener(this, popup);
        popup.setTouchInterceptor((view, event) -> (event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getX() < 0 || event.getY() < 0 || event.getX() >= view.getWidth() || event.getY() >= view.getHeight())
                && outside.onTouch(view, event));
        isShowingPopup = true;
        popup.showAsDropDown(this);
    }

    /** A vertical list showing the adapter's rows, for a popup. */
    static RecyclerView list(Context context, androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    public static class ItemAdapter<I> extends BaseItemAdapter<ItemViewHolder, I> {
        private final List<I> items;

        public ItemAdapter(List<I> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            android.widget.TextView row = new android.widget.TextView(parent.getContext());
            int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            ItemViewHolder holder = new ItemViewHolder(row);
            row.setOnClickListener(v -> fireItemClicked(v, holder.getBindingAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ((android.widget.TextView) holder.itemView).setText(String.valueOf(items.get(position)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public I getItem(int position) {
            return items.get(position);
        }
    }

    public static class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
