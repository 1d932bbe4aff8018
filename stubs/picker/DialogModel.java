// Stand-in for the picker of the dialog-plus library (not served here): the settings a date picker
// or an option picker is shown with. An observable model, as the library's data-bound dialogs read it.
package picker;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.Calendar;

public class DialogModel extends BaseObservable {
    public String title;
    public boolean cancelable;
    /** Label of the confirm button; null shows android's OK. */
    public String positiveText;
    /** Colour resources of the header, the confirm button and the cancel button (DatePickerBuilder.setColors). */
    public int headerColor;
    public int positiveColor;
    public int negativeColor;
    /** Colour resource of the text on them. */
    public int textColor;
    /** Last year the date picker offers. */
    public int year;
    /** Date the date picker opens on. */
    public Calendar calendar;
    public DatePickerDialogFragment.DateListener listener;
    /** Date fields picked: 1 year, 2 month, 3 day, 4 year and month, 5 full date, 6 month and day. */
    public int viewType;
    /** Kind of dialog (5 = option list). */
    public int type;
    /** Choices of the option picker. */
    public ArrayList<String> items = new ArrayList<>();
    public boolean multiChoice;
    public OptionPicker.OnOptionSelectedListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isYearOnly() {
        return viewType == 1;
    }

    public boolean isMonthOnly() {
        return viewType == 2;
    }

    public boolean isDayOnly() {
        return viewType == 3;
    }

    public boolean isYearMonth() {
        return viewType == 4;
    }

    public boolean isFullDate() {
        return viewType == 5;
    }

    public boolean isMonthDay() {
        return viewType == 6;
    }
}
