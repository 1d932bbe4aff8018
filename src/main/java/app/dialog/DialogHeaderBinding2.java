package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import model.DialogModel;

/**
 * Binding of the dialog header layout.
 */
public abstract class DialogHeaderBinding2 extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public DialogModel dialog;

    public DialogHeaderBinding2(Object _bindingComponent, View _root
            , ImageView icon, TextView title) {
        super(_bindingComponent, _root, 1);
        this.icon = icon;
        this.title = title;
    }

    /**
     * Implementations store the model in dialog and set a pending bit. Enclosing bindings call
     * this from their own executeBindings().
     */
    public abstract void setDialog(DialogModel dialog);

}
