/*
 * Base data binding for a dialog header whose subclass inflates a chosen layout resource into the
 * container and passes it the DialogModel.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import carbon.widget.RelativeLayout;

import model.DialogModel;

public abstract class AbstractDialogHeaderBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final LinearLayout contentView;
    public int layoutRes;
    public DialogModel viewModel;


    public AbstractDialogHeaderBinding(Object bindingComponent, View root, RelativeLayout container, LinearLayout contentView) {
        // One observed local field slot, which DialogHeaderBinding uses to register the
        // DialogModel.
        super(bindingComponent, root, 1);
        this.container = container;
        this.contentView = contentView;
    }

    public abstract void setLayoutRes(int layoutRes);
}
