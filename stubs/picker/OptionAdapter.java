// Stand-in for the picker of the dialog-plus library (not served here): the rows of the option
// picker, one text per item; a tap goes to ActionClickListener kind 1 with the row's holder.
package picker;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final OptionAdapter adapter;

        public OptionHolder(OptionAdapter adapter, TextView view) {
            super(view);
            this.adapter = adapter;
        }
    }

    public final List<String> allItems;
    /** The rows shown: every item, as this picker has no search box. */
    public final List<String> visibleItems;
    public final OptionPicker.OnOptionSelectedListener listener;
    public final OptionPicker dialog;

    public OptionAdapter(List<String> items, OptionPicker.OnOptionSelectedListener listener, OptionPicker dialog) {
        this.allItems = items;
        this.visibleItems = items;
        this.listener = listener;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        OptionHolder holder = new OptionHolder(this, row);
        row.setOnClickListener(new ActionClickListener(holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        ((TextView) holder.itemView).setText(visibleItems.get(position));
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }
}
