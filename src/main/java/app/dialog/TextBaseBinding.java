/*
 * Abstract base for bindings that show one string: subclasses keep it in text and apply it through
 * setText.
 */
package app.dialog;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {

    public String text;

    public TextBaseBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setText(String text);
}
