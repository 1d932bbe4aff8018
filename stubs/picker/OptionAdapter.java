// Stand-in for the picker of the dialog-plus library (not served here): the rows of the option
// picker, the data-bound list_dialog_row (app.dialog.TextBinding), one per item; a tap goes to
// ActionClickListener kind 1 with the row's holder.
package picker;

import model.DialogModel;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.TextBinding;
import app.listeners.ActionClickListener;

import com.tortalix.app.R;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final OptionAdapter adapter;
        public final TextBinding binding;

        public OptionHolder(OptionAdapter adapter, TextBinding binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }
    }

    public final List<String> allItems;
    /** The rows shown: every item, as the list's input field is hidden. */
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
        TextBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_dialog_row, parent, false);
        OptionHolder holder = new OptionHolder(this, row);
        row.getRoot().setOnClickListener(new ActionClickListener(holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.binding.setText(visibleItems.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }
}
