// Stand-in for Carbon's DropDown (carbon.widget, not served here): an edit text showing the chosen
// value, with the adapter and row holder of its list of choices (one text row per item, a tap going
// to the adapter's item listener).
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import recycler.BaseItemAdapter;

public class DropDown extends EditText {

    public DropDown(Context context) {
        super(context);
    }

    public DropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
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
