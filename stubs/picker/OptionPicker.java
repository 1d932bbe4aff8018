// Stand-in for the picker of the dialog-plus library (not served here): the library's option list
// dialog, the data-bound layout_dialog_list (app.dialog.RecyclerDialogBinding): a header with the
// title and a close icon over a list of the model's items. A tapped row's handler
// (ActionClickListener kind 1) hands the choice to model.callback and closes the dialog.
package picker;

import model.DialogModel;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogHeaderBinding2;
import app.dialog.RecyclerDialogBinding;

import com.tortalix.app.R;

public class OptionPicker extends DialogFragment {
    /** Whoever the chosen option is for; the row handler casts it back to its own type. */
    public interface OnOptionSelectedListener {
    }

    public final DialogModel model;
    public RecyclerDialogBinding binding;

    public OptionPicker(DialogModel model) {
        this.model = model;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.layout_dialog_list, null, false);
        binding.setVariable(33, model);
        binding.executePendingBindings();
        ((RecyclerView) binding.content).setAdapter(new OptionAdapter(model.items, model.callback, this));
        ((DialogHeaderBinding2) binding.control).icon.setOnClickListener((View view) -> dismiss());
        setCancelable(model.cancelable);
        return new AlertDialog.Builder(requireContext()).setView(binding.getRoot()).create();
    }
}
