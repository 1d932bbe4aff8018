/*
 * Holds a floating action button, its text label and the ItemViewModel they show;
 * FabLabelBindingImpl assigns the two views from its bindings array and reads mViewModel on each
 * rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ItemViewModel;

import carbon.widget.TextView;

public abstract class FabLabelBindingBase extends ViewDataBinding {

    public ItemViewModel mViewModel;

    public final carbon.widget.FloatingActionButton fabIcon;

    public final TextView fabLabel;

    public FabLabelBindingBase(DataBindingComponent bindingComponent, View root, carbon.widget.FloatingActionButton fabIcon,
                               TextView fabLabel) {
        super(bindingComponent, root, 0);
        this.fabIcon = fabIcon;
        this.fabLabel = fabLabel;
    }
}
