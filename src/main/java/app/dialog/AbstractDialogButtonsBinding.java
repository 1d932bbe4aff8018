/*
 * Base data binding for a dialog's positive and negative buttons, driven by a DialogModel that
 * subclasses set through setViewModel.
 */
package app.dialog;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import carbon.widget.Button;

import model.DialogModel;

public abstract class AbstractDialogButtonsBinding extends ViewDataBinding {
    
    public final Button positiveButton;
    public final Button negativeButton;
    public DialogModel viewModel;

    public AbstractDialogButtonsBinding(Object bindingComponent, View root, Button positiveButton, Button negativeButton) {
        // Declares one observed local field slot for the subclass.
        super(bindingComponent, root, 1);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public abstract void setViewModel(DialogModel model);
}
