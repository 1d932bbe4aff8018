/*
 * Base for dialog layout bindings that holds a title view, a close view and two generic slots
 * filled by either of two layouts. One constructor takes an image view and a button for the slots,
 * the other an included buttons binding and an included header binding. Both store the slots as
 * firstView and secondView and alias them as buttonsTable and header.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import carbon.widget.Button;

import me.grantland.widget.AutofitTextView;

import model.DialogModel;

public abstract class DialogLayoutBinding extends ViewDataBinding {

    public final View closeView;
    public final Object firstView;
    public final Object secondView;
    public final AutofitTextView titleView;
    public DialogModel model;
    /**
     * firstView and secondView under the names DialogWithGifBinding and ErrorDialogBinding use.
     */
    public final Object buttonsTable;
    public final Object header;

    public DialogLayoutBinding(Object _bindingComponent, View _root, ImageView imageView, Button button, AutofitTextView autofitTextView, ImageView imageView2) {
        // The third argument is the number of observable local fields this layout registers: 1
        // here.
        super(_bindingComponent, _root, 1);
        this.firstView = imageView;
        this.secondView = button;
        this.titleView = autofitTextView;
        this.closeView = imageView2;
        this.buttonsTable = firstView;
        this.header = secondView;
    }

    public DialogLayoutBinding(Object _bindingComponent, View _root, AbstractDialogButtonsBinding dialogButtonsBinding, AutofitTextView autofitTextView, DialogHeaderBinding2 dialogHeaderBinding, View view) {
        // This layout registers 3 observable local fields.
        super(_bindingComponent, _root, 3);
        this.firstView = dialogButtonsBinding;
        this.titleView = autofitTextView;
        this.secondView = dialogHeaderBinding;
        this.closeView = view;
        this.buttonsTable = firstView;
        this.header = secondView;
    }
}
