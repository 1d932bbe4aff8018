// Stand-in for the picker of the dialog-plus library (not served here): the library's date picker
// dialog, the data-bound layout_month_year_picker_dialog (app.dialog.PickerDialogBindingImpl): a
// header with the title and a close icon, day, month and year wheels (the model's viewType says
// which show) and a confirm button. The confirm button's handler (SwitchClickListener kind 1) reads
// the date back and hands it on through model.listener; the close icon's (ToolbarClickListener
// kind 3) dismisses the dialog.
package picker;

import model.DialogModel;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.adapter.BindingAdapters;
import app.dialog.PickerDialogBinding;
import app.listeners.SwitchClickListener;
import app.listeners.ToolbarClickListener;

import com.tortalix.app.R;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {
    /** Whoever the picked date is for; the confirm handler casts it back to its own type. */
    public interface DateListener {
    }

    /** Years the year wheel offers, up to model.year. */
    public static final int YEARS = 100;

    public final DialogModel model;
    public PickerDialogBinding binding;

    public DatePickerDialogFragment(DialogModel model) {
        this.model = model;
    }

    public int getYear() {
        return binding.rightPicker.getValue();
    }

    /** 1 for January. */
    public int getMonth() {
        return binding.middlePicker.getValue();
    }

    public int getDay() {
        return binding.leftPicker.getValue();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.layout_month_year_picker_dialog, null, false);
        binding.setVariable(33, model);
        binding.executePendingBindings();
        binding.leftPicker.setMinValue(1);
        binding.leftPicker.setMaxValue(31);
        binding.leftPicker.setValue(model.calendar.get(Calendar.DAY_OF_MONTH));
        binding.middlePicker.setMinValue(1);
        binding.middlePicker.setMaxValue(12);
        binding.middlePicker.setValue(model.calendar.get(Calendar.MONTH) + 1);
        binding.rightPicker.setMinValue(model.year - YEARS);
        binding.rightPicker.setMaxValue(model.year);
        binding.rightPicker.setValue(Math.min(model.calendar.get(Calendar.YEAR), model.year));
        BindingAdapters.setBackgroundColor(binding.confirmButton, model.positiveColor);
        BindingAdapters.setTextColor(binding.confirmButton, model.textColor);
        binding.confirmButton.setOnClickListener(new SwitchClickListener(this, 1));
        binding.headerBinding.icon.setOnClickListener(new ToolbarClickListener(this, 3));
        setCancelable(model.cancelable);
        return new AlertDialog.Builder(requireContext()).setView(binding.getRoot()).create();
    }
}
