/*
 * Base for bindings that show one text line: it keeps the title view and the current text item
 * that subclasses bind onto it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.TextItem;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final carbon.widget.TextView title;
    public TextItem mItem;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root, carbon.widget.TextView title) {
        super(bindingComponent, root, 0);
        this.title = title;
    }
}
