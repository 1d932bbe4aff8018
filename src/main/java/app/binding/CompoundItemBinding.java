/*
 * Holds the views shared by check, radio and list-dialog bindings: a control, a content view and a
 * label, plus the bound value and the dialog model. Subclasses pick one of the constructors by the
 * order and types of their arguments, and each constructor sets all three final view fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogHeaderBinding2;
import carbon.widget.CheckBox;
import carbon.widget.EditText;
import carbon.widget.RadioButton;
import carbon.widget.TextMarker;

public abstract class CompoundItemBinding extends ViewDataBinding {
    public final View content;
    public final TextView label;

    public CompoundItemBinding(DataBindingComponent bindingComponent, View root, CheckBox control, carbon.widget.TextMarker content, carbon.widget.TextView label) {
        super(bindingComponent, root, 0);
        this.control = control;
        this.content = content;
        this.label = label;
    }

    public CompoundItemBinding(DataBindingComponent bindingComponent, View root, CheckBox control, carbon.widget.TextView label, TextMarker content) {
        super(bindingComponent, root, 0);
        this.control = control;
        this.content = content;
        this.label = label;
    }

    public CompoundItemBinding(DataBindingComponent bindingComponent, View root, TextMarker content, RadioButton control, carbon.widget.TextView label) {
        super(bindingComponent, root, 0);
        this.content = content;
        this.control = control;
        this.label = label;
    }

    /**
     * The only constructor that takes an untyped binding component, and the only one passing 2
     * rather than 0 as the count of local observable fields to the data binding base.
     */
    public CompoundItemBinding(Object bindingComponent, View root, DialogHeaderBinding2 control, RecyclerView content, EditText label) {
        super(bindingComponent, root, 2);
        this.control = control;
        this.content = content;
        this.label = label;
        // The list dialog's input field, which RecyclerDialogBinding reads from value.
        this.value = label;
    }

    /**
     * Typed Object because it may hold a check box, a radio button or a dialog header binding;
     * subclasses cast it back before use.
     */
    public final Object control;
    public Object value;
    /**
     * The list dialog's model (RecyclerDialogBinding).
     */
    public Object dialog;
}
