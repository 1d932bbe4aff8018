// Stand-in for the picker of the dialog-plus library (not served here): a dialog with a titled
// header, a DatePicker and cancel/confirm buttons. The confirm button's handler
// (SwitchClickListener kind 1) reads the date back and hands it on through model.listener.
package picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.listeners.SwitchClickListener;
import app.listeners.ToolbarClickListener;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {
    /** Whoever the picked date is for; the confirm handler casts it back to its own type. */
    public interface DateListener {
    }

    public final DialogModel model;
    private DatePicker datePicker;

    public DatePickerDialogFragment(DialogModel model) {
        this.model = model;
    }

    public int getYear() {
        return datePicker.getYear();
    }

    /** 1 for January. */
    public int getMonth() {
        return datePicker.getMonth() + 1;
    }

    public int getDay() {
        return datePicker.getDayOfMonth();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        int textColor = ContextCompat.getColor(context, model.textColor);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView header = new TextView(context);
        header.setText(model.title);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        header.setTextColor(textColor);
        header.setBackgroundColor(ContextCompat.getColor(context, model.headerColor));
        header.setPadding(padding, padding, padding, padding);
        layout.addView(header);

        datePicker = new DatePicker(context);
        datePicker.init(model.calendar.get(Calendar.YEAR), model.calendar.get(Calendar.MONTH),
                model.calendar.get(Calendar.DAY_OF_MONTH), null);
        Calendar last = Calendar.getInstance();
        last.set(model.year, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(last.getTimeInMillis());
        layout.addView(datePicker);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(textColor);
        cancel.setBackgroundColor(ContextCompat.getColor(context, model.negativeColor));
        cancel.setOnClickListener(new ToolbarClickListener(this, 3));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText(model.positiveText != null ? model.positiveText : context.getString(android.R.string.ok));
        confirm.setTextColor(textColor);
        confirm.setBackgroundColor(ContextCompat.getColor(context, model.positiveColor));
        confirm.setOnClickListener(new SwitchClickListener(this, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        setCancelable(model.cancelable);
        return new AlertDialog.Builder(context).setView(layout).create();
    }
}
