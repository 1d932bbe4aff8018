// Stand-in for the picker of the dialog-plus library (not served here): the settings a dialog of the
// library is shown with. An observable model: the library's data-bound dialogs (app.dialog) read it
// and observe it as their variable 33; the numbers in notifyPropertyChanged are their field ids.
package model;

import androidx.databinding.BaseObservable;

import picker.DatePickerDialogFragment;
import picker.OptionPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogModel extends BaseObservable {
    /** Title of the dialog's body (field 10): the error, success, rating and pin dialogs show it. */
    public String title;
    /** Title in the dialog's header (field 53); a null one hides the header. */
    public String headerTitle;
    /** Colour resources of the header's background and of its title and close icon. */
    public int headerBackground;
    public int headerColor;
    /** Whether the dialog can be cancelled; the error and success dialogs show a close icon then. */
    public boolean cancelable;
    /** Label of the confirm button (field 41); null shows the library's OK text. */
    public String positiveText;
    /** Colour resources of the confirm button and the cancel button (DatePickerBuilder.setColors). */
    public int positiveColor;
    public int negativeColor;
    /** Colour resource of the text on them. */
    public int textColor;
    /** Colour resources of the two-button bar: the confirm button, the bar, the texts. */
    public int accentColor;
    public int backgroundColor;
    public int positiveTextColor;
    public int negativeTextColor;
    /** Drawable resource behind the option buttons of the multi-option dialog. */
    public int backgroundRes;
    /** Last year the date picker offers. */
    public int year;
    /** Date the date picker opens on. */
    public Calendar calendar;
    public DatePickerDialogFragment.DateListener listener;
    /** Date fields picked: 1 year, 2 month, 3 day, 4 year and month, 5 full date, 6 month and day. */
    public int viewType;
    /** Kind of dialog: 2 a message with one button, 5 an option list. */
    public int type;
    /** Choices of the option picker. */
    public ArrayList<String> items = new ArrayList<>();
    /** Buttons of the multi-option dialog. */
    public List<String> options = new ArrayList<>();
    public boolean multiChoice;
    /** Whether the option list shows its input field. */
    public boolean inputVisible;
    public OptionPicker.OnOptionSelectedListener callback;
    /** The pin dialog's code as typed (field 9), its length (field 11) and its countdown in seconds (field 52). */
    public String pinCode;
    public int pinLength = 4;
    public int remainingSeconds;
    /** The rating dialog's stars (field 43). */
    public float rating;

    /** Sets the header's title. */
    public void setTitle(String title) {
        this.headerTitle = title;
        notifyPropertyChanged(53);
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

    // The date picker dialog's three wheels, left to right: day, month, year.

    /** Only the day wheel. */
    public boolean isLeftOnly() {
        return isDayOnly();
    }

    /** All three wheels. */
    public boolean isAllPickers() {
        return isFullDate();
    }

    /** Day and month. */
    public boolean isLeftMiddle() {
        return isMonthDay();
    }

    /** Month and year. */
    public boolean isMiddleRight() {
        return isYearMonth();
    }

    /** The month wheel shows. */
    public boolean isMiddleVisible() {
        return isMonthOnly() || isYearMonth() || isFullDate() || isMonthDay();
    }

    /** The year wheel shows. */
    public boolean isRightVisible() {
        return isYearOnly() || isYearMonth() || isFullDate();
    }
}
