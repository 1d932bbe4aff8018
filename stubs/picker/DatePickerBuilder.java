// Stand-in for the picker of the dialog-plus library (not served here): collects the settings of a
// date picker in its model.
package picker;

import model.DialogModel;

public class DatePickerBuilder {
    public final DialogModel model = new DialogModel();

    /** Colour resources of the header, the confirm button and the cancel button. */
    public void setColors(int headerColor, int positiveColor, int negativeColor) {
        model.headerBackground = headerColor;
        model.positiveColor = positiveColor;
        model.negativeColor = negativeColor;
    }
}
