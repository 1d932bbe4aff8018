/*
 * Holds a row layout's text label together with the ItemViewModel it shows; IconItemBindingImpl,
 * SubtitleItemBindingImpl and TitleItemBindingImpl assign the label and read mViewModel on each
 * rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ItemViewModel;

import carbon.widget.TextView;

public abstract class ItemBindingBase extends ViewDataBinding {

    public ItemViewModel mViewModel;

    public final TextView itemLabel;

    public ItemBindingBase(DataBindingComponent bindingComponent, View root, TextView itemLabel) {
        super(bindingComponent, root, 0);
        this.itemLabel = itemLabel;
    }
}
