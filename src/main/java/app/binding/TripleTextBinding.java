/*
 * Base for bindings that show a photo item as three text lines: it keeps the title, subtitle and
 * caption views, set once in the constructor, and the item in mItem for subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.PhotoItem;

public abstract class TripleTextBinding extends ViewDataBinding {
    public final carbon.widget.TextView title;
    public final carbon.widget.TextView subtitle;
    public final carbon.widget.TextView caption;
    public PhotoItem mItem;

    public TripleTextBinding(DataBindingComponent bindingComponent, View root_, carbon.widget.TextView title, carbon.widget.TextView subtitle, carbon.widget.TextView caption) {
        super(bindingComponent, root_, 0);
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }
}
