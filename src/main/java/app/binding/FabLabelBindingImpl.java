/*
 * Binds an ItemViewModel to a layout with the label in slot 1 and the button in slot 2.
 * setVariable stores the model and sets dirty bit 1, and executeBindings later copies the enabled
 * flag to both views and the title to the label.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;
import app.model.ItemViewModel;

import carbon.widget.LinearLayout;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class FabLabelBindingImpl extends FabLabelBindingBase {

    public long mDirtyFlags;

    public FabLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Without an id map, the 3 slots hold root layout 0, label 1 and button 2, the reverse of
        // FabBindingImpl's order; the cast in the next constructor follows this order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FabLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (carbon.widget.FloatingActionButton) bindings[2],
                (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.fabIcon.setTag(null);
        this.fabLabel.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isEnabled = false;
        CharSequence itemName = null;
        ItemViewModel viewModel = this.mViewModel;
        // Example: a model just set leaves the flags at 1, and 1 & 3 is 1, so the views below are
        // refreshed; a pass with flags 0 changes nothing.
        if ((3L & dirtyFlags) != 0) {
            // With a null model the views are disabled and the label receives null text.
            if (viewModel != null) {
                isEnabled = viewModel.enabled;
                itemName = viewModel.title;
            }
        }
        if ((3L & dirtyFlags) != 0) {
            this.fabIcon.setEnabled(isEnabled);
            TextBindingAdapters.setText(this.fabLabel, itemName);
            this.fabLabel.setEnabled(isEnabled);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites a pending 1 with 2; both lie in mask 3, so the next pass still rewrites
            // every view.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id of the layout's bound variable
        if (13 == variableId) {
            this.mViewModel = (ItemViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(13);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
