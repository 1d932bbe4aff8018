/*
 * Base data binding for a dialog body. It holds a container for inflated content, a footer, the
 * outer layout and an included header binding. It also keeps the model, layout resource, extra
 * object and variable index that the subclass uses to fill the container.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import model.DialogModel;

public abstract class AbstractDialogContentBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final carbon.widget.LinearLayout footer;
    public final RelativeLayout contentLayout;
    public DialogModel dialogModel;
    public int layoutRes;
    public Object extra;
    public int index;
    public final DialogHeaderBinding2 headerBinding;

    public AbstractDialogContentBinding(Object bindingComponent, View root, LinearLayout container, carbon.widget.LinearLayout footer, RelativeLayout contentLayout, DialogHeaderBinding2 headerBinding) {
        // Two observed local field slots; DialogContentBinding registers the model in slot 0 and
        // reacts to slots 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        this.container = container;
        this.footer = footer;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
    }
}
