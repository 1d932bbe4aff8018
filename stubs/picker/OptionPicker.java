// Stand-in for the picker of the dialog-plus library (not served here): a titled dialog listing
// the model's items. A tapped row's handler (ActionClickListener kind 1) hands the choice to
// model.callback and closes the dialog.
package picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OptionPicker extends DialogFragment {
    /** Whoever the chosen option is for; the row handler casts it back to its own type. */
    public interface OnOptionSelectedListener {
    }

    public final DialogModel model;

    public OptionPicker(DialogModel model) {
        this.model = model;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new OptionAdapter(model.items, model.callback, this));
        setCancelable(model.cancelable);
        return new AlertDialog.Builder(context).setTitle(model.title).setView(list).create();
    }
}
