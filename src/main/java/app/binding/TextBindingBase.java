package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import carbon.widget.DropDown;

import java.io.Serializable;

public abstract class TextBindingBase extends ViewDataBinding {

    /**
     * Typed loosely. MarkerLabelBindingImpl stores a String here and IconTextBindingImpl an
     * IconViewModel, and each casts it back.
     */
    public Serializable mValue;

    public final TextView itemLabel;

    /**
     * itemLabel under the name the drop-down, edit, input, text-marker and search rows use.
     */
    public final TextView labelView;

    /**
     * Those rows' bound item, of the type each row casts it back to.
     */
    public Object value;

    public TextBindingBase(DataBindingComponent bindingComponent, View root, TextView itemLabel) {
        super(bindingComponent, root, 0);
        this.itemLabel = itemLabel;
        this.labelView = itemLabel;
    }

    /**
     * The DropDown is stored in the TextView field, so callers read it through itemLabel.
     */
    public TextBindingBase(DataBindingComponent bindingComponent, View root, DropDown labelText) {
        super(bindingComponent, root, 0);
        this.itemLabel = labelText;
        this.labelView = labelText;
    }
}
