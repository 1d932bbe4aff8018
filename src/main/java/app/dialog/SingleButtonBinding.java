package app.dialog;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {
    public final Button button;
    /**
     * setText stores the label here and sets a pending bit. executeBindings() then copies it to button.
     */
    public String text;

    public SingleButtonBinding(Object _bindingComponent, View _root,
                               Button button) {
        super(_bindingComponent, _root, 0);
        this.button = button;
    }

    public abstract void setText(String text);

}
