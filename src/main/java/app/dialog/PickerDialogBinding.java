/*
 * Holds the views of a picker dialog layout and the DialogModel they show. These are three number
 * pickers, a confirm button, the layouts around them and the included header binding. A subclass
 * supplies the bindings that read the model.
 */
package app.dialog;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import model.DialogModel;

import carbon.widget.Button;
import carbon.widget.LinearLayout;

/**
 * Binding of the number picker dialog layout.
 */
public abstract class PickerDialogBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final NumberPicker leftPicker;
    public final LinearLayout buttonsLayout;
    public final RelativeLayout contentLayout;
    public final DialogHeaderBinding2 headerBinding;
    public final NumberPicker middlePicker;
    public final NumberPicker rightPicker;
    /**
     * The subclass sets this for variable 33. executeBindings() reads it for picker visibility and passes it to
     * headerBinding.
     */
    public DialogModel dialog;

    public PickerDialogBinding(Object _bindingComponent, View _root, Button confirmButton
            , NumberPicker leftPicker, LinearLayout buttonsLayout, RelativeLayout contentLayout
            , DialogHeaderBinding2 headerBinding, NumberPicker middlePicker, NumberPicker rightPicker) {
        // The third argument is the number of observable slots. The subclass uses slot 0 for the
        // model and slot 1 for the header binding.
        super(_bindingComponent, _root, 2);
        this.confirmButton = confirmButton;
        this.leftPicker = leftPicker;
        this.buttonsLayout = buttonsLayout;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.middlePicker = middlePicker;
        this.rightPicker = rightPicker;
    }

}
